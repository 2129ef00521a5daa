/*
 * Shows coupons of one state as rows of name, amount, usage text and validity. The state is fixed
 * per adapter at construction, so showing several states needs one adapter per state, and only the
 * amount colour depends on it.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.CouponListData;

import java.util.ArrayList;

/**
 * 优惠券列表：cardState 1 待领取、2 已领取、3 已过期（已过期的券以灰色显示）。
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponViewHolder> {
    private final Activity mContext;
    private final ArrayList<CouponListData> mData;
    /**
     * Applies to every row; 3 turns the amount grey, and any other value keeps the highlight
     * colour.
     */
    private final int mCardState;

    public CouponListAdapter(Activity context, ArrayList<CouponListData> data, int cardState) {
        mContext = context;
        mData = data;
        mCardState = cardState;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        CouponListData data = mData.get(position);
        holder.tvName.setText(data.getCardName());
        holder.tvAmount.setText(data.getAmount());
        holder.tvDesc.setText(data.getUseDesc());
        holder.tvTime.setText(data.getValidTime());
        // Both branches set a colour explicitly, so a recycled row never keeps the colour from its
        // earlier bind.
        holder.tvAmount.setTextColor(mCardState == 3 ? Color.GRAY : Color.parseColor("#FF552E"));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvAmount, tvDesc, tvTime;

        CouponViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_coupon_amount);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            tvTime = (TextView) itemView.findViewById(R.id.tv_coupon_time);
        }
    }
}
