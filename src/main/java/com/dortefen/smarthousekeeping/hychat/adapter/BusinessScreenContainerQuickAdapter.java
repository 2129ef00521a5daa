/*
 * Shows one chip per option in a list that the caller owns. Each chip's selected state and text
 * colour follow that option's isSelectedStatus. A tap only passes the position to the listener. To
 * change the highlight, the caller must update the options and notify the adapter.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.view.rollerview.OnItemClickListener;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.BusinessScreenResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * The status chips above the business list; the chip whose option is selected is highlighted.
 */
public class BusinessScreenContainerQuickAdapter extends RecyclerView.Adapter<BusinessScreenContainerQuickAdapter.ChipHolder> {
    private final Activity mContext;
    /**
     * The caller's list, held without copying; changes made by the caller appear after a notify
     * call.
     */
    private final List<BusinessScreenResponse.DataDTO.OptionsDTO> mData;
    private OnItemClickListener mListener;

    public BusinessScreenContainerQuickAdapter(Activity context, List<BusinessScreenResponse.DataDTO.OptionsDTO> data) {
        mContext = context;
        mData = data;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(LayoutInflater.from(mContext).inflate(R.layout.item_business_screen_quick, parent, false));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, final int position) {
        BusinessScreenResponse.DataDTO.OptionsDTO option = mData.get(position);
        holder.name.setText(option.getName());
        // The selected state lets a state-list background in the layout follow the option.
        holder.name.setSelected(option.isSelectedStatus());
        // A selected option gets color_s_ff552e and every other option gets color_333333.
        holder.name.setTextColor(mContext.getResources().getColor(option.isSelectedStatus() ? R.color.color_s_ff552e : R.color.color_333333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (mListener != null) {
                    // Nothing here changes selection; the listener decides what a tap means.
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChipHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_screen_name);
        }
    }
}
