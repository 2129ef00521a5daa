/*
 * Binds a vertical list of business school lessons, each with a rounded icon, a title, a creation
 * time, an optional play icon with a view count, and a study button. Only the study button reacts
 * to taps. It routes the lesson's jump URL to a native page when the URL starts with "hysjt" and
 * to a web page otherwise, then reports a click event tagged businessSchool. A divider separates
 * rows and is hidden under the last one.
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
import com.soldavik.saas.bean.home.HomeBusinessSchoolItemBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.DpPxUtil;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSchoolAdapter extends RecyclerView.Adapter<BusinessSchoolAdapter.DetailHolder> {
    private final List<HomeBusinessSchoolItemBean> mData;
    private final Context mContext;
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public BusinessSchoolAdapter(Context context, List<HomeBusinessSchoolItemBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_school, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, final int position) {
        // A null or empty list binds nothing, since getItemCount returns 0 then.
        if (mData == null || mData.size() == 0) {
            return;
        }
        final HomeBusinessSchoolItemBean schoolItemBean = mData.get(position);
        if (schoolItemBean == null) {
            return;
        }
        // The icon gets 6dp corners, 18px at density 3, and a default function image as its
        // placeholder.
        int radius = DpPxUtil.dip2px(mContext, 6);
        GlideUtils.loadNetworkCornerImageWithPlaceholder(mContext, holder.mIcon, schoolItemBean.getIcon(),
                R.drawable.icon_func_default, radius);
        holder.mTvTitle.setText(schoolItemBean.getTitle());
        // The creation time from the bean is shown after a fixed label prefix, exactly as the
        // server text gives it.
        holder.mTvTime.setText("创建时间：" + schoolItemBean.getCreateTime());

        // A clickTime of exactly "-1" hides both the count and the play icon. INVISIBLE rather
        // than GONE keeps their space in the row layout.
        if (TextUtils.equals(schoolItemBean.getClickTime(), "-1")) {
            holder.mClickTime.setVisibility(View.INVISIBLE);
            holder.mPlay.setVisibility(View.INVISIBLE);
        } else {
            holder.mClickTime.setVisibility(View.VISIBLE);
            holder.mPlay.setVisibility(View.VISIBLE);
            GlideUtils.loadNetworkImage(mContext, holder.mPlay, schoolItemBean.getSubIcon());
            // The count text gets a one-character suffix appended, so "120" is shown as "120"
            // followed by that character.
            holder.mClickTime.setText(schoolItemBean.getClickTime() + "人");
        }

        // The study button, not the whole row, carries the tap.
        holder.mStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Same routing as the other home cards: the "hysjt" prefix opens a native page,
                // anything else a web page. A null jumpUrl opens nothing.
                String openUrl = schoolItemBean.getJumpUrl();
                // Returning here also skips the click report below.
                if (openUrl == null) {
                    return;
                }
                if (openUrl.startsWith("hysjt")) {
                    SRouterUtils.openNativePage(mContext, openUrl);
                } else {
                    SRouterUtils.openWebPage(mContext, openUrl);
                }

                // Same event id as the business data and audio cards; only the module and card
                // tags tell them apart.
                Map<String, String> target = new HashMap<>();
                target.put("module_name", "businessSchool");
                target.put("card_name", "businessSchool");
                WMDAUtils.saasPoints(10502L, mContext, target);
            }
        });

        // With three lessons, positions 0 and 1 show the divider and position 2 hides it.
        // Visibility is set both ways because recycled rows keep their previous state.
        holder.mDivider.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the row's views once per inflated layout.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mTvTitle;
        TextView mTvTime;
        ImageView mPlay;
        TextView mClickTime;
        TextView mStudy;
        View mDivider;

        public DetailHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_home_business_school_icon);
            mTvTitle = itemView.findViewById(R.id.tv_home_business_school_title);
            mTvTime = itemView.findViewById(R.id.tv_home_business_school_time);
            mPlay = itemView.findViewById(R.id.iv_home_business_school_play);
            mClickTime = itemView.findViewById(R.id.tv_home_business_school_click_time);
            mStudy = itemView.findViewById(R.id.tv_home_business_school_study);
            mDivider = itemView.findViewById(R.id.view_divider);

        }
    }
}
