/*
 * Shows a list of uploaded card videos, each row with a review-state icon and label, an upload
 * time, a first-frame thumbnail, and play, modify and delete actions. The rows come from mData,
 * which setmData replaces as a whole before triggering a full rebind. Each bind stores the row
 * position in the tag of its action views, and the click handlers read that tag back to find the
 * entry in mData. Play opens VideoPlayActivity directly, while modify and delete go to the
 * OnItemClickListener. Each action first reports the click to WmdaAgent.
 */
package com.dortefen.smarthousekeeping.adapter.card;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.ToastUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.VideoPlayActivity;
import com.dortefen.smarthousekeeping.bean.card.CardVideoEntity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class CardVideoAdapter extends RecyclerView.Adapter<CardVideoAdapter.VideoViewHolder> {

    private final Activity mContext;

    /**
     * Starts as an empty list so getItemCount and onBindViewHolder work before setmData is called.
     * getmData returns this same list, so a caller that edits it must notify the adapter itself.
     */
    private List<CardVideoEntity> mData = new ArrayList<>();

    /**
     * Receives modify and delete clicks. While it is null, those clicks do nothing, and no
     * analytics event is logged for them.
     */
    public OnItemClickListener mItemClickListener;

    public CardVideoAdapter(Activity context) {
        this.mContext = context;
    }

    public List<CardVideoEntity> getmData() {
        return mData;
    }

    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setmData(List<CardVideoEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoViewHolder viewHolder = new VideoViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_card_video, parent, false)
        );
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Guards the bind when the list is empty, so mData.get is not reached with no entries.
        if (mData.size() == 0) {
            return;
        }
        final CardVideoEntity entity = mData.get(position);
        // State codes map as follows: 1 shows the approved label, 2 shows pending review and 3
        // shows review failed. Any other value falls through to the deleted label with the
        // icon_sh_ing drawable.
        if (entity.getState() == 1) {
            holder.ivState.setImageResource(R.drawable.icon_sh_pass);
            holder.tvState.setText("审核通过");

        } else if (entity.getState() == 2) {
            holder.ivState.setImageResource(R.drawable.icon_sh_wait);
            holder.tvState.setText("待审核");

        } else if (entity.getState() == 3) {
            holder.ivState.setImageResource(R.drawable.icon_sh_npass);
            holder.tvState.setText("审核失败");

        } else {
            holder.ivState.setImageResource(R.drawable.icon_sh_ing);
            holder.tvState.setText("已被删除");

        }

        holder.tvTime.setText(entity.getTime());
        // A null or empty first-frame URL skips Glide and sets the orange colour resource as the
        // image. Because the image is set explicitly, a recycled row does not keep the previous
        // row's picture.
        if (!TextUtils.isEmpty(entity.getFirstFrameUrl())) {
            Glide.with(mContext).load(entity.getFirstFrameUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImage);
        } else {
            holder.ivImage.setImageResource(R.color.common_orange);
        }
        // The bind position is kept in the view tag so the click handler can find its row. For
        // example, row 3 gets tag 3, and the handler then reads mData.get(3).
        holder.ivPlay.setTag(position);
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                WmdaAgent.onViewClick(v);
                int position = (int) v.getTag();
                // A missing video URL only shows a toast containing the tag position. The handler
                // returns before logging the event or opening the player.
                if (TextUtils.isEmpty(mData.get(position).getVideoUrl())) {
                    ToastUtils.showToast("视频路径不对 position" + v.getTag());
                    return;
                }
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),
                        LogUmengAgent.ins().genKeyValueMap("SP_POST", "SP_POST_BROAD"));
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                // The player receives the URL under the "videoPath" extra.
                intent.putExtra("videoPath", entity.getVideoUrl());
                mContext.startActivity(intent);
            }
        });
        holder.tvModify.setTag(position);
        holder.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int position = (int) v.getTag();
                // The Umeng event and the updateItem callback both happen only while a listener is
                // set.
                if (mItemClickListener != null) {
                    LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),
                            LogUmengAgent.ins().genKeyValueMap("SP_POST", "SP_POST_REVISE"));
                    mItemClickListener.updateItem(mData.get(position));
                }
            }
        });

        holder.tvDelete.setTag(position);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int position = (int) v.getTag();
                // The id is read from mData before the listener check, so the lookup runs even
                // when no listener is set.
                long id = mData.get(position).getId();
                if (mItemClickListener != null) {
                    LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),
                            LogUmengAgent.ins().genKeyValueMap("SP_POST", "SP_POST_DELETE"));
                    mItemClickListener.deleteItem(id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivState;
        TextView tvState;
        TextView tvDelete;
        ImageView ivImage;
        ImageView ivPlay;
        TextView tvModify;
        TextView tvTime;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ivState =  itemView.findViewById(R.id.iv_state);
            ivImage =  itemView.findViewById(R.id.iv_image);
            ivPlay =  itemView.findViewById(R.id.iv_play);

            tvState =  itemView.findViewById(R.id.tv_state);
            tvModify =  itemView.findViewById(R.id.tv_modify);
            tvDelete =  itemView.findViewById(R.id.tv_delete);
            tvTime =  itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Callback for row actions: updateItem receives the whole entry for editing, while deleteItem
     * receives only its id.
     */
    public interface OnItemClickListener {
        void updateItem(CardVideoEntity entity);

        void deleteItem(long id);
    }

}
