/*
 * Binds the video section of the learning center from a map of resources. The "video" entry's text
 * is parsed with Gson into a video DTO, and that DTO fills the header, the header's tap target and
 * a vertical list. Unlike the home-card holders, it receives a raw map rather than a typed bean. A
 * null map, empty text or a null parse result leaves the views as they were.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.LearningCenterBusinessSchoolAdapter;
import com.soldavik.saas.bean.home.LearningCenterDataBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public class VideoHolder extends BaseLearningCenterViewHolder {
    private final LinearLayout mLlHomeBusinessSchoolTitleContainer;
    private final ImageView mIvHomeBusinessSchoolIcon;
    private final TextView mTvHomeBusinessSchoolTitle;
    private final TextView mTvHomeBusinessSchoolAll;
    private final ImageView mTvHomeBusinessSchoolArrow;
    private final RecyclerView mRvList;

    public VideoHolder(View itemView) {
        super(itemView);

        mLlHomeBusinessSchoolTitleContainer = itemView.findViewById(R.id.ll_home_business_school_title_container);

        mIvHomeBusinessSchoolIcon = itemView.findViewById(R.id.iv_home_business_school_icon);

        mTvHomeBusinessSchoolTitle = itemView.findViewById(R.id.tv_home_business_school_title);

        mTvHomeBusinessSchoolAll = itemView.findViewById(R.id.tv_home_business_school_all);

        mTvHomeBusinessSchoolArrow = itemView.findViewById(R.id.tv_home_business_school_arrow);

        mRvList = itemView.findViewById(R.id.rv_home_business_school_list);
    }

    @Override
    public void onBindView(Context mContext, Map resources) {
        if (resources == null) {
            return;
        }
        // The value's toString must give JSON text for the DTO; a String value is returned
        // unchanged by toString.
        String s = resources.get("video").toString();
        if (!TextUtils.isEmpty(s)) {
            // Malformed text makes Gson throw instead of returning null, so the null check below
            // catches only an input that yields no object.
            LearningCenterDataBean.VideoDTO resourcesDTO = new Gson().fromJson(s, LearningCenterDataBean.VideoDTO.class);
            if (resourcesDTO != null) {
                GlideUtils.loadNetworkCircleImage(mContext, mIvHomeBusinessSchoolIcon, resourcesDTO.getIcon());
                mTvHomeBusinessSchoolTitle.setText(resourcesDTO.getTitle());
                mTvHomeBusinessSchoolAll.setText(resourcesDTO.getMoreTitle());
                // The arrow is loaded as a circle-cropped network image, the same way as the icon.
                GlideUtils.loadNetworkCircleImage(mContext, mTvHomeBusinessSchoolArrow, resourcesDTO.getMoreIcon());

                mLlHomeBusinessSchoolTitleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // The DTO must carry a non-null jump URL, because startsWith is called on
                        // it directly; "hysjt" URLs open an in-app page and others open as web
                        // pages.
                        String moreJumpUrl = resourcesDTO.getMoreJumpUrl();
                        if (moreJumpUrl.startsWith("hysjt")) {
                            SRouterUtils.openNativePage(mContext, moreJumpUrl);
                        } else {
                            SRouterUtils.openWebPage(mContext, moreJumpUrl);
                        }
                    }
                });

                // A new manager and adapter are built on each bind and replace the earlier ones.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(RecyclerView.VERTICAL);
                mRvList.setLayoutManager(manager);
                LearningCenterBusinessSchoolAdapter adapter = new LearningCenterBusinessSchoolAdapter(mContext, resourcesDTO.getList());
                mRvList.setAdapter(adapter);
            }

        }
    }
}
