/*
 * Extends the base list adapter: each row is a SparseArrayViewHolder over item_order_list, and
 * bindDataToItemView fills it from the OrderBean at that position.
 */
package com.ixralia.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.ixralia.R;
import com.ixralia.bean.OrderListResponse;

import java.util.ArrayList;

/**
 * Rows of the grabbed-order list: title and time.
 */
public class OrderListAdapter extends BaseRecyclerViewAdapter<OrderListResponse.OrderBean, BaseRecyclerViewAdapter.SparseArrayViewHolder> {

    public OrderListAdapter(Context context, ArrayList<OrderListResponse.OrderBean> list) {
        super(context, list);
    }

    @Override
    public SparseArrayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SparseArrayViewHolder(inflateItemView(parent, R.layout.item_order_list));
    }

    @Override
    protected void bindDataToItemView(SparseArrayViewHolder holder, int position) {
        OrderListResponse.OrderBean bean = getItem(position);
        // setText returns the holder, so both fields are set in one chain; a null title or time is
        // passed through as it is.
        holder.setText(R.id.tv_order_title, bean.getTitle())
                .setText(R.id.tv_order_time, bean.getTime());
    }
}
