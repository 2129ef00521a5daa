/*
 * Shows a user's uploaded videos as cards in a RecyclerView, each with a review-status badge,
 * time, cover frame and play, modify and delete actions. The owning activity supplies rows through
 * setmData and a listener through setmItemClickListener. onBindViewHolder fills each card from
 * mData and wires click handlers that read the row index back from the view tag. Play is handled
 * here by starting VideoPlayActivity, while modify and delete are handed to the listener and are
 * skipped when no listener is set.
 */
package com.dortefen.smarthousekeeping.adapter.video;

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

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.VideoViewHolder> {

    /**
     * Rows shown by the adapter; it starts as an empty list, so getItemCount returns 0 before any
     * data arrives.
     */
    private List<CardVideoEntity> mData = new ArrayList<>();
    private final Activity mContext;
    /**
     * Receives modify and delete requests; it may be null, in which case those two buttons neither
     * log nor act.
     */
    public OnItemClickListener mItemClickListener;

    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public List<CardVideoEntity> getmData() {
        return mData;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh, for example with notifyDataSetChanged, after setting it.
     */
    public void setmData(List<CardVideoEntity> mData) {
        this.mData = mData;
    }

    /**
     * The activity is used both to inflate rows and to start VideoPlayActivity, so it must still
     * be running while the list is shown.
     */
    public VideoItemAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {

        // Guard for an empty list; because getItemCount follows mData.size, this only matters if
        // the list changed before a refresh.
        if (mData.size() == 0) {
            return;
        }
        CardVideoEntity videoEntity = mData.get(position);

        // Maps the numeric review state to an icon and label: 1 passed, 2 awaiting review and 3
        // failed, while any other value, such as 0 or 4, is shown as deleted.
        if (videoEntity.getState() == 1) {
            //视频状态为1 审核通过
            holder.ivState.setImageResource(R.drawable.icon_sh_pass);
            holder.tvState.setText("审核通过");
        } else if (videoEntity.getState() == 2) {
            //视频状态为2 待审核
            holder.ivState.setImageResource(R.drawable.icon_sh_wait);
            holder.tvState.setText("待审核");
        } else if (videoEntity.getState() == 3) {
            //视频状态为3 审核失败
            holder.ivState.setImageResource(R.drawable.icon_sh_npass);
            holder.tvState.setText("审核失败");
        } else {
            holder.ivState.setImageResource(R.drawable.icon_sh_ing);
            holder.tvState.setText("已被删除");
        }

        //时间
        holder.tvTime.setText(videoEntity.getTime());
        //第一帧图加载
        if (!TextUtils.isEmpty(videoEntity.getFirstFrameUrl())) {
            // Loads the first frame with Glide using the ALL disk cache strategy; an empty or null
            // URL falls back to a plain gray color, so a recycled holder does not keep the
            // previous row's picture.
            Glide.with(mContext).load(videoEntity.getFirstFrameUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImage);
        } else {
            holder.ivImage.setImageResource(R.color.black_gray);
        }

        //点击播放
        holder.ivPlay.setTag(position);
        // The row index is stored as the tag and read back at click time, so each handler looks up
        // mData with the index the row was last bound to.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int position = (int) v.getTag();
                // An empty or null video URL only shows a wrong-path toast; otherwise the click is
                // logged and the URL is passed to VideoPlayActivity under the "videoPath" extra.
                if (TextUtils.isEmpty(mData.get(position).getVideoUrl())) {
                    ToastUtils.showToast("视频路径不对");
                } else {
                    //播放统计点击播放
                    LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(), LogUmengAgent.ins().genKeyValueMap("SP_LIST", "SP_REVISE_BROAD"));
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoPath", mData.get(position).getVideoUrl());
                    mContext.startActivity(intent);
                }
            }
        });

        //点击修改
        holder.tvModify.setTag(position);
        holder.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int position = (int) v.getTag();
                // Logging happens inside the listener check, so a click with no listener leaves no
                // analytics event either.
                if (mItemClickListener != null) {
                    LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(), LogUmengAgent.ins().genKeyValueMap("SP_LIST", "SP_LIST_REVISE"));
                    mItemClickListener.updateItem(mData.get(position));
                }
            }
        });

        //点击删除
        holder.tvDelete.setTag(position);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int position = (int) v.getTag();
                // Only the entity's id is passed on for deletion, whereas the modify action
                // receives the whole entity.
                long mid = mData.get(position).getId();
                if (mItemClickListener != null) {
                    //删除统计
                    LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(), LogUmengAgent.ins().genKeyValueMap("SP_LIST", "SP_LIST_DELETE"));
                    mItemClickListener.deleteItem(mid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static inner holder that caches the card's child views once per inflation, so binding
     * does not repeat findViewById.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView ivState;
        ImageView ivImage;
        ImageView ivPlay;
        TextView tvState;
        TextView tvModify;
        TextView tvDelete;
        TextView tvTime;

        public VideoViewHolder(View itemView) {
            super(itemView);

            ivState = itemView.findViewById(R.id.iv_state);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivPlay = itemView.findViewById(R.id.iv_play);
            tvState = itemView.findViewById(R.id.tv_state);
            tvModify = itemView.findViewById(R.id.tv_modify);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Callback contract for the actions the adapter does not complete itself; the implementer
     * decides how to delete or edit the chosen video.
     */
    public interface OnItemClickListener {
        /**
         * 删除列表选项item
         *
         * @param id
         */
        void deleteItem(long id);

        /**
         * 修改列表选项item
         *
         * @param videoEntity
         */
        void updateItem(CardVideoEntity videoEntity);
    }
}
