/*
 * Shows each explanation string as one row in the bottom list of the user track page.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.dortefen.smarthousekeeping.R;

/**
 * 用户足迹页面底部的说明文字，一行一条
 */
public class UserTrackExplainAdapter extends RecyclerView.Adapter<UserTrackExplainAdapter.ExplainHolder> {
    private final Context mContext;
    /**
     * Held by reference; a null list shows no rows.
     */
    private final List<String> mData;

    public UserTrackExplainAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ExplainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExplainHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_track_explain, parent, false));
    }

    @Override
    public void onBindViewHolder(ExplainHolder holder, int position) {
        // The text is replaced on every bind, so a recycled row shows its own line.
        holder.text.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ExplainHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ExplainHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, because the whole item view is
            // cast to one.
            text = (TextView) itemView;
        }
    }
}
