/*
 * Binds audio entries into cards that show a circular icon, a name, a play-count line, a title and
 * an optional star rating. Card width depends on how many entries there are: two or fewer each
 * take half the screen, and longer lists use a fixed width so the row overflows. Tapping a card's
 * detail area opens the entry's jump URL as a web page and then reports a click event tagged
 * businessSchool.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.LearningCenterDataBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.DpPxUtil;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.view.StarRatingBar;
import com.view.photo.ScreenUtils;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioDetailAdapter extends RecyclerView.Adapter<AudioDetailAdapter.TypeHolder> {
    /**
     * The caller's list is kept by reference, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    private final List<LearningCenterDataBean.AudioDTO.ListDTO> mData;
    private final Context mContext;
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public AudioDetailAdapter(Context context, List<LearningCenterDataBean.AudioDTO.ListDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_audio_list, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, final int position) {
        // A null or empty list binds nothing. getItemCount already returns 0 in that case, so this
        // is only a guard.
        if (mData == null || mData.size() == 0) {
            return;
        }
        final LearningCenterDataBean.AudioDTO.ListDTO listDTO = mData.get(position);
        if (listDTO == null) {
            return;
        }
        // Half the screen width after 28dp of margins. For example, a 1080px screen at density 3
        // gives (1080 - 84) / 2 = 498px per card.
        int screenWidth = (ScreenUtils.getScreenSize(mContext).x - DpPxUtil.dip2px(mContext, 28)) / 2;
        int itemWidth = screenWidth;
        // With three or more entries each card is 148dp wide instead (444px at density 3), so the
        // row no longer fits and has to scroll.
        if (mData.size() > 2) {
            itemWidth = DpPxUtil.dip2px(mContext, 148);
        }
        // The width is written into the existing layout params on every bind, because recycled
        // views keep whatever width they were last given.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        GlideUtils.loadNetworkCircleImageWithPlaceholder(mContext, holder.iv_audio_detail_icon,
                listDTO.getIcon(), R.drawable.ic_saas_shop_icon_default);

        holder.tv_audio_detail_title.setText(listDTO.getName());
        holder.tv_play_count_time.setText(listDTO.getPlayCountTime());
        holder.tv_title.setText(listDTO.getTitle());

        // showStar must be an integer string, and the rating shows only when it equals 1.
        // startCount must then parse as a float, such as "4.5".
        if (!TextUtils.isEmpty(listDTO.getShowStar()) && Integer.parseInt(listDTO.getShowStar()) == 1) {
            holder.rb_star.setVisibility(View.VISIBLE);
            holder.rb_star.setStar(Float.parseFloat(listDTO.getStartCount()));
        } else {
            holder.rb_star.setVisibility(View.GONE);
        }
        // The rating bar only displays a value and takes no taps.
        holder.rb_star.setClickable(false);

        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Here the jump URL always goes to the web-page router, with no check for a
                // native-page prefix as the other home cards do.
                SRouterUtils.openWebPage(mContext, listDTO.getJumpUrl());
                Map<String, String> target = new HashMap<>();
                target.put("module_name", "businessSchool");
                target.put("card_name", "businessSchool");
                WMDAUtils.saasPoints(10502L, mContext, target);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the card's views once per inflated layout so binding does no lookups.
     */
    public static class TypeHolder extends RecyclerView.ViewHolder {
        ImageView iv_audio_detail_icon;
        TextView tv_audio_detail_title;
        LinearLayout ll_detail;
        TextView tv_title;
        TextView tv_play_count_time;
        StarRatingBar rb_star;

        public TypeHolder(View itemView) {
            super(itemView);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            iv_audio_detail_icon = itemView.findViewById(R.id.iv_audio_detail_icon);
            tv_audio_detail_title = itemView.findViewById(R.id.tv_audio_detail_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_play_count_time = itemView.findViewById(R.id.tv_play_count_time);
            rb_star = itemView.findViewById(R.id.rb_star);
        }
    }
}
