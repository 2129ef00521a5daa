/*
 * Shows one customer tag per row as a text label, optionally recolored. The text color and the
 * background fill come from color strings on each CustomerTagItemBean. HyCustomerListAdapter
 * creates an instance of this adapter for each tag strip on every bind.
 */
package com.dortefen.smarthousekeeping.adapter.customer;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.customer.CustomerTagItemBean;

import java.util.List;

public class HyCustomerTagListAdapter extends RecyclerView.Adapter<HyCustomerTagListAdapter.CustomerTagViewHolder> {

    /**
     * A null list gives a count of 0.
     */
    protected List<CustomerTagItemBean> beans = null;

    public HyCustomerTagListAdapter(List<CustomerTagItemBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }

        return beans.size();
    }

    @Override
    public CustomerTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hy_customer_tag, parent, false);
        return new CustomerTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerTagViewHolder holder, int position) {
        // A null entry leaves the recycled label exactly as it was.
        CustomerTagItemBean bean = beans.get(position);
        if (bean == null) {
            return;
        }

        holder.tvTag.setText(bean.value);
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // malformed input. An empty or null color leaves whatever text color the view already had.
        if (!TextUtils.isEmpty(bean.color)) {
            holder.tvTag.setTextColor(Color.parseColor(bean.color));
        }

        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            // The cast requires the tag layout's background to be a GradientDrawable. setColor
            // changes the fill of this view's own copy, so other tags keep their colors.
            GradientDrawable drawable = (GradientDrawable) holder.tvTag.getBackground().mutate();
            drawable.setColor(Color.parseColor(bean.backgroundColor));
        }
    }

    public static class CustomerTagViewHolder extends RecyclerView.ViewHolder {

        TextView tvTag;

        public CustomerTagViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_customer_tag);
        }
    }
}
