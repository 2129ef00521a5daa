/*
 * Lists the individual follow-up entries of one date. Each row shows a time that DateUtils formats
 * from the entry's data time, followed by the entry's text content. FollowHistoryAdapter creates
 * one of these for each date row and passes in the entries that row should show. Both the
 * constructor and getItemCount write verbose log lines under TAG.
 */
package com.dortefen.smarthousekeeping.adapter.conversation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.conversation.FollowHistroyBean;
import com.dortefen.smarthousekeeping.utils.DateUtils;

import java.util.List;

public class FollowHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<FollowHistroyBean> itemFollowHistoryList;
    private static final String TAG = "keyesItemAdapter";

    public FollowHistoryItemAdapter(Context cxt, List<FollowHistroyBean> ifhList) {
        context = cxt;
        itemFollowHistoryList = ifhList;
        // The list's size is read here for the log line, so the constructor needs a non-null list.
        Log.v(TAG + "<:>" + ifhList.size(), ifhList.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemFollowHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_follow_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowHistroyBean followHistroyBean = itemFollowHistoryList.get(position);
        ItemFollowHistoryViewHolder itemFollowHistoryViewHolder = (ItemFollowHistoryViewHolder) holder;
        // The time text comes from DateUtils.phoneListTimeFormatHMS, applied to getDataTime.
        itemFollowHistoryViewHolder.tvItemTimePoint.setText(DateUtils.phoneListTimeFormatHMS(followHistroyBean.getDataTime()));
        itemFollowHistoryViewHolder.tvItemContent.setText(followHistroyBean.getContent());
    }

    @Override
    public int getItemCount() {
        // Logs the count on every call, and returns 0 for a null list.
        Log.v(TAG, "" + (null == itemFollowHistoryList ? 0 : itemFollowHistoryList.size()));
        return null == itemFollowHistoryList ? 0 : itemFollowHistoryList.size();
    }

    class ItemFollowHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemTimePoint;
        TextView tvItemContent;

        public ItemFollowHistoryViewHolder(View itemView) {
            super(itemView);
            tvItemTimePoint = itemView.findViewById(R.id.tv_item_phone_follow_history_timepoint);
            tvItemContent = itemView.findViewById(R.id.tv_item_phone_follow_history_content);
        }
    }
}
