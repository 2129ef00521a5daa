/*
 * Binds a grid of function entries, each with a title, an icon and a count badge. A tap looks up
 * the entry by its current adapter position, routes its jump URL to a native page when the URL
 * starts with "hysjt" and to a web page otherwise, and reports an icon_click event carrying the
 * entry's title and position. The adapter is declared with the raw ViewHolder type, so every bind
 * casts the holder to SFuncHolder.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.HomeKinKongListBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreateViewHolder always returns an SFuncHolder whatever the view type, which keeps each cast
 * in onBindViewHolder valid.
 */
public class KinkongAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<HomeKinKongListBean> mData;


    public KinkongAdapter(Context context, List<HomeKinKongListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SFuncHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_kinkong, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // mData is not checked for null here. RecyclerView only binds positions below
        // getItemCount, which is 0 for a null list.
        HomeKinKongListBean bean = mData.get(position);
        if (bean == null) {
            return;
        }

        ((SFuncHolder) holder).tv_title.setText(bean.getTitle());

        // count must parse as an integer. Values above 99 show as "99+", and the badge is visible
        // only when the value is positive. An empty count hides the badge.
        if (!TextUtils.isEmpty(bean.getCount())) {
            // 角标处理
            String count = bean.getCount();
            ((SFuncHolder) holder).tv_count.setText(Integer.valueOf(count) > 99 ? "99+" : count);
            ((SFuncHolder) holder).rl_count.setVisibility(Integer.valueOf(count) > 0 ? View.VISIBLE : View.GONE);
        } else {
            ((SFuncHolder) holder).rl_count.setVisibility(View.GONE);
        }
        // The default function icon serves as the placeholder for the network image.
        GlideUtils.loadNetworkImageWithPlaceholder(mContext, ((SFuncHolder) holder).iv_icon,
                bean.getImageUrl(), R.drawable.icon_func_default);

        ((SFuncHolder) holder).ll_func.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击埋点
                WmdaAgent.onViewClick(v);
                // The position is read at tap time rather than captured at bind time, so an entry
                // that has moved since binding still opens correctly. NO_POSITION means the holder
                // is no longer bound, and the tap is dropped without a report.
                int tapPosition = holder.getBindingAdapterPosition();
                if (tapPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // A null entry at the tapped position opens nothing and reports nothing.
                HomeKinKongListBean item = mData.get(tapPosition);
                if (item == null) {
                    return;
                }
                // Routing reads the entry fetched at tap time, not the bean captured at bind.
                String openUrl = item.getJumpUrl();
                // The "hysjt" prefix opens a native page, anything else a web page. A null jumpUrl
                // opens nothing.
                if (openUrl == null) {
                    return;
                }
                if (openUrl.startsWith("hysjt")) {
                    SRouterUtils.openNativePage(mContext, openUrl);
                } else {
                    SRouterUtils.openWebPage(mContext, openUrl);
                }

                Map<String, String> target = new HashMap<>();
                // The report sends user_type and is_first_login as empty strings. pos is the
                // binding position read again and converted to a string, such as "3".
                target.put("content", item.getTitle()/*点击位置描述*/);
                target.put("user_type", ""/*用户类型*/);
                target.put("is_first_login", ""/*是否首次登陆*/);
                target.put("pagetype", "jtfw_sjt_home"/*页面id*/);
                target.put("actiontype", "icon_click"/*动作类型*/);
                target.put("pos", holder.getBindingAdapterPosition() + ""/*点击位置*/);
                // Uses event id 10499, distinct from the 10502 used by the card adapters.
                WMDAUtils.saasPoints(10499L, mContext, target);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from being called.
        return mData == null ? 0 : mData.size();
    }

    /**
     * tv_title is looked up by the id R.id.title; the other views use ids that match their field
     * names.
     */
    public static class SFuncHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_count;
        ImageView iv_icon;
        RelativeLayout rl_count;
        ConstraintLayout ll_func;

        public SFuncHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.title);
            tv_count = itemView.findViewById(R.id.tv_count);
            rl_count = itemView.findViewById(R.id.rl_count);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_func = itemView.findViewById(R.id.ll_func);
        }
    }
}
