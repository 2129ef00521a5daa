/*
 * Lists push-switch entries in the platform's two-line item layout, name on top and description
 * below. Clicks are not handled here: each row carries its PushSwitchBean as the view tag together
 * with the shared listener from setListener, so that listener can recover the bean with getTag().
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.bean.push.PushSwitchBean;

import java.util.List;

/**
 * 下载引导页的推送开关列表：每行显示业务名与说明，点击交给页面的监听。
 */
public class DownloadGuideAdapter extends RecyclerView.Adapter<DownloadGuideAdapter.GuideViewHolder> {
    private final Context mContext;
    private final List<PushSwitchBean> mData;
    private View.OnClickListener mListener;

    public DownloadGuideAdapter(Context context, List<PushSwitchBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Set this before rows are bound; rows bound earlier keep whatever listener, possibly null,
     * was present at their bind.
     */
    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // android.R.layout.simple_list_item_2 provides text1 and text2, which the holder binds.
        return new GuideViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        PushSwitchBean bean = mData.get(position);
        holder.tvName.setText(bean.getBizName());
        holder.tvDesc.setText(bean.getBizDescribe());
        // The tag is replaced on every bind, so a recycled row always hands its current bean to
        // the listener.
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class GuideViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvDesc;

        GuideViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(android.R.id.text1);
            tvDesc = itemView.findViewById(android.R.id.text2);
        }
    }
}
