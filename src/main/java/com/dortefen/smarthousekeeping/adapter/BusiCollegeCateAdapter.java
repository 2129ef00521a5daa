/*
 * Shows the business-college categories as a grid or list of icon-and-name cells. It passes each
 * tap to an optional listener that the host sets with setOnItemClickListener. The adapter only
 * reads the bean list that the constructor receives.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.BusiCollegeCateBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class BusiCollegeCateAdapter extends RecyclerView.Adapter<BusiCollegeCateAdapter.BusiCollegeCateViewHolder> {

    Context context;
    List<BusiCollegeCateBean> busiCollegeCateBeanList;

    public BusiCollegeCateAdapter(Context context, List<BusiCollegeCateBean> busiCollegeCateBeanList) {
        this.context = context;
        this.busiCollegeCateBeanList = busiCollegeCateBeanList;
    }

    @NonNull
    @Override
    public BusiCollegeCateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BusiCollegeCateViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_busi_college_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BusiCollegeCateViewHolder holder, final int position) {
        final BusiCollegeCateBean bean = busiCollegeCateBeanList.get(position);
        // The icon is taken as a drawable resource id, so each bean must carry a resource
        // reference and not a URL.
        holder.iv_college_cate.setImageResource(bean.getIcon());
        holder.tv_college_cate.setText(bean.getName());

        // The tap is reported to WmdaAgent and then passed on with the row position and its bean.
        // If no listener has been set, nothing else happens.
        holder.ll_college_cate_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position,bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 cells.
        return busiCollegeCateBeanList != null ? busiCollegeCateBeanList.size() : 0;
    }

    public class BusiCollegeCateViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_college_cate_item;
        ImageView iv_college_cate;
        TextView tv_college_cate;

        public BusiCollegeCateViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_college_cate_item = itemView.findViewById(R.id.ll_college_cate_item);
            iv_college_cate = itemView.findViewById(R.id.iv_college_cate);
            tv_college_cate = itemView.findViewById(R.id.tv_college_cate);
        }
    }

    /**
     * Optional callback for category taps; it stays null unless setOnItemClickListener is called.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position,BusiCollegeCateBean cateBean);
    }
}
