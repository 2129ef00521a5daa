/*
 * Shows the service entries of a phone invitation card, one row per TelInvitationServiceInfoBean
 * with its title and description. onCreateViewHolder inflates each row with the context given to
 * the constructor, and VideoViewHolder finds the two text views. onBindViewHolder copies the bean
 * at the position into them.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.card.TelInvitationServiceInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话邀约服务信息列表Adapter
 */
public class TelInvitationServiceInfoAdapter extends RecyclerView.Adapter<TelInvitationServiceInfoAdapter.VideoViewHolder> {

    private List<TelInvitationServiceInfoBean> mData = new ArrayList<>();

    private final Context mContext;

    public TelInvitationServiceInfoAdapter(Context context, List<TelInvitationServiceInfoBean> data) {
        super();
        this.mContext = context;
        // The caller's list is kept by reference, so the row count follows it. The list must not
        // be null, since getItemCount calls size() on it directly.
        this.mData = data;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tel_invitation_service_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // serviceTitle fills the name view and serviceDesc fills the detail view, both as given.
        TelInvitationServiceInfoBean data = mData.get(position);
        holder.tvName.setText(data.serviceTitle);
        holder.tvDetail.setText(data.serviceDesc);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvDetail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_service_name);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_service_detail);
        }
    }
}
