/*
 * Lists reply-template configurations, showing each bean's display name and config text. Tapping a
 * row opens the auto-reply category screen through ARouter, passing that row's dispcateid as a
 * string extra, which that screen can use to load its categories. setData replaces the list
 * reference and redraws every row; a null list counts as empty.
 */
package com.dortefen.smarthousekeeping.adapter.autoreply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplySelectConfigBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择回复模板
 */
public class AutoReplySelectConfigAdapter extends RecyclerView.Adapter<AutoReplySelectConfigAdapter.VideoViewHolder> {
    private List<AutoReplySelectConfigBean> mData=new ArrayList<>();
    private final Activity mContext;

    public AutoReplySelectConfigAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AutoReplySelectConfigBean> datas) {
        // Keeps the caller's list instance rather than a copy.
        this.mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auto_reply_select_config, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // An empty list leaves nothing to bind.
        if (mData.size() == 0) return;
        AutoReplySelectConfigBean entity = mData.get(position);
        // A null bean returns early, so the holder keeps whatever views and listener it already
        // had.
        if (entity == null){
            return;
        }
        holder.title.setText(entity.showname);
        holder.status.setText(entity.showconfigtext);

        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Concatenating with an empty string turns dispcateid into its text form, since
                // the extra is passed with withString.
                ARouter.getInstance().build("/activity/autoreply/AutoReplyCategoryActivity")
                        .withString("dispcateid",entity.dispcateid+"")
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView status;

        VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_select_config_title);
            status = itemView.findViewById(R.id.tv_select_config_status);
        }
    }
}
