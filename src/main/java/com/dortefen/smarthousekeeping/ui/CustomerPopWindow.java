/*
 * Shows a popup menu of shortcut rows and sends each tap to its own destination, then closes the
 * popup. Four rows fill one shared RouterCommonBean and hand it to RouterUtil, one row opens a
 * Flutter route through PageRouter, and the message row first fetches a token over HTTP and then
 * starts a hybrid web activity with it. Callers can replace the four web targets through
 * updateJumpUrl and choose which rows show through updateBangBangStatus and updateUIStatus. The
 * targets are read at tap time and visibility is changed directly, so these can be called at any
 * point after construction.
 */
package com.dortefen.smarthousekeeping.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.commonhttp.callback.DialogCallback;
import com.netbean.BangbangTokenBean;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.utils.ViewUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class CustomerPopWindow extends PopupWindow {

    private final View contentView;
    private final Activity mContext;
    private LinearLayout ll_new_business, ll_wait_visit, ll_collected, ll_business_echarts, ll_business_explain, ll_message_service;
    private View view_new_business, view_wait_visit, view_collected, view_business_echarts, view_message_service;
    /**
     * Default targets. updateJumpUrl overwrites all four, and each listener reads its field on
     * click, so a replacement takes effect on the next tap.
     */
    private String addBusinessOpportunityUrl = "https://portal.example/html/list#/addBusiness";
    private String waitVisitUrl = "https://portal.example/html/list#/waitVisitBack";
    private String businessExplainUrl = "https://portal.example/html/list#/businessExplain";
    private String businessEchartsUrl = "https://portal.example/html/list#/businessEcharts";
    /**
     * One bean and one params map are reused by all four router rows. Each of those clicks
     * rewrites both flag keys and the url before calling pageTrans, so every tap sends its own
     * flag values.
     */
    private final RouterCommonBean routerBean = new RouterCommonBean();
    private final Map params = new HashMap();

    public CustomerPopWindow(Activity context) {
        super(context);
        mContext = context;
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT settings
        // below rather than from container layout params.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background; together with focusable and outside-touchable, it lets a
        // tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        initUI();
        initListener();
        // The state and jump type are set once here and stay the same for every router click; only
        // params and url change per tap.
        routerBean.setState("1");
        routerBean.setJumpType("2");
    }

    public void initUI() {
        ll_new_business = contentView.findViewById(R.id.ll_new_business);
        ll_wait_visit = contentView.findViewById(R.id.ll_wait_visit);
        ll_collected = contentView.findViewById(R.id.ll_collected);
        ll_business_echarts = contentView.findViewById(R.id.ll_business_echarts);
        ll_business_explain = contentView.findViewById(R.id.ll_business_explain);
        ll_message_service = contentView.findViewById(R.id.ll_message_service);

        view_new_business = contentView.findViewById(R.id.view_new_business);
        view_wait_visit = contentView.findViewById(R.id.view_wait_visit);
        view_collected = contentView.findViewById(R.id.view_collected);
        view_business_echarts = contentView.findViewById(R.id.view_business_echarts);
        view_message_service = contentView.findViewById(R.id.view_message_service);
    }

    private void initListener() {
        //新增商机
        ll_new_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler follows the same order: pass the click to WmdaAgent, navigate,
                // dismiss the popup, then pass the row's event number to WMDAUtils.points.
                WmdaAgent.onViewClick(v);
                // This row is the only router target opened with both flags set to "0"; the other
                // three send "1".
                params.put("isShowTitleBar", "0");
                params.put("isShowClose", "0");
                // The map is turned into a JSON string holding both keys at this moment, so the
                // string the bean carries reflects exactly this click's flags.
                routerBean.setParams(new JSONObject(params).toString());
                routerBean.setUrl(addBusinessOpportunityUrl);
                RouterUtil.Companion.pageTrans(mContext, routerBean);
                dismiss();
                WMDAUtils.points(10332, mContext);
            }
        });
        //待回访
        ll_wait_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                params.put("isShowTitleBar", "1");
                params.put("isShowClose", "1");
                routerBean.setParams(new JSONObject(params).toString());
                routerBean.setUrl(waitVisitUrl);
                RouterUtil.Companion.pageTrans(mContext, routerBean);
                dismiss();
                WMDAUtils.points(10216, mContext);
            }
        });
        //收藏本
        ll_collected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Opens the route through PageRouter with an empty argument map, without using
                // routerBean or params.
                PageRouter.openPageByUrl(mContext, "hysjt://flutter/page/core/fluttershangJiFavorites", new HashMap());
                dismiss();
                WMDAUtils.points(10217, mContext);
            }
        });
        //商机统计
        ll_business_echarts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                params.put("isShowTitleBar", "1");
                params.put("isShowClose", "1");
                routerBean.setParams(new JSONObject(params).toString());
                routerBean.setUrl(businessEchartsUrl);
                RouterUtil.Companion.pageTrans(mContext, routerBean);
                dismiss();
                WMDAUtils.points(10335, mContext);
            }
        });
        //业务说明
        ll_business_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                params.put("isShowTitleBar", "1");
                params.put("isShowClose", "1");
                routerBean.setParams(new JSONObject(params).toString());
                routerBean.setUrl(businessExplainUrl);
                RouterUtil.Companion.pageTrans(mContext, routerBean);
                dismiss();
                WMDAUtils.points(10329, mContext);
            }
        });

        //消息服务
        ll_message_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The token request is asynchronous, so dismiss runs before the response arrives.
                // The callback then works through mContext, the Activity, not through the popup.
                onBangbangClick();
                dismiss();
            }
        });
    }

    private void onBangbangClick() {
        // Event 10240 is reported as soon as the row is tapped, before the token request is sent
        // or answered.
        WMDAUtils.points(10240, this.mContext);
        OkHttpUtils.get("https://api.example/bangbang/action")
                .params("action", "token")
                .execute(new DialogCallback<BangbangTokenBean>(this.mContext) {
                    @Override
                    public void onResponse(boolean isFromCache, BangbangTokenBean result, Request request, Response response) {
                        // A null result ends without feedback, while an empty btoken shows a toast
                        // instead of opening the page.
                        if (result == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(result.btoken)) {
                            ToastUtil.showToast("帮帮商家获取token为空");
                            return;
                        }
                        // Only the token varies. It is appended after the fixed prefix, and the
                        // rest of the query string is constant.
                        String url = "https://chat.example/m/#/main/btoken=" + result.btoken + "&bizLineId=401&joinfrom=shangjiatong&client_type=shangjiatongandroidapp&show_head=false";
                        Intent bangbangIntent = CommonHybridActicity.newIntent(mContext, "智能客服", url, "true");
                        mContext.startActivity(bangbangIntent);
                    }
                });
    }

    /**
     * Replaces all four web targets together. The listeners pick up the new values on their next
     * click, so no listener needs to be reattached.
     */
    public void updateJumpUrl(String addBusinessOpportunityUrl, String waitVisitUrl, String businessExplainUrl, String businessEchartsUrl) {
        this.addBusinessOpportunityUrl = addBusinessOpportunityUrl;
        this.waitVisitUrl = waitVisitUrl;
        this.businessExplainUrl = businessExplainUrl;
        this.businessEchartsUrl = businessEchartsUrl;
    }

    public void updateBangBangStatus(boolean isShowBangBang) {
        // The row and its paired view_message_service are always switched together, both visible
        // or both gone.
        if (isShowBangBang) {
            ll_message_service.setVisibility(View.VISIBLE);
            view_message_service.setVisibility(View.VISIBLE);
        } else {
            ll_message_service.setVisibility(View.GONE);
            view_message_service.setVisibility(View.GONE);
        }
    }
    /**
     * 更新浮窗UI
     * @param userCustomerFlag 是否客商
     */
    public void updateUIStatus(boolean userCustomerFlag) {
        // With the flag set, only ll_message_service is made visible, and the other five rows plus
        // all five paired views are hidden. Without it, the five rows and four paired views are
        // shown. The message row and view_message_service then keep whatever visibility they had,
        // for example from updateBangBangStatus.
        if (userCustomerFlag) {
            //客商只展示消息服务
            ViewUtils.updateViewVisibility(false, ll_new_business, ll_wait_visit, ll_collected, ll_business_echarts, ll_business_explain);
            ViewUtils.updateViewVisibility(false, view_new_business, view_wait_visit, view_collected, view_business_echarts, view_message_service);
            ViewUtils.updateViewVisibility(true, ll_message_service);
        }else {
            ViewUtils.updateViewVisibility(true, ll_new_business, ll_wait_visit, ll_collected, ll_business_echarts, ll_business_explain,
                    view_new_business, view_wait_visit, view_collected, view_business_echarts);
        }
    }
}
