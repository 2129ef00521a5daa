/*
 * Shows a bean's items in a RollPagerView through BannerVpAdapter and reports the url of each page
 * the pager turns to.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.content.Context;
import android.view.View;

import com.utils.DpPxUtil;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.RollPagerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.growup.BannerVpAdapter;
import com.dortefen.smarthousekeeping.bean.growup.BusinessSigleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner carousel. Its adapter is built when a bean is bound and reused by later binds of the same bean.
 */
public class BannerViewHolder extends BaseGrowUpViewHolder<BusinessSigleBean> {

    private final Context mContext;
    private final RollPagerView mPagerView;
    private BannerVpAdapter mAdapter;
    private BusinessSigleBean mBean;

    public BannerViewHolder(View itemView) {
        super(itemView);
        mPagerView = itemView.findViewById(R.id.rpv_banner);
        mContext = itemView.getContext();
        //由于要设置一个类似“画中画”的效果，那么我先设置左右padding，其中右padding刚好漏出一点界面
        double scalePadding = mContext.getResources().getDisplayMetrics().widthPixels / 3.0;
        mPagerView.setVpPadding(15, 0, (int) DpPxUtil.px2dip(mContext, scalePadding), 0);
    }

    @Override
    public void onBindView(BusinessSigleBean bean) {
        // Compares bean references: the same instance reuses the adapter and its listener, while
        // any other instance, even with equal items, builds a new one.
        if (mAdapter == null || mBean != bean) {
            mBean = bean;
            mAdapter = new BannerVpAdapter(bean.items, mPagerView);
            mAdapter.setOnBannerPageChangeListener(position -> {
                Map<String, String> map = new HashMap<>();
                // The lambda captures the bean it was built for, so position indexes that bean's
                // items.
                map.put("url", bean.items.get(position).getUrl());
                WMDAUtils.points(10413, mContext, map);
            });
        }
        mPagerView.setAdapter(mAdapter);

    }
}
