package com.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netbean.DrawerBean;
import com.pririlia.R;
import com.utils.GlideUtils;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * The menu list of the SaaS drawer: icon and title per row; a tap reports the position.
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.MenuHolder> {
    private final Context mContext;
    private final List<DrawerBean.DataDTO.ListDTO> mData;
    private OnItemClickListener mListener;

    public DrawerMenuAdapter(Context context, List<DrawerBean.DataDTO.ListDTO> data) {
        mContext = context;
        mData = data;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drawer_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        DrawerBean.DataDTO.ListDTO item = mData.get(position);
        if (item == null) {
            return;
        }
        holder.title.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getImg())) {
            GlideUtils.loadNetworkImage(mContext, holder.icon, item.getImg());
        }
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (mListener != null) {
                    mListener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        public MenuHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_drawer_item_icon);
            title = itemView.findViewById(R.id.tv_drawer_item_title);
        }
    }
}
