/*
 * Binds a shop-page list item where the user picks a city and an industry, then submits them or
 * skips. onBindView reads a UserGuideBean from the ShopPageTypeBean and fills two labels with the
 * chosen names or a "点击选择" prompt. It attaches four click listeners: the two selectors open a
 * hybrid web page, submit saves both IDs to the server, and skip calls a skip endpoint. Both
 * network responses post ShopPageRefreshWholeListEvent so the whole list reloads. onRefreshView
 * swaps in new data and relabels without reattaching listeners, and the bind and each click report
 * a numbered analytics point.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.utils.eventbus.ShopPageRefreshWholeListEvent;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.phone.SaveLabelResponse;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.bean.shop.UserGuideBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//新手引导页
public class UserGuideViewHolder extends BaseViewHolder {

    private final LinearLayout llSelectCity;
    private final TextView tvUserCity;
    private final LinearLayout llSelectTrade;
    private final TextView tvUserTrade;
    private final TextView tvCommitInfo;
    private final TextView tvSkip;

    /**
     * Shared by the listeners, which read it when a click happens rather than when it is bound.
     * After onRefreshView replaces it, a later submit therefore sends the refreshed IDs.
     */
    private UserGuideBean dataBean;

    public UserGuideViewHolder(View itemView) {
        super(itemView);
        llSelectCity = itemView.findViewById(R.id.ll_shop_page_guide_select_city);
        tvUserCity = itemView.findViewById(R.id.tv_shop_page_user_city);
        llSelectTrade = itemView.findViewById(R.id.ll_shop_page_guide_select_trade);
        tvUserTrade = itemView.findViewById(R.id.tv_shop_page_user_trade);
        tvCommitInfo = itemView.findViewById(R.id.tv_shop_page_guide_commit_info);
        tvSkip = itemView.findViewById(R.id.tv_shop_page_guide_skip);
    }

    @Override
    public void onBindView(ShopPageTypeBean mShopPageTypeBean) {
        // The cast below needs getData to hold a non-null UserGuideBean, because its fields are
        // read right away with no check.
        if (mShopPageTypeBean == null) return;
        //是否显示跳过按钮
        dataBean = (UserGuideBean) mShopPageTypeBean.getData();
        // The skip button shows only when getSkipConf is exactly 1. Any other value, for example 0
        // or 2, sets GONE, so the button also takes no layout space.
        tvSkip.setVisibility(dataBean.getSkipConf() == 1 ? View.VISIBLE : View.GONE);
        // A null or empty name falls back to the "点击选择" prompt, so a missing choice reads as an
        // invitation to tap.
        tvUserCity.setText(TextUtils.isEmpty(dataBean.getCityName()) ? "点击选择" : dataBean.getCityName());
        tvUserTrade.setText(TextUtils.isEmpty(dataBean.getTradeName()) ? "点击选择" : dataBean.getTradeName());
        llSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The URL carries the current user id from UserUtils. The chosen value is not
                // returned here; the labels change only when onRefreshView is given new data.
                String url = "https://guide.example/baroute/selectCity?isH5=1&userId="+UserUtils.getUserId(itemView.getContext());
                itemView.getContext().startActivity(CommonHybridActicity.newIntent(itemView.getContext(), "", url, "true"));
                // Point 348 marks the city tap. The trade tap reports 349, submit 350, skip 351,
                // and the bind itself 347.
                WMDAUtils.points(348, itemView.getContext());
            }
        });
        llSelectTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                String url = "https://guide.example/baroute/selectCate?isH5=1&userId="+UserUtils.getUserId(itemView.getContext());
                itemView.getContext().startActivity(CommonHybridActicity.newIntent(itemView.getContext(), "", url, "true"));
                WMDAUtils.points(349, itemView.getContext());
            }
        });
        tvCommitInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Validation runs in a fixed order, city first and then industry. With both
                // missing, only the "请选择城市" toast shows and no request is sent.
                if (dataBean == null)
                    return;
                if (TextUtils.isEmpty(dataBean.getCityId())) {
                    ToastUtil.showToast("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(dataBean.getTradeId())) {
                    ToastUtil.showToast("请选择行业");
                    return;
                }
                //保存所选城市和行业
                OkHttpUtils.get("https://shopapp.example/app/home/save")
                        .params("cityId", dataBean.getCityId())
                        .params("cateId", dataBean.getTradeId())
                        .execute(new JsonCallback<SaveLabelResponse>() {
                            @Override
                            public void onResponse(boolean isFromCache, SaveLabelResponse shopTabBean, Request request, Response response) {
                                // The list refresh is posted before the stored cate and area are
                                // updated. All of this runs only when JsonCallback delivers a
                                // response, so a failed save leaves UserUtils unchanged.
                                EventBus.getDefault().post(new ShopPageRefreshWholeListEvent());
                                //修改城市、行业
                                UserUtils.setCate(itemView.getContext(),dataBean.getTradeId());
                                UserUtils.setArea(itemView.getContext(),dataBean.getCityId());
                            }
                        });
                // The city code and name are read at click time, before the asynchronous save
                // response runs. They therefore come from whatever UserUtils held at that moment.
                Map<String, String> dicMap = new HashMap<String, String>();
                dicMap.put("form_city_id",UserUtils.getCityCode(itemView.getContext()));
                dicMap.put("form_city_name",UserUtils.getCityName(itemView.getContext()));
                WMDAUtils.points(350, itemView.getContext(),dicMap);
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The skip request sends no parameters. Its response only triggers the full-list
                // refresh and changes no stored user data.
                OkHttpUtils.get("https://shopapp.example/app/home/skip")
                        .execute(new JsonCallback<SaveLabelResponse>() {
                            @Override
                            public void onResponse(boolean isFromCache, SaveLabelResponse shopTabBean, Request request, Response response) {
                                EventBus.getDefault().post(new ShopPageRefreshWholeListEvent());
                            }
                        });
                WMDAUtils.points(351, itemView.getContext());
            }
        });
        // Reported on every call of onBindView, so each time this item is bound counts again.
        WMDAUtils.points(347, itemView.getContext());
    }

    @Override
    public void onRefreshView(ShopPageTypeBean mShopPageTypeBean) {
        //刷新行为
        if (mShopPageTypeBean == null || tvUserCity == null || tvUserTrade == null)
            return;
        // Only dataBean and the two labels are replaced. Skip visibility and the listeners keep
        // their state from the last onBindView.
        dataBean = (UserGuideBean) mShopPageTypeBean.getData();
        tvUserCity.setText(TextUtils.isEmpty(dataBean.getCityName()) ? "点击选择" : dataBean.getCityName());
        tvUserTrade.setText(TextUtils.isEmpty(dataBean.getTradeName()) ? "点击选择" : dataBean.getTradeName());
    }
}
