/*
 * Shows auto-reply rule categories as a RecyclerView list, one row per bean with its title and a
 * fixed "回复" label. setData swaps in a new list and redraws every row. Tapping a row opens the
 * category detail screen through ARouter, passing the row's fields, the count of enabled related
 * questions from getCount, and the dispcateId set through setDispcateId. The click listener reads
 * dispcateId when the tap happens, so a value set after binding still reaches the next screen.
 */
package com.dortefen.smarthousekeeping.adapter.autoreply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplyCategoryBean;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplyRelateIssueBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 问题分类
 */
public class AutoReplyCategoryAdapter extends RecyclerView.Adapter<AutoReplyCategoryAdapter.VideoViewHolder> {
    private List<AutoReplyCategoryBean> mData=new ArrayList<>();
    private final Activity mContext;
    /**
     * Category id shared by every row and forwarded as the "dispcateid" extra; it stays null until
     * setDispcateId is called.
     */
    private String dispcateId;
    public AutoReplyCategoryAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AutoReplyCategoryBean> datas) {
        // Keeps the caller's list reference rather than a copy, then rebinds all rows;
        // getItemCount treats a null list as empty.
        this.mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auto_reply_category, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // An empty list has no row to bind.
        if (mData.size() == 0) return;
        AutoReplyCategoryBean entity = mData.get(position);
        if (entity == null){
            return;
        }
        if (!TextUtils.isEmpty(entity.title)){
            holder.title.setText(entity.title);
        }
        holder.status.setText("回复");

        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The listener captures this row's bean, so the extras describe the tapped row
                // even if the holder is later reused for another one.
                ARouter.getInstance().build("/activity/autoreply/AutoReplyCategoryInfoActivity")
                        .withString("description",entity.description)//用户描述信息
                        .withString("showName",entity.showName)//问题分类信息
                        .withShort("state",entity.state)//状态
                        .withShort("type",entity.type)//回复类型
                        .withString("replyMsg",entity.text)//回复信息
                        .withInt("count",getCount(entity))//启用数目
                        .withString("title",entity.title)//回复名称
                        .withString("userid",entity.userid)
                        .withString("autoReplyId",entity.id)//回复规则id
                        .withString("dispcateid",dispcateId)
                        .navigation();
            }
        });
    }

    /**
     * Counts related questions whose state is 1; a null bean or a null qalist gives 0. Example:
     * states 1, 0, 1 give 2.
     */
    private int getCount(AutoReplyCategoryBean entity){
        int count = 0;
        if (entity != null){
            if (entity.qalist != null){
                for (AutoReplyRelateIssueBean bean : entity.qalist){
                    if (bean.state == 1){
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public void setDispcateId(String dispcateId) {
        this.dispcateId = dispcateId;
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the two TextViews once per inflated row so binding does not search the view tree
     * again.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView status;

        VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
