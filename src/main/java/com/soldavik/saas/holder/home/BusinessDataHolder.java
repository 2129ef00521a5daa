/*
 * Binds the business-data card: the header title, more-label and arrow icon come from
 * HomeBusinessData, a header click routes by URL prefix, and a horizontal RecyclerView lists the
 * data types. onBindView stores the bean in mDataBean, and the click listener reads the URL from
 * that field when tapped, so a click follows the most recent bind.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.BusinessDataTypeAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeBusinessData;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.view.commonview.HorizontalDecoration;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 经营数据
 */
public class BusinessDataHolder extends SHomeBaseViewHolder {

    private HomeBusinessData mDataBean;
    private final LinearLayout mLlHomeBusinessDataTitleContainer;
    private final TextView mTvHomeBusinessDataTitle;
    private final TextView mTvHomeBusinessDataAll;
    private final ImageView mTvHomeBusinessDataArrow;
    private final RecyclerView mRvDataList;
    /**
     * Package-private, and replaced with a new adapter on each bind.
     */
    BusinessDataTypeAdapter mBusinessDataTypeAdapter;

    public BusinessDataHolder(View itemView) {
        super(itemView);
        mLlHomeBusinessDataTitleContainer = itemView.findViewById(R.id.ll_home_business_data_title_container);
        mTvHomeBusinessDataTitle = itemView.findViewById(R.id.tv_home_business_data_title);
        mTvHomeBusinessDataAll = itemView.findViewById(R.id.tv_home_business_data_all);
        mTvHomeBusinessDataArrow = itemView.findViewById(R.id.tv_home_business_data_arrow);
        mRvDataList = itemView.findViewById(R.id.rv_home_business_data);
    }

    @Override
    public void onBindView(final Context context, BaseHomeDataBean bean) {
        // There are no null checks here: the bean must be a HomeBusinessData, and it and its
        // getData() must be non-null.
        mDataBean = (HomeBusinessData) bean;
        mTvHomeBusinessDataTitle.setText(mDataBean.getData().getTitle());
        mTvHomeBusinessDataAll.setText(mDataBean.getData().getMoreTitle());
        GlideUtils.loadNetworkImageWithPlaceholder(context, mTvHomeBusinessDataArrow, mDataBean.getData().getMoreIcon(), R.drawable.ic_saas_shop_icon_default);

        mLlHomeBusinessDataTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Read through mDataBean when the click happens, not captured when the listener is
                // set, so a later bind changes the target. The URL must be non-null for
                // startsWith.
                String url = mDataBean.getData().getMoreJumpUrl();
                // A URL that starts with "hysjt" goes to the native router, and any other URL
                // opens as a web page; for example "hysjt/a" opens natively.
                if(url.startsWith("hysjt")){
                    SRouterUtils.openNativePage(context, url);
                }else{
                    SRouterUtils.openWebPage(context, url);
                }
            }
        });

        // A fresh horizontal layout manager is set on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvDataList.setLayoutManager(linearLayoutManager);

        // Added only once, because RecyclerView keeps decorations across binds and would otherwise
        // stack them.
        if(mRvDataList.getItemDecorationCount()==0){
            mRvDataList.addItemDecoration(new HorizontalDecoration(context, 4));
        }
        // Each bind builds the adapter again with this bind's list.
        mBusinessDataTypeAdapter = new BusinessDataTypeAdapter(context, mDataBean.getData().getList());

        mRvDataList.setAdapter(mBusinessDataTypeAdapter);

    }
}
