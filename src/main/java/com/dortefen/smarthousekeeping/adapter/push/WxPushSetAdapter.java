/*
 * Lists WeChat push-notification switches. Each row uses either a title-and-toggle layout or one
 * that adds a description line, chosen by whether the item has a description. getItemViewType
 * returns 1 or 2, onCreateViewHolder inflates the matching wx layout, and onBindViewHolder picks
 * the bind method from the holder's class. A single listener supplied through setListener handles
 * every toggle click and finds the row from the position tag on the toggle.
 */
package com.dortefen.smarthousekeeping.adapter.push;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchBean;

import java.util.List;

public class WxPushSetAdapter extends RecyclerView.Adapter {
    final private Context mContext;
    final private List<PushSwitchBean> mData;
    private View.OnClickListener mListener;

    public WxPushSetAdapter(Context context, List<PushSwitchBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Only rows bound after this call get the tag and click handler; rows bound earlier need
     * rebinding to respond.
     */
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets the simple layout; every other type value falls through to the complex
        // one.
        if (viewType == 1) {
            return new SingleSetViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_item_wx_push_set_simple, parent,false));
        } else {
            return new ComplexSetViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_item_wx_push_set_complex, parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder class is equivalent to the view type, because each type
        // creates exactly one holder class.
        if (holder instanceof SingleSetViewHolder) {
            bindSingleSetViewHolder(holder, position);
        } else {
            bindComplexSetViewHolder(holder, position);
        }
    }

    private void bindComplexSetViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ComplexSetViewHolder tmpHolder = (ComplexSetViewHolder) holder;
        // The toggle is checked only when the switch state equals 1.
        tmpHolder.tbSwitch.setChecked(mData.get(position).getSwitchState() == 1);
        tmpHolder.tvDesc.setText(mData.get(position).getBizDescribe());
        tmpHolder.tvTitle.setText(mData.get(position).getBizName());
        if (mListener != null) {
            // The stored position is the adapter position at bind time, which the listener uses to
            // look up the item.
            tmpHolder.tbSwitch.setTag(position);
            tmpHolder.tbSwitch.setOnClickListener(mListener);
        }
    }

    private void bindSingleSetViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SingleSetViewHolder tmpHolder = (SingleSetViewHolder) holder;
        tmpHolder.tbSwitch.setChecked(mData.get(position).getSwitchState() == 1);
        tmpHolder.tvTitle.setText(mData.get(position).getBizName());
        if (mListener != null) {
            tmpHolder.tbSwitch.setTag(position);
            tmpHolder.tbSwitch.setOnClickListener(mListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose description is null or empty use the simple layout.
        if (TextUtils.isEmpty(mData.get(position).getBizDescribe())) {
            return  1;
        } else {
            return  2;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    class SingleSetViewHolder extends RecyclerView.ViewHolder {
        ToggleButton tbSwitch;
        TextView tvTitle;

        public SingleSetViewHolder(View itemView) {
            super(itemView);
            tbSwitch = itemView.findViewById(R.id.tb_check);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    class ComplexSetViewHolder extends RecyclerView.ViewHolder {
        ToggleButton tbSwitch;
        TextView tvDesc;
        TextView tvTitle;

        public ComplexSetViewHolder(View itemView) {
            super(itemView);
            tbSwitch = itemView.findViewById(R.id.tb_check);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
