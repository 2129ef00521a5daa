/*
 * A fixed-size, centred dialog that inflates a notification layout and offers two actions. The
 * open button runs an optional caller-supplied listener and then dismisses, and the close icon
 * only dismisses. The window and the content view are both sized from the same 295 x 360 dp
 * values, so the two must be changed together. onCreate sets up the window and the views the first
 * time the dialog is shown.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.DpPxUtil;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class NotificationDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private View.OnClickListener mOkListener;
    private TextView mTVOPenWx;
    private ImageView mIVClose;

    public NotificationDialog(Context context) {
        // Dialog is created in dialog style layout.
        super(context, R.style.DialogWithAnim);
        mContext = context;
        // Back key and outside taps are both disabled, so the two buttons handled in onClick are
        // the only ways to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * onClick reads this field at tap time, so it may be set before or after show; a null listener
     * just leads straight to dismiss.
     */
    public void setOkOnClickListener(View.OnClickListener clickListener){
        mOkListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window sizing runs before the views are inflated and attached.
        initWindowAttrs();
        initViews();
    }

    /**
     * Init the dialog window's attr info such as the dialog's rect and gravity.
     */
    private void initWindowAttrs() {
        Window window;
        WindowManager.LayoutParams layoutParams;
        window = getWindow();
        window.setGravity(Gravity.CENTER);
        layoutParams = window.getAttributes();
        // dp values are converted to pixels for the current density; at a density of 2.0 this
        // gives about 720 px high and 590 px wide.
        layoutParams.height = DpPxUtil.dip2px(mContext,360.0F);
        layoutParams.width = DpPxUtil.dip2px(mContext,295.0F);
        window.setAttributes(layoutParams);

    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the root's own layout params do not apply and the explicit
        // 295 x 360 dp params passed to setContentView decide its size.
        View rootView = inflater.inflate(getLayoutId(), null, true);
        setContentView(rootView,
                new ViewGroup.LayoutParams(DpPxUtil.dip2px(mContext,295.0F), DpPxUtil.dip2px(mContext,360.0F)));
        rootView.findViewById(R.id.tv_open_wx).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close_dialog).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click is handed to WmdaAgent before the id is checked.
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        if (i == R.id.iv_close_dialog) {
            dismiss();

        } else if (i == R.id.tv_open_wx) {
            // The listener runs before dismiss, so it still sees the dialog as showing.
            if (null != mOkListener) {
                mOkListener.onClick(v);
            }
            dismiss();

        }
    }

    @Override
    public void show() {
        // Nothing is shown without a context, and any exception from showing, such as a finished
        // host activity, is printed instead of thrown.
        try {
            if (mContext != null) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getLayoutId() {
        return R.layout.dialog_open_notification;
    }

}
