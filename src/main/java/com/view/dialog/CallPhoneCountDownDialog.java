/*
 * Shows a dialog that fetches a forwarding phone number for the id in mBoId, displays it on the
 * confirm button, and dials it when that button is tapped. Callers construct the dialog and call
 * getPhoneNumber(). A successful response without an alert, or a failed request, calls show(). The
 * first show() runs onCreate, which sets up the window, views and a 180-second countdown and logs
 * an exposure event. When the countdown ends while the dialog is still showing, it fetches a fresh
 * number. Button taps log click events keyed by whether mPageType is USER_GUIDE_TYPE. dismiss()
 * stops the countdown.
 */
package com.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.commonhttp.callback.JsonCallback;
import com.pririlia.R;
import com.netbean.PhoneCallNumber;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.PostRequest;
import com.utils.PhoneCallUtils;
import com.utils.UserUtils;
import com.utils.maidian.WMDAUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CallPhoneCountDownDialog extends Dialog implements View.OnClickListener {

    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvSure;
    private String mBoId;//掌柜id
    private CountDownTimer mTimer;
    private String mPageType;
    public static final String USER_GUIDE_TYPE = "300"; //用于区分是公会引导弹窗还是400电话获取弹窗，300 公会引导

    /**
     * Number dialled by the confirm button; it stays empty until a response carries a non-empty
     * number.
     */
    private String mPhone = "";
    private Context mContext;
    /*是否需要弹出提示：
    需要时展示提示文案；
    不需要时电话结果可以正常返回。*/
    private boolean needAlert = false;
    /**
     * Fixed prefix of the content text: initViews shows it alone, and each countdown tick appends
     * the remaining seconds to it.
     */
    private final String mText = "为保障您的权益，您将通过以下转接号码拨打，此号码暂不支持短信收发功能。电话有效时间";

    /**
     * Data from the most recent response that had a non-null data part.
     */
    private PhoneCallNumber.PhoneCallNumberData phoneCallNumberData;

    /**
     * Keeps the id sent as the request's mboId and used in analytics, plus the page type that
     * chooses the analytics event set; cancel behaviour is left at the theme default.
     */
    public CallPhoneCountDownDialog(Context context, String boid, String pageType) {
        super(context, R.style.DialogWithAnim);
        mContext = context;
        mBoId = boid;
        mPageType = pageType;
    }

    /**
     * Themed variant that sets neither the id nor the page type, and blocks closing by back press
     * or outside touch.
     */
    public CallPhoneCountDownDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowAttrs();
        initViews();
        // Counts down 180000 ms in 1000 ms steps, so the number lasts three minutes; it is created
        // here, so it exists only after the first show().
        mTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division to whole seconds, e.g. l = 179500 gives "179".
                String currentTime = l / 1000 + "";
             /*
                   * 第一段  原始文案
                   * 第二段  剩余时间颜色
                   * 第三段  后面小字颜色
                   * */
                String html = "<font color='#333333'>" + mText + "</font><font color='#FF552E'>" + currentTime + "</font>" + "<font color='#333333'>" + "s" + "</font>";
                mTvContent.setText(Html.fromHtml(html));
            }

            @Override
            public void onFinish() {
                // A fresh number is fetched only while the dialog is still visible; a successful
                // fetch restarts this timer.
                if (CallPhoneCountDownDialog.this.isShowing()) {
                    getPhoneNumber();
                }
            }
        };

        // Exposure event: guide popups log 10325 with city and flag-derived values, all others log
        // 10213 with page type and id.
        if (USER_GUIDE_TYPE.equals(mPageType)) {//公会引导弹窗
            Map<String, String> hashMap = new HashMap<>(3);
            hashMap.put("local", UserUtils.getCityCode(mContext));
            hashMap.put("cityType", "1".equals(UserUtils.getNewUserGuideFlag(mContext)) ? "zx" : "qd");
            hashMap.put("ab_version", ("0".equals(UserUtils.getUserGuideVersionFlag(mContext)) ? "fl" : "sj"));
            WMDAUtils.points(10325L, mContext, hashMap);
        } else {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("popType", "0");//0 电话弹窗，1客服弹窗
            hashMap.put("pageType", mPageType);
            hashMap.put("shangjiID", mBoId);
            hashMap.put("lob", "shangjiatong");
            WMDAUtils.points(10213L, mContext, hashMap);
        }


    }

    /**
     * Centers the window and lets it wrap its content; the content width itself is set in
     * initViews.
     */
    private void initWindowAttrs() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    protected int getLayoutId() {
        return R.layout.dialog_phone_call_count_down;
    }

    protected void initViews() {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        int defaultDisplayWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Content width is the common_dialog_width fraction applied to the screen width, given as
        // both base and parent base, e.g. 80% of 1080 px gives 864 px.
        int mWidth = (int) mContext.getResources().getFraction(R.fraction.common_dialog_width, defaultDisplayWidth, defaultDisplayWidth);
        setContentView(view, new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvContent = findViewById(R.id.tv_content);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSure = findViewById(R.id.tv_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        mTvContent.setText(mText);
        // Placeholder until a number arrives; it stays if the response holds no number.
        mTvSure.setText("获取中...");
    }

    /**
     * Posts the id and fixed parameters, then handles the JSON result on the callback: null
     * results are ignored, an alert replaces the dialog with a bottom sheet, otherwise the dialog
     * is shown and filled with the number.
     */
    public void getPhoneNumber() {
        PostRequest postRequest = (PostRequest) OkHttpUtils.post("https://sjapp.shop.example/app/boc/400phone")
                .params("currentPageUrl", "https://hyapp.shop.example")
                .params("sid", "1")
                .params("mboId", mBoId);
        postRequest.execute(new JsonCallback<PhoneCallNumber>() {
            @Override
            public void onResponse(boolean isFromCache, PhoneCallNumber phoneCallNumberResponse, Request request, Response response) {
                // Nothing is shown in this case, so a dialog not yet visible stays hidden.
                if (null == phoneCallNumberResponse || null == phoneCallNumberResponse.data) {
                    return;
                }
                phoneCallNumberData = phoneCallNumberResponse.data;
                needAlert = phoneCallNumberData.needAlert;
                // When the server asks for an alert, only the bottom sheet with its title and
                // message is shown; this dialog is not shown and no number is stored.
                if (needAlert) {
                    new CommonBottomSheet(mContext, phoneCallNumberData.alertTitle, phoneCallNumberData.alertMessage, "确定", "")
                            .setOnItemClickListener(new CommonBottomSheet.OnBottomSheetClickListener() {
                                @Override
                                public void onConfirmClick() {
                                }

                                @Override
                                public void onCancelClick() {
                                    //没用到
                                }
                            })
                            .show();
                } else {
                    // show() comes before the timer check because the first show() runs onCreate,
                    // which creates mTimer and the views used below.
                    show();
                    if (!TextUtils.isEmpty(phoneCallNumberData.data)) {
                        if (null != mTimer && CallPhoneCountDownDialog.this.isShowing()) {
                            mTimer.cancel();
                            // Cancelling before starting makes a refetch restart the countdown
                            // from the full 180 seconds.
                            mTimer.start();
                        }
                        mPhone = phoneCallNumberData.data;
                        if (CallPhoneCountDownDialog.this.isShowing() && mTvSure != null)
                            mTvSure.setText(mPhone);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Shows the dialog with an error message; the confirm button then reads a prompt
                // instead of a number, and tapping it still dismisses and dials mPhone.
                show();
                mTvContent.setText("电话获取失败，请稍后重试~");
                mTvSure.setText("确定");
            }
        });
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int i = view.getId();
        // Both buttons dismiss first, which also stops the countdown; then each logs its own
        // event.
        if (i == R.id.tv_sure) {
            dismiss();
            // Dials whatever mPhone holds, which is empty if no number was received.
            PhoneCallUtils.call(mContext, mPhone);
            // Guide popups log 10327 for confirm; others log 10214 with buttonType 102.
            if (USER_GUIDE_TYPE.equals(mPageType)) {
                Map<String, String> hashMap = new HashMap<>(3);
                hashMap.put("local", UserUtils.getCityCode(mContext));
                hashMap.put("cityType", "1".equals(UserUtils.getNewUserGuideFlag(mContext)) ? "zx" : "qd");
                hashMap.put("ab_version", ("0".equals(UserUtils.getUserGuideVersionFlag(mContext)) ? "fl" : "sj"));
                WMDAUtils.points(10327L, mContext, hashMap);
            } else {
                Map<String, String> hashMap = new HashMap<>(5);
                hashMap.put("popType", "0");//0 电话弹窗，1客服弹窗
                hashMap.put("pageType", mPageType);
                hashMap.put("shangjiID", mBoId);
                hashMap.put("buttonType", "102");
                hashMap.put("lob", "shangjiatong");
                WMDAUtils.points(10214L, mContext, hashMap);

            }

        } else if (i == R.id.tv_cancel) {
            dismiss();
            // Guide popups log 10326 for cancel; others share event 10214 with buttonType 101.
            if (USER_GUIDE_TYPE.equals(mPageType)) {
                Map<String, String> hashMap = new HashMap<>(3);
                hashMap.put("local", UserUtils.getCityCode(mContext));
                hashMap.put("cityType", "1".equals(UserUtils.getNewUserGuideFlag(mContext)) ? "zx" : "qd");
                hashMap.put("ab_version", ("0".equals(UserUtils.getUserGuideVersionFlag(mContext)) ? "fl" : "sj"));
                WMDAUtils.points(10326L, mContext, hashMap);
            } else {
                Map<String, String> hashMap = new HashMap<>(5);
                hashMap.put("popType", "0");//0 电话弹窗，1客服弹窗
                hashMap.put("pageType", mPageType);
                hashMap.put("shangjiID", mBoId);
                hashMap.put("buttonType", "101");
                hashMap.put("lob", "shangjiatong");
                WMDAUtils.points(10214L, mContext, hashMap);
            }
        }

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops the countdown so no further ticks or refetches run after closing; mTimer exists
        // only once onCreate has run.
        mTimer.cancel();
        super.dismiss();
    }

}
