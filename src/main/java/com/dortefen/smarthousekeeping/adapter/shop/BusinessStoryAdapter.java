/*
 * Lists merchant stories in a RecyclerView. Each row shows a rounded picture, a title and a
 * description from one BusinessStoryBean, read directly from the caller's list, so the caller must
 * notify the adapter after changing that list. A tap on a row is logged through WmdaAgent and,
 * when the story has a URL, opens that URL in CommonHybridActicity with an empty title.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.BusinessStoryBean;
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * 商家故事Adapter：每行一篇故事，点开故事页
 */
public class BusinessStoryAdapter extends RecyclerView.Adapter<BusinessStoryAdapter.StoryHolder> {

    private final Context mContext;
    /**
     * Shared with the caller, not copied. It may be null, which getItemCount treats as empty.
     */
    private final List<BusinessStoryBean> mData;

    public BusinessStoryAdapter(Context context, List<BusinessStoryBean> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_story, parent, false);
        return new StoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
        BusinessStoryBean bean = mData.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDesc.setText(bean.getDesc());
        // Loads the picture as a bitmap so that GlideRoundTransform can apply, with the argument
        // 6. The default shop icon shows while loading and when loading fails, so a recycled row
        // never keeps another story's picture.
        Glide.with(mContext).load(bean.getPic()).asBitmap().transform(new GlideRoundTransform(mContext, 6))
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.shop_icon_default)
                .error(R.mipmap.shop_icon_default).into(holder.ivPic);
        // The listener captures this bind's bean, so a tap always opens the story the row shows
        // now, even after the view is recycled.
        holder.itemView.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            // A story without a URL is only logged on tap.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                mContext.startActivity(CommonHybridActicity.newIntent(mContext, "", bean.getUrl(), "true"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds the picture and the two text views once per inflated row.
     */
    static class StoryHolder extends RecyclerView.ViewHolder {
        final ImageView ivPic;
        final TextView tvTitle;
        final TextView tvDesc;

        StoryHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_story_pic);
            tvTitle = itemView.findViewById(R.id.tv_story_title);
            tvDesc = itemView.findViewById(R.id.tv_story_desc);
        }
    }
}
