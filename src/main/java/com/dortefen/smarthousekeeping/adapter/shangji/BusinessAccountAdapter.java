/*
 * Binds a list of account options into rows of two text fields, colours both texts by each
 * option's selected flag, and forwards row taps to a listener. The caller owns both the list
 * passed to the constructor and the listener set through setListener. The adapter only reads the
 * list, so flipping selection flags and asking for a redraw are left to the caller, and a tap
 * reaches whatever listener was last set.
 */
package com.dortefen.smarthousekeeping.adapter.shangji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.view.rollerview.OnItemClickListener;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.BusinessScreenResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class BusinessAccountAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * Held by reference, not copied, so the caller's changes show once the caller notifies the
     * adapter.
     */
    private final List<BusinessScreenResponse.DataDTO.ParentAccountDTO.OptionsDTO> mData;

    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public BusinessAccountAdapter(Context context, List<BusinessScreenResponse.DataDTO.ParentAccountDTO.OptionsDTO> mOptionsList) {
        mContext = context;
        mData = mOptionsList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but attachToRoot false, so the row gets the RecyclerView's
        // layout params and RecyclerView stays in charge of adding it.
        BusinessAccountHolder holder = new BusinessAccountHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_business_account, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Both texts are recoloured in both branches, so a recycled row never keeps the highlight
        // of the option it showed before.
        if (mData.get(position).isSelectedStatus()){
            ((BusinessAccountHolder)holder).tv_account_title.setTextColor(mContext.getResources().getColor(R.color.color_s_ff552e));
            ((BusinessAccountHolder)holder).tv_account_number.setTextColor(mContext.getResources().getColor(R.color.color_s_ff552e));
        }else {
            ((BusinessAccountHolder)holder).tv_account_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            ((BusinessAccountHolder)holder).tv_account_number.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        ((BusinessAccountHolder)holder).tv_account_title.setText(mData.get(position).getName());
        ((BusinessAccountHolder)holder).tv_account_number.setText(mData.get(position).getId());
        ((BusinessAccountHolder)holder).ll_business_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is reported to WmdaAgent first, then the listener gets the position
                // captured when this row was bound.
                WmdaAgent.onViewClick(view);
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Inner holder that looks up the three views once per inflated row, so binding never searches
     * the view tree again.
     */
    public class BusinessAccountHolder extends RecyclerView.ViewHolder {

        TextView tv_account_title;
        TextView tv_account_number;

        LinearLayout ll_business_account;

        public BusinessAccountHolder(@NonNull View itemView) {
            super(itemView);
            tv_account_title = itemView.findViewById(R.id.tv_account_title);
            tv_account_number = itemView.findViewById(R.id.tv_account_number);
            ll_business_account = itemView.findViewById(R.id.ll_business_account);
        }


    }

}
