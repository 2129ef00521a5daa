/*
 * Binds the navigation bar's "more" entries to a pop-up list. Each row shows the entry's title
 * and, when it has an icon address, loads that icon with GlideUtils. Taps go through the adapter's
 * own OnItemClickListener, with the tapped view and its position, to whatever object set it.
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

import com.pririlia.R;
import com.netbean.NaviBarBean;
import com.utils.GlideUtils;

import java.util.List;

/**
 * 导航栏pop菜单的列表：每行一个图标和标题
 */
public class NaviPopMenuAdapter extends RecyclerView.Adapter<NaviPopMenuAdapter.MenuHolder> {
    private final Context mContext;
    /**
     * Held, not copied; a null list gives zero rows.
     */
    private final List<NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO> mData;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A listener type of its own, separate from the drawer's; it also passes the tapped row view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public NaviPopMenuAdapter(Context context, List<NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_navi_pop_menu, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO bean = mData.get(position);
        if (bean == null) {
            return;
        }
        holder.tvTitle.setText(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getIcon())) {
            GlideUtils.loadNetworkImage(mContext, holder.ivIcon, bean.getIcon());
        }
        // getAdapterPosition is read when the tap happens, so the position follows inserts and
        // removals made since binding. While the row is being removed it is
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        MenuHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_navi_pop_menu_icon);
            tvTitle = itemView.findViewById(R.id.tv_navi_pop_menu_title);
        }
    }
}
