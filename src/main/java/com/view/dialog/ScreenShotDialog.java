/*
 * Pops up a rounded thumbnail of a screenshot at the right edge of an activity and closes it after
 * three seconds. Tapping the thumbnail opens the feedback activity with the image path, and
 * tapping the close icon just closes the popup. The constructor inflates the layout and wires both
 * views to one click handler. showPopupWindow loads the image, shows the popup, starts the timer
 * and records the path. Every close goes through dismissPop, which skips dismissal once the
 * activity is finishing or destroyed.
 */
package com.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.distribute.LibraryDistribute;
import com.pririlia.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ScreenShotDialog extends PopupWindow implements View.OnClickListener {
    private final RelativeLayout mTVReset;
    private final ImageView mTVConfirm;
    private final View rootView;
    private final Activity mContext;
    private final ScreenShotDialog screenShotDialog;
    /**
     * Extras passed to the feedback activity; it holds the last non-empty screenshot path.
     */
    private final Map<String, String> paramsMap = new HashMap<>();


    /**
     * The popup is neither focusable nor closed by outside touches, so the activity underneath
     * keeps receiving input while it shows.
     */
    public ScreenShotDialog(final Activity context, int resLayout) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(resLayout, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        this.mContext = context;
        this.screenShotDialog = this;
        setAnimationStyle(android.R.style.Animation_Dialog);
        mTVReset = (RelativeLayout) rootView.findViewById(R.id.rl_screen_shot);
        mTVReset.setOnClickListener(this);
        mTVConfirm = (ImageView) rootView.findViewById(R.id.iv_screen_shot_close);
        mTVConfirm.setOnClickListener(this);
    }


    public void showPopupWindow(String url) {
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_screen_shot);
        // Rounds corners with radius 10 and margin 10.
        Glide.with(mContext).load(url).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 10)).into(iv);
        screenShotDialog.showAtLocation(mContext.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        // 3秒后自动关闭
        timer.start();
        // An empty url leaves the previously stored path in place.
        if (!TextUtils.isEmpty(url)) {
            paramsMap.clear();
            paramsMap.put("screenShotPath", url);
        }
    }

    /**
     * Three-second auto-close; the 10 ms ticks do nothing. As a field initializer it exists before
     * the constructor body and showPopupWindow run.
     */
    CountDownTimer timer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismissPop();
        }
    };


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Both clickable views close the popup first.
        dismissPop();
        if (v.getId() == R.id.rl_screen_shot) {
            String currentActivityName = LibraryDistribute.getDistribute().getCurrentActivityName(mContext);
            Log.e("currentActivityName", currentActivityName);
            LibraryDistribute.getDistribute().gotoActivitynewTaskWithString(LibraryDistribute.getDistribute().getApplication(), "mycenter.SettingFeedbackActivity", paramsMap);
            // If the feedback activity was already in front, that instance is finished after the
            // new one is launched.
            if (!TextUtils.isEmpty(currentActivityName) && currentActivityName.contains("SettingFeedbackActivity")) {
                mContext.finish();
            }
        }
    }

    public View getView(int resId) {
        return rootView.findViewById(resId);
    }

    public void dismissPop() {
        // Dismissal is skipped when not showing, or when the activity is finishing or destroyed.
        if (null != screenShotDialog && screenShotDialog.isShowing() && !mContext.isFinishing() && !mContext.isDestroyed()) {
            screenShotDialog.dismiss();
        }
    }
}
