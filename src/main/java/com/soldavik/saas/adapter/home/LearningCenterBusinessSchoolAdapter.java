/*
 * Binds video lesson entries into item_video_list rows. Each row shows a rounded thumbnail, the
 * title and a creation-time label. A view-count label and a play icon appear only when the click
 * time is not "-1". The study button reports the click to WmdaAgent and then routes the entry's
 * jump URL: links starting with "hysjt" open through SRouterUtils as native pages, and all others
 * open as web pages. The divider under the last row is hidden.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.LearningCenterDataBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.DpPxUtil;
import com.utils.GlideUtils;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class LearningCenterBusinessSchoolAdapter extends RecyclerView.Adapter<LearningCenterBusinessSchoolAdapter.DetailHolder> {
    private final Context mContext;

    private final List<LearningCenterDataBean.VideoDTO.ListDTO> mData;

    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public LearningCenterBusinessSchoolAdapter(Context context, List<LearningCenterDataBean.VideoDTO.ListDTO> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        // Guards the list lookup below; an empty or null list binds nothing and leaves the
        // recycled row as it was.
        if (mData == null || mData.size() == 0) {
            return;
        }
        LearningCenterDataBean.VideoDTO.ListDTO mSchoolItemBean = mData.get(position);
        if (mSchoolItemBean == null) {
            return;
        }

        // A corner radius of 6dp is converted to pixels for the screen density before the
        // thumbnail is loaded, with icon_func_default shown as the placeholder.
        int i = DpPxUtil.dip2px(mContext, 6f);
        GlideUtils.loadNetworkCornerImageWithPlaceholder(mContext, holder.mIcon, mSchoolItemBean.getIcon(), R.drawable.icon_func_default, i);

        holder.mTvTitle.setText(mSchoolItemBean.getTitle());
        holder.mTvTime.setText("创建时间：" + mSchoolItemBean.getCreateTime());
        // Both branches set visibility, so a recycled holder never keeps the previous row's state.
        // INVISIBLE rather than GONE keeps the space of the hidden views, so the row layout does
        // not shift.
        if (TextUtils.equals(mSchoolItemBean.getClickTime(), "-1")) {
            holder.mClickTime.setVisibility(View.INVISIBLE);
            holder.mPlay.setVisibility(View.INVISIBLE);
        } else {
            holder.mClickTime.setVisibility(View.VISIBLE);
            holder.mPlay.setVisibility(View.VISIBLE);
            // The raw count gets the suffix "人" appended, e.g. "128" becomes "128人".
            holder.mClickTime.setText(mSchoolItemBean.getClickTime() + "人");

            GlideUtils.loadNetworkImage(mContext, holder.mPlay, mSchoolItemBean.getSubIcon());
        }

        // A new listener is attached on every bind and captures this row's bean, so a recycled
        // holder always routes to the entry it currently shows.
        holder.mStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // A null jump URL opens nothing.
                String url = mSchoolItemBean.getJumpUrl();
                if (url == null) {
                    return;
                }
                // app scheme links open a native page, everything else a web page
                if (url.startsWith("hysjt")) {
                    SRouterUtils.openNativePage(mContext, url);
                } else {
                    SRouterUtils.openWebPage(mContext, url);
                }
            }
        });

        // With 5 items, position 4 hides its divider and positions 0 to 3 show theirs.
        holder.mDivider.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up every child view once at creation so binding needs no further findViewById calls.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mTvTitle;
        TextView mTvTime;
        ImageView mPlay;
        TextView mClickTime;
        TextView mStudy;
        View mDivider;

        public DetailHolder(View view) {
            super(view);
            mIcon = view.findViewById(R.id.iv_home_business_school_icon);
            mTvTitle = view.findViewById(R.id.tv_home_business_school_title);
            mTvTime = view.findViewById(R.id.tv_home_business_school_time);
            mPlay = view.findViewById(R.id.iv_home_business_school_play);
            mClickTime = view.findViewById(R.id.tv_home_business_school_click_time);
            mStudy = view.findViewById(R.id.tv_home_business_school_study);
            mDivider = view.findViewById(R.id.view_divider);
        }
    }
}
