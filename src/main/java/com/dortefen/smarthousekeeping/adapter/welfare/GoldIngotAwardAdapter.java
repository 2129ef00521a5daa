/*
 * Shows grouped reward records: each outer row prints a group's completion time and hosts a nested
 * RecyclerView that lists the group's entries through GoldIngotInfoAdapter. setData copies the
 * given groups into the adapter's own list and refreshes it. Each bind builds a fresh inner
 * adapter and layout manager for the nested list.
 */
package com.dortefen.smarthousekeeping.adapter.welfare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.welfare.GoldIngotInfoBean;

import java.util.ArrayList;

public class GoldIngotAwardAdapter extends RecyclerView.Adapter<GoldIngotAwardAdapter.GoldIngotHolder> {

    /**
     * The adapter's own copy of the groups; because it is final, setData clears and refills it
     * rather than replacing it.
     */
    private final ArrayList<GoldIngotInfoBean> mDate = new ArrayList<>();


    @Override
    public GoldIngotHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gold_ingot_rebate, null, false);
        return new GoldIngotHolder(view);
    }

    /**
     * The list must be non-null; later changes to the caller's list do not affect what is shown
     * until setData is called again.
     */
    public void setData(ArrayList<GoldIngotInfoBean> list) {
        mDate.clear();
        mDate.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GoldIngotHolder viewHolder, int position) {
        final GoldIngotInfoBean bean = mDate.get(position);
        viewHolder.tvRebateDate.setText(bean.completeTime);
        // A new inner adapter is created on every bind, so a recycled row never shows the previous
        // group's entries.
        GoldIngotInfoAdapter infoAdapter = new GoldIngotInfoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.itemView.getContext());
        viewHolder.rvRebateHistory.setLayoutManager(layoutManager);
        viewHolder.rvRebateHistory.setAdapter(infoAdapter);
        infoAdapter.setData(bean.infoList);
    }

    @Override
    public int getItemCount() {
        return mDate == null ? 0 : mDate.size();
    }


    static class GoldIngotHolder extends RecyclerView.ViewHolder {

        TextView tvRebateDate;
        RecyclerView rvRebateHistory;

        public GoldIngotHolder(View itemView) {
            super(itemView);
            tvRebateDate = itemView.findViewById(R.id.tv_rebate_date);
            rvRebateHistory = itemView.findViewById(R.id.rv_rebate_history);
        }
    }


}
