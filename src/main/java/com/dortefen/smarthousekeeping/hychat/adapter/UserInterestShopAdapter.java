/*
 * Shows the shops a user is interested in, as rows with an icon, title, price and unit.
 * onBindViewHolder fills the text from the TraceHotShopBean at the position and loads the icon
 * with Glide, rounded by GlideRoundTransform. It falls back to a default shop icon when the URL is
 * empty or the load fails. The list and context are fixed at construction, and the list is read
 * directly, so it must not be null.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.utils.StringUtil;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.card.TraceHotShopCardResponse;
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform;

import java.util.List;

/**
 * 用户感兴趣店铺列表Adapter
 */
public class UserInterestShopAdapter extends RecyclerView.Adapter<UserInterestShopAdapter.VideoViewHolder> {

    /**
     * Held by reference, so the row count and content follow the caller's list.
     */
    private final List<TraceHotShopCardResponse.TraceHotShopBean> mData;

    private final Context mContext;

    public UserInterestShopAdapter(Context context, List<TraceHotShopCardResponse.TraceHotShopBean> data) {
        super();
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_user_interest_recommend_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        TraceHotShopCardResponse.TraceHotShopBean data =
                mData.get(position);
        holder.tvTitle.setText(data.title);
        holder.tvPrice.setText(data.price);
        holder.tvUnit.setText(data.unit);
        // A non-empty icon URL is loaded as a bitmap and passed through GlideRoundTransform with
        // the value 6. Both source and transformed images are cached on disk, and the default icon
        // shows while loading and on error.
        if(StringUtil.isNotEmpty(data.icon)){
            Glide.with(mContext)
                    .load(data.icon)
                    .asBitmap()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,6)})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.shop_icon_default)
                    .error(R.mipmap.shop_icon_default)
                    .into(holder.ivIcon);
        } else {
            // Clearing first cancels any load still running for the row this holder showed before,
            // so that load cannot later replace the default icon.
            Glide.clear(holder.ivIcon);
            holder.ivIcon.setImageResource(R.mipmap.shop_icon_default);
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class VideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlContent;

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvUnit;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }


}
