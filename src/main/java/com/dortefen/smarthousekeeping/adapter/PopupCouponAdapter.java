/*
 * Fills the coupon popup's list view with the same item layout as the coupon list, setting name,
 * amount, usage text and validity on each row. As a BaseAdapter it reuses convertView, inflating
 * only when the list offers no recycled row, and takes each item id from the coupon's getId.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.PopupCouponListData;

import java.util.List;

/**
 * The coupons of the coupon popup: name, amount, how to use it and until when, as in the coupon list.
 */
public class PopupCouponAdapter extends BaseAdapter {
    private final Activity mContext;
    private final List<PopupCouponListData> mData;

    public PopupCouponAdapter(Activity context, List<PopupCouponListData> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero; getItem and getItemId read the list directly, which is only
        // reached while getCount is above zero.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PopupCouponListData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout params and leaves
            // attaching to the list view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list, parent, false);
        }
        // All four views are looked up and overwritten on every call, so a recycled row shows only
        // the current coupon.
        PopupCouponListData data = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(data.getCardName());
        ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText(data.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_coupon_desc)).setText(data.getUseDesc());
        ((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText(data.getValidTime());
        return convertView;
    }
}
