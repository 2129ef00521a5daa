/*
 * Fills an HYGridView with a MerchantSchoolBean's items through ShopSXYAdapter and wires a more
 * button that opens a fixed URL through RouterUtil.pageTrans.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.view.View;
import android.widget.TextView;

import com.netbean.RouterCommonBean;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.ShopSXYAdapter;
import com.dortefen.smarthousekeeping.bean.growup.BaseGrowUpBean;
import com.dortefen.smarthousekeeping.bean.growup.MerchantSchoolBean;
import com.dortefen.smarthousekeeping.bean.shop.ShangXuanYuanBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.HYGridView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class MerchantSchoolViewHolder extends BaseGrowUpViewHolder<BaseGrowUpBean> {

    private final TextView btnMore;
    private final HYGridView gvContent;
    private ShopSXYAdapter adapter;

    public MerchantSchoolViewHolder(View itemView) {
        super(itemView);
        gvContent = itemView.findViewById(R.id.gv_data);
        btnMore = itemView.findViewById(R.id.btn_more);
    }

    @Override
    public void onBindView(BaseGrowUpBean bean) {
        // The bean must be a MerchantSchoolBean; any other subtype throws ClassCastException here.
        MerchantSchoolBean data = (MerchantSchoolBean) bean;
        ArrayList<ShangXuanYuanBean> sxyBean = data.items;
        // A new adapter is created and set on every bind, even when the items list is the same one
        // as before.
        adapter = new ShopSXYAdapter(itemView.getContext(), sxyBean);
        gvContent.setAdapter(adapter);
        // The listener reads nothing from the bean, so each bind replaces it with an equivalent
        // one.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WmdaAgent.onViewClick(v);

                // Passes id 169 to WMDAUtils.points on every tap, before navigating.
                WMDAUtils.points(169, itemView.getContext());
                RouterCommonBean routerCommonBean = new RouterCommonBean();
                // Same state, params JSON and jumpType 2 as the step-one route in
                // AchieveFlowViewHolder, but with a fixed URL, symbol and name instead of
                // authCenterUrl.
                routerCommonBean.setState("1");
                String params = "{\"titleName\":\"\",\"isShowClose\":\"1\",\"isShowTitleBar\":\"1\"}";
                routerCommonBean.setParams(params);
                routerCommonBean.setJumpType("2");
                routerCommonBean.setSymbol("businessCollege");
                routerCommonBean.setName("商户课堂");
                routerCommonBean.setUrl("https://hyapp.example/app/school/articles/tohome");
                RouterUtil.Companion.pageTrans(itemView.getContext(), routerCommonBean);
            }
        });
    }
}
