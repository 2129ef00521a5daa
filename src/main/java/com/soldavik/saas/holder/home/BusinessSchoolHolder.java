/*
 * Binds the business-school card: a circle-cropped icon and arrow, the title and more-label, a
 * header click routed by URL prefix, and a vertical RecyclerView of entries. As in
 * BusinessDataHolder, the click reads the URL from mDataBean when tapped, so it follows the latest
 * bind. Here no item decoration is added, and the adapter is kept only in a local variable.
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
import com.soldavik.saas.adapter.home.BusinessSchoolAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeBusinessSchool;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

public class BusinessSchoolHolder extends SHomeBaseViewHolder {
    private HomeBusinessSchool mDataBean;
    private final LinearLayout mLlHomeBusinessSchoolTitleContainer;
    private final ImageView mIvHomeBusinessSchoolIcon;
    private final TextView mTvHomeBusinessSchoolTitle;
    private final TextView mTvHomeBusinessSchoolAll;
    private final ImageView mTvHomeBusinessSchoolArrow;
    private final RecyclerView mRvList;

    public BusinessSchoolHolder(View itemView) {
        super(itemView);
        mLlHomeBusinessSchoolTitleContainer = itemView.findViewById(R.id.ll_home_business_school_title_container);
        mIvHomeBusinessSchoolIcon = itemView.findViewById(R.id.iv_home_business_school_icon);
        mTvHomeBusinessSchoolTitle = itemView.findViewById(R.id.tv_home_business_school_title);
        mTvHomeBusinessSchoolAll = itemView.findViewById(R.id.tv_home_business_school_all);
        mTvHomeBusinessSchoolArrow = itemView.findViewById(R.id.tv_home_business_school_arrow);
        mRvList = itemView.findViewById(R.id.rv_home_business_school_list);
    }

    @Override
    public void onBindView(final Context mContext, BaseHomeDataBean bean) {
        // The bean must be a HomeBusinessData-style HomeBusinessSchool, and it and its getData()
        // must be non-null, since nothing is checked.
        mDataBean = (HomeBusinessSchool) bean;
        // Loaded as circle images with no placeholder argument, unlike the other holders.
        GlideUtils.loadNetworkCircleImage(mContext, mIvHomeBusinessSchoolIcon, mDataBean.getData().getIcon());
        mTvHomeBusinessSchoolTitle.setText(mDataBean.getData().getTitle());
        mTvHomeBusinessSchoolAll.setText(mDataBean.getData().getMoreTitle());
        GlideUtils.loadNetworkCircleImage(mContext, mTvHomeBusinessSchoolArrow, mDataBean.getData().getMoreIcon());

        mLlHomeBusinessSchoolTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Looked up at tap time through mDataBean, so the URL of the latest bind is used;
                // it must be non-null.
                String url = mDataBean.getData().getMoreJumpUrl();
                // A "hysjt" prefix goes to the native router, and every other URL opens as a web
                // page.
                if(url.startsWith("hysjt")){
                    SRouterUtils.openNativePage(mContext, url);
                }else{
                    SRouterUtils.openWebPage(mContext, url);
                }
            }
        });

        // A vertical manager is set on every bind. No decoration is added, so there is nothing to
        // guard against stacking.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);

        // A new adapter is created per bind and kept only locally, because no other member of the
        // holder uses it.
        BusinessSchoolAdapter mAdapter = new BusinessSchoolAdapter(mContext, mDataBean.getData().getList());
        mRvList.setAdapter(mAdapter);
    }
}
