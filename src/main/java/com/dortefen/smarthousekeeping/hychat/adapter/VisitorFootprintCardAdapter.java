/*
 * Shows visitor footprint lines on a card, one TextView per VisitorFootprintCardBean saying which
 * city and category post was visited and how often. The constructor fixes the context and the
 * list. onBindViewHolder builds each line from the bean at that position.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorFootprintCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客足迹卡片列表Adapter
 */
public class VisitorFootprintCardAdapter extends RecyclerView.Adapter<VisitorFootprintCardAdapter.VideoViewHolder> {

    private List<VisitorFootprintCardBean> mData = new ArrayList<>();

    private final Context mContext;

    public VisitorFootprintCardAdapter(Context context, List<VisitorFootprintCardBean> data) {
        super();
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_footprint_card, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VisitorFootprintCardBean data = mData.get(position);
        // City and category are joined with no separator. For example, cityName 北京, cateName 保洁
        // and number 3 give 访问了您「北京保洁」的帖子3次.
        holder.tvContent.setText(String.format("访问了您「%s%s」的帖子%s次", data.cityName, data.cateName, "" + data.number));
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;


        public VideoViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_footprint_card_content);
        }


    }


}
