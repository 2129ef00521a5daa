/*
 * Shows business lines as tappable RecyclerView rows, each with a rounded network image and a
 * title. The caller builds the adapter with a list and then registers a callback through
 * setListener. When a row is tapped, the row's position and that item's getSource value are passed
 * back through the callback.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.pririlia.R;
import com.netbean.DrawerBean;
import com.utils.GlideUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class SwitchRoleAdapter extends RecyclerView.Adapter<SwitchRoleAdapter.SwitchRoleHolder> {
    private final Context mContext;
    private final List<DrawerBean.DataDTO.BusinessLineDTO> mData;
    private OnItemClickListener mListener;

    /**
     * Callback for row taps, where source is the tapped item's getSource value passed through
     * unchanged.
     */
    public static interface OnItemClickListener {
        void onItemClick(int position, String source);
    }

    /**
     * Set this before any row can be tapped, because the click handler calls the listener without
     * a null check.
     */
    public void setListener(OnItemClickListener l) {
        mListener = l;
    }

    public SwitchRoleAdapter(Context context, List<DrawerBean.DataDTO.BusinessLineDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public SwitchRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_drawer_switch_role without attaching it, because RecyclerView attaches the
        // returned row itself.
        return new SwitchRoleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drawer_switch_role, parent, false));
    }

    @Override
    public void onBindViewHolder(SwitchRoleHolder holder, @SuppressLint("RecyclerView") int position) {
        // An empty list or a null item skips binding, so the row keeps the image, title and click
        // handler it already had.
        if (mData != null && mData.size() > 0) {
            DrawerBean.DataDTO.BusinessLineDTO businessLineDTO = mData.get(position);
            if (businessLineDTO != null) {
                // Image and title are each set only when non-empty, and icon_saas_default_portrait
                // is passed as the image placeholder.
                if (!TextUtils.isEmpty(businessLineDTO.getImg())) {
                    //设置图片
                    GlideUtils.loadNetworkCornerImageWithPlaceholder(mContext,holder.mIvIcon, businessLineDTO.getImg(), R.mipmap.icon_saas_default_portrait, 0);
                }
                if (!TextUtils.isEmpty(businessLineDTO.getTitle())) {
                    //设置标题
                    holder.tvRolePortrait.setText(businessLineDTO.getTitle());
                }

                //点击事件
                holder.mllRolePortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to WmdaAgent first, then forwards it to the listener.
                        WmdaAgent.onViewClick(v);
                        // position was captured at bind time, so it is the index this row had when
                        // it was last bound.
                        mListener.onItemClick(position, businessLineDTO.getSource());
                    }
                });
            }

        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty and produces zero rows.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Looks up the three row views once, when a row is inflated, so binding can reuse them.
     */
    public static class SwitchRoleHolder extends RecyclerView.ViewHolder {

        ImageView mIvIcon;
        LinearLayout mllRolePortrait;
        TextView tvRolePortrait;

        public SwitchRoleHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_role_portrait);
            mllRolePortrait = itemView.findViewById(R.id.ll_role_portrait);
            tvRolePortrait = itemView.findViewById(R.id.tv_role_portrait);

        }
    }

}
