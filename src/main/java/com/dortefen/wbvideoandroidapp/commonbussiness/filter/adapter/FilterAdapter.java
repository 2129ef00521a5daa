/*
 * Shows bundled filters in a RecyclerView, all rows with the same icon and each row with its
 * filter's name. setDate loads the filters in map order, setSelected marks one row, and a tap
 * hands the filter's position and subname to the listener. The positions match the keys
 * RecFiltersRegister assigns, because that code keys each list 0, 1, 2 in insertion order.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.filter.register.RecFiltersRegister;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A row of filters (icon and name); the selected one is marked. A tap reports the filter's
 * position and its LUT's name.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private final Context mContext;
    private final int mIconId;
    private final List<RecFiltersRegister.Filter> mFilters = new ArrayList<>();
    /**
     * -1 marks no row; an index past the list also marks none.
     */
    private int mSelected = -1;
    private OnFilterSelectedListener mListener;

    public FilterAdapter(Context context, int iconId) {
        mContext = context;
        mIconId = iconId;
    }

    /**
     * Copies the values in the LinkedHashMap's insertion order, so row i is the filter with key i;
     * null empties the list.
     */
    public void setDate(LinkedHashMap<Integer, RecFiltersRegister.Filter> filters) {
        mFilters.clear();
        if (filters != null) {
            mFilters.addAll(filters.values());
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; the mark appears on the next bind, so the caller must refresh the
     * rows itself.
     */
    public void setSelected(int position) {
        mSelected = position;
    }

    public void setFilterSelectedListener(OnFilterSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rec_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecFiltersRegister.Filter filter = mFilters.get(position);
        holder.icon.setImageResource(mIconId);
        holder.name.setText(filter.getName());
        // Every bind resets the selected state, so a recycled row never keeps an old mark.
        holder.itemView.setSelected(position == mSelected);
        holder.itemView.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            // Reads the holder's current position at tap time rather than the bound one, so the
            // index stays correct after inserts or removals.
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                // Passes the subname (the LUT's name) as the id; taps during a removal animation
                // (NO_POSITION) or with no listener are dropped.
                mListener.onFilterSelected(pos, mFilters.get(pos).getSubname());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_rec_filter_icon);
            name = itemView.findViewById(R.id.tv_rec_filter_name);
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int pos, String id);
    }
}
