/*
 * Binds drawer items to rows: each row shows the item's title and, when the item has an image
 * address, loads that image into the icon with GlideUtils. The layout is fixed at construction.
 * The public constructor gives the tool rows, and the protected one lets DrawerMenuAdapter pass
 * its own layout with the same view ids. A tap first goes to WmdaAgent.onViewClick and then, if a
 * listener has been set, to OnItemClickListener with the row's position.
 */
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
 * The tools row of the SaaS drawer: icon and title; a tap reports the position. The menu list
 * (DrawerMenuAdapter) shows its rows the same way in its own layout.
 */
public class DrawerToolAdapter extends RecyclerView.Adapter<DrawerToolAdapter.ToolHolder> {
    private final Context mContext;
    /**
     * Held, not copied. The wildcard lets the subclass pass its ListDTO list, and getItemCount
     * treats a null list as empty.
     */
    private final List<? extends DrawerBean.DataDTO.SystemToolsDTO> mData;
    private final int mLayout;
    private OnItemClickListener mListener;

    public DrawerToolAdapter(Context context, List<DrawerBean.DataDTO.SystemToolsDTO> data) {
        this(context, data, R.layout.item_drawer_tool);
    }

    protected DrawerToolAdapter(Context context, List<? extends DrawerBean.DataDTO.SystemToolsDTO> data, int layout) {
        mContext = context;
        mData = data;
        mLayout = layout;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolHolder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolHolder holder, int position) {
        DrawerBean.DataDTO.SystemToolsDTO item = mData.get(position);
        if (item == null) {
            return;
        }
        holder.title.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getImg())) {
            GlideUtils.loadNetworkImage(mContext, holder.icon, item.getImg());
        }
        final int index = position;
        // The click reads mListener when the tap happens, so a listener set after binding is still
        // used. The index reported is the position this row was bound at.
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

    public static class ToolHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        public ToolHolder(View itemView) {
            super(itemView);
            // Every layout passed in must carry both ids; findViewById returns null for a missing
            // one, and setText on a null title then throws.
            icon = itemView.findViewById(R.id.iv_drawer_item_icon);
            title = itemView.findViewById(R.id.tv_drawer_item_title);
        }
    }
}
