/*
 * A full-screen coupon pop-up that lists coupons from a PopupCouponResponse. The caller must
 * supply the response through setPopupCouponResponse before the first show, because onCreate reads
 * it at once. Tapping confirm joins the ids of the listed coupons with '|' and sends them in one
 * GET request. The reply either shows a success toast or opens a secondary CommonDialog whose sure
 * button leads to PersonalCouponActivity. The exit icon logs an event and dismisses, and show and
 * dismiss print exceptions instead of throwing them.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.DisplayUtils;
import com.utils.PageSwitchUtils;
import com.utils.ToastUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.PersonalCouponActivity;
import com.dortefen.smarthousekeeping.adapter.PopupCouponAdapter;
import com.dortefen.smarthousekeeping.bean.CouponObtainResponse;
import com.dortefen.smarthousekeeping.bean.PopupCouponListData;
import com.dortefen.smarthousekeeping.bean.PopupCouponResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class PopupCouponDialog extends Dialog implements View.OnClickListener {
    private final Activity mContext;
    private ListView mLVCouponContent;
    private ArrayList<PopupCouponListData> mPopupCouponList;
    private Button mBtnCouponConfirm;
    private ImageView mIVExit;
    private RelativeLayout mRLCouponContent;
    private TextView mTVCouponTotal;
    private TextView mTVCouponTips;
    private PopupCouponAdapter mPopupCouponAdapter;
    private ImageView mIVPopupCouponContent;
    /**
     * Set by the caller; onCreate passes it to initData, which calls getData() on it directly, so
     * it must hold data by the time the dialog is first shown.
     */
    private PopupCouponResponse mPopupCouponResponse;
    /**
     * Rebuilt from the current coupon list on each confirm tap.
     */
    private StringBuffer mCardIds;
    private CommonDialog mDialog;

    public PopupCouponDialog(Activity context) {
        // Dialog is created in dialog style layout.
        super(context, R.style.DialogWithAnim);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowAttrs();
        initViews();
        // Order matters: initData writes into the text and list views that initViews has just
        // looked up, and initListener needs the buttons found there.
        initData(getPopupCouponResponse());
        initListener();
    }


    public void showDialog(String title, String content) {
        try {

            // The dialog and its title and content are set only on the first call, and later calls
            // reuse that instance as it is.
            if (mDialog == null) {
                mDialog = new CommonDialog(mContext);
                mDialog.setBtnCancelColor(R.color.common_text_gray);
                mDialog.setContent(content);
                mDialog.setContentGravity(Gravity.LEFT);
                mDialog.setContentColor(R.color.black);
                mDialog.setTitle(title);
                mDialog.setBtnCancelColor(R.color.black);
                mDialog.setBtnSureText("去领取");
                mDialog.setBtnSureColor(R.color.common_orange);
                mDialog.setBtnCancelText("取消");
                mDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClickSure() {
                        LogUmengAgent.ins().log(LogUmengEnum.YHQLQTC_LJLQ);
                        PageSwitchUtils.goToActivity(mContext,PersonalCouponActivity.class);

                    }

                    @Override
                    public void onDialogClickCancel() {
                        mDialog.dismiss();
                    }
                });
            }
            // Checked after building so the lazily created dialog exists; a finishing host or a
            // dialog that is already visible makes the call return without showing.
            if (mContext == null || mContext.isFinishing() ||  mDialog.isShowing()) {
                return;
            }
            mDialog.show();
        } catch (Exception e){
        }
    }
    /**
     * Init the dialog window's attr info such as the dialog's rect.
     */
    private void initWindowAttrs() {
        Window window;
        WindowManager.LayoutParams layoutParams;
        window = getWindow();
        layoutParams = window.getAttributes();
        // The window fills the screen, and initViews sizes the content to the window width and
        // height to match.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.popup_coupon_layout, null);
        setContentView(rootView,
                new ViewGroup.LayoutParams(DisplayUtils.getWindowWidth(mContext), DisplayUtils.getWindowHeight(mContext)));
        mIVExit = rootView.findViewById(R.id.iv_popup_coupon_exit);
        mRLCouponContent = rootView.findViewById(R.id.rl_popup_coupon_content);
        mTVCouponTotal = rootView.findViewById(R.id.tv_popup_coupon_total);
        mBtnCouponConfirm = rootView.findViewById(R.id.btn_popup_coupon_confirm);
        mTVCouponTips = rootView.findViewById(R.id.tv_popup_coupon_tip);
        mLVCouponContent = rootView.findViewById(R.id.lv_popup_coupon_content);
        mIVPopupCouponContent =  rootView.findViewById(R.id.iv_popup_coupon_content_bg);
        // The minimum height equals the window height, so the list area is at least one screen
        // tall even with few coupons.
        mLVCouponContent.setMinimumHeight(DisplayUtils.getWindowHeight(mContext));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    }

    private void initData(PopupCouponResponse popupCouponResponse) {
        // The adapter is given this same list object, and onClick later iterates it to build the
        // id string.
        mPopupCouponList = popupCouponResponse.getData().getUserCards();
        mTVCouponTotal.setText(popupCouponResponse.getData().getTitle());
        mTVCouponTips.setText(popupCouponResponse.getData().getExplain());
        mPopupCouponAdapter = new PopupCouponAdapter(mContext, mPopupCouponList);
        mLVCouponContent.setAdapter(mPopupCouponAdapter);


    }

    private void initListener() {
        mIVExit.setOnClickListener(this);
        mBtnCouponConfirm.setOnClickListener(this);
    }

    public PopupCouponResponse getPopupCouponResponse() {
        return mPopupCouponResponse;
    }

    public void setPopupCouponResponse(PopupCouponResponse popupCouponResponse) {
        mPopupCouponResponse = popupCouponResponse;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        if (i == R.id.iv_popup_coupon_exit) {
            LogUmengAgent.ins().log(LogUmengEnum.YHQLQTC_GB);
            dismiss();

        } else if (i == R.id.btn_popup_coupon_confirm) {
            // For example, ids 11, 12 and 13 give "11|12|13"; a single coupon gives just its id,
            // and an empty list gives an empty string.
            mCardIds = new StringBuffer();
            for (int j = 0; j < mPopupCouponList.size(); j++) {
                mCardIds.append(mPopupCouponList.get(j).getId());
                // The separator is skipped after the last element, so the string never ends with
                // '|'.
                if (j < mPopupCouponList.size() - 1) {
                    mCardIds.append("|");
                }

            }
            obtainCoupon(mCardIds.toString());

        }
    }

    /**
     * Sends the joined ids as the single cardIds parameter of a GET request; the callback is built
     * with the host activity.
     */
    private void obtainCoupon(String cardIds) {
        OkHttpUtils.get("https://app.example/app/prize/usercard/obtain")
                .params("cardIds", cardIds)
                .execute(new DialogCallback<CouponObtainResponse>(mContext) {
                    @Override
                    public void onResponse(boolean isFromCache, CouponObtainResponse couponObtainResponse, Request request, Response response) {
                        if (couponObtainResponse != null && couponObtainResponse.getData() != null) {
                            // The coupon pop-up closes on any reply that carries data, before the
                            // toast or follow-up dialog is chosen, so a follow-up CommonDialog
                            // appears on its own.
                            PopupCouponDialog.this.dismiss();
                            // An isSuccess of 1 leads to the toast; any other value falls through
                            // to the count check below.
                            if (couponObtainResponse.getData().getIsSuccess() == 1) {
                                ToastUtils.showShortToast("领取成功，请到“我的优惠券”中查看。");

                            } else {
                                // Zero successful cards shows the failure dialog; otherwise both
                                // counts go into the text, so 2 succeeded and 1 failed gives a
                                // partial-success dialog mentioning 2 and 1.
                                if (couponObtainResponse.getData().getSuccessCardCount() == 0) {
                                    showDialog("领取失败！", "领取失败的优惠券可在\"我的优惠券\"中领取");

                                } else {
                                    showDialog("部分领取成功！", "领取" +couponObtainResponse.getData().getSuccessCardCount() + "张成功，领取失败"
                                            +couponObtainResponse.getData().getFailCardCount() + "张。领取失败的优惠券可在\"我的优惠券\"中领取");

                                }

                            }
                        } else {
                            // A null reply or missing data leaves the coupon pop-up open with only
                            // a toast, so the user can tap confirm again.
                            String msg = "获取信息异常，请稍后再试";
                            ToastUtils.showShortToast(msg);

                        }
                    }

                });



    }



}
