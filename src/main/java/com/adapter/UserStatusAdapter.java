/*
 * Binds user status entries to RecyclerView rows, each with a title, a subtitle and a divider. A
 * row also shows either an online toggle or an image, depending on the entry's type. Title and
 * subtitle text and colours come from the entry when they are present. Tapping the toggle area or
 * the image passes the row position to the listener given through setListener.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.pririlia.R;
import com.netbean.DrawerBean;
import com.utils.GlideUtils;
import com.view.rollerview.OnItemClickListener;

import java.util.List;

/**
 * 用户状态
 */
public class UserStatusAdapter extends RecyclerView.Adapter<UserStatusAdapter.UserStatusHolder> {
    private final Context mContext;
    private final List<DrawerBean.DataDTO.StatusListDTO> mData;
    /**
     * The listener takes only a row position, which the caller uses to look up the entry.
     */
    private OnItemClickListener mListener;

    /**
     * Set this before rows can be tapped, since both click handlers call the listener directly.
     */
    public void setListener(OnItemClickListener l) {
        mListener = l;
    }

    public UserStatusAdapter(Context context, List<DrawerBean.DataDTO.StatusListDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public UserStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserStatusHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_status, parent, false));
    }

    @Override
    public void onBindViewHolder(UserStatusHolder holder, @SuppressLint("RecyclerView") int position) {
        if (mData != null && mData.size() > 0) {
            // The divider is hidden only on the last row; for example, with 3 entries row 2 gets
            // GONE and rows 0 and 1 stay VISIBLE.
            holder.view_line.setVisibility(mData.size() - 1 == position ? View.GONE : View.VISIBLE);//分割线
            if (mData.get(position).getTitle() != null && !TextUtils.isEmpty(mData.get(position).getTitle().getText())) {
                // Appends （在线） when getSignStatus is 1 and （离线） otherwise; for non-toggle rows
                // this text is replaced below.
                holder.tv_title.setText(mData.get(position).getTitle().getText() + (mData.get(position).getSignStatus() == 1 ? "（在线）" : "（离线）"));//设置标题
            }

            if (mData.get(position).getTitle() != null && !TextUtils.isEmpty(mData.get(position).getTitle().getColor())) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as a malformed hex value.
                holder.tv_title.setTextColor(Color.parseColor(mData.get(position).getTitle().getColor()));//设置标题颜色
            }

            if (mData.get(position).getSubTitle() != null && !TextUtils.isEmpty(mData.get(position).getSubTitle().getText())) {
                holder.tv_subtitle.setText(mData.get(position).getSubTitle().getText());//设置副标题
            }

            if (mData.get(position).getSubTitle() != null && !TextUtils.isEmpty(mData.get(position).getSubTitle().getColor())) {
                holder.tv_subtitle.setTextColor(Color.parseColor(mData.get(position).getSubTitle().getColor()));//设置副标题颜色
            }


            // Type 1 shows the toggle layout and hides the image, and any other type does the
            // reverse.
            if (mData.get(position).getType() == 1) {//1是开关
                holder.iv_status_icon.setVisibility(View.GONE);//图
                holder.ll_online_status.setVisibility(View.VISIBLE);//开关
                // The toggle starts checked only when the sign status is 1, which matches the （在线）
                // suffix.
                holder.tb_online_status.setChecked(mData.get(position).getSignStatus() == 1);//初始化开关状态
                if (mData.get(position).getTitle() != null && !TextUtils.isEmpty(mData.get(position).getTitle().getText())) {
                    // Sets the same suffixed text as the earlier title step, so toggle rows keep
                    // the status suffix.
                    holder.tv_title.setText(mData.get(position).getTitle().getText() +
                            (mData.get(position).getSignStatus() == 1 ? "（在线）" : "（离线）"));
                }
            } else {//其他是图
                holder.iv_status_icon.setVisibility(View.VISIBLE);//图
                holder.ll_online_status.setVisibility(View.GONE);//开关

                // The image is loaded only for a non-empty URL; otherwise the view keeps whatever
                // it showed before.
                if (!TextUtils.isEmpty(mData.get(position).getImg())) {
                    GlideUtils.loadNetworkImage(mContext, holder.iv_status_icon, mData.get(position).getImg());
                }
                if (mData.get(position).getTitle() != null && !TextUtils.isEmpty(mData.get(position).getTitle().getText())) {
                    // Overwrites the suffixed title set earlier, so image rows show the title
                    // without online or offline text.
                    holder.tv_title.setText(mData.get(position).getTitle().getText());
                }

            }

            // Both handlers are attached on every bind regardless of type, but the GONE view of
            // the pair receives no taps.
            holder.ll_online_status.setOnClickListener(view -> mListener.onItemClick(position));//用户状态开关点击

            holder.iv_status_icon.setOnClickListener(view -> mListener.onItemClick(position));//用户状态图点击

        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Looks up each row view once, when the row is inflated.
     */
    public static class UserStatusHolder extends RecyclerView.ViewHolder {

        ImageView iv_status_icon;//状态的图
        ToggleButton tb_online_status;//状态的在线开关
        TextView tv_title, tv_subtitle;//标题和副标题
        View view_line;//分割线
        LinearLayout ll_online_status;//在线开关的布局

        public UserStatusHolder(View itemView) {
            super(itemView);
            iv_status_icon = itemView.findViewById(R.id.iv_status_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            view_line = itemView.findViewById(R.id.view_line);
            ll_online_status = itemView.findViewById(R.id.ll_online_status);
            tb_online_status = itemView.findViewById(R.id.tb_online_status);
        }
    }

}
