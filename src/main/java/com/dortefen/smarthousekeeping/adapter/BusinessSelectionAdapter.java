/*
 * Lists the business options that BusinessSelectionActivity offers, each with a title, a
 * description, an icon and a selected or unselected background. The list starts empty, and
 * adapterData replaces it and redraws every row. The activity serves as the context for inflating
 * views, reading resources and loading images through GlideUtils, and it receives row taps through
 * OnRecyclerViewItemClickListener.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.GlideUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.BusinessSelectionActivity;
import com.dortefen.smarthousekeeping.bean.BusinessSelectionBean;

import java.util.List;

public class BusinessSelectionAdapter extends RecyclerView.Adapter {

    /**
     * Receives row taps. It must be set before any row is tapped, because the row listener calls
     * it without a null check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private final BusinessSelectionActivity mContext;
    /**
     * Stays null until adapterData is called, and getItemCount reports 0 rows until then.
     */
    private List<BusinessSelectionBean.DataDTO.BusinessDTO> mBusinessDTOList;

    public BusinessSelectionAdapter(BusinessSelectionActivity context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BusinessSelectionHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_business_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The row is bound only when the list exists, is non-empty and has a non-null entry at
        // this position; otherwise the holder keeps whatever it showed before.
        if (mBusinessDTOList != null && mBusinessDTOList.size() > 0 && mBusinessDTOList.get(position) != null) {
            final BusinessSelectionHolder businessHolder = (BusinessSelectionHolder) holder;

            // isSelectedDefault chooses the selected or unselected background drawable for the
            // row.
            businessHolder.rl_online_promotion.setBackground(mBusinessDTOList.get(position).isSelectedDefault() ? mContext.getResources().getDrawable(R.drawable.bg_business_selection_selected) : mContext.getResources().getDrawable(R.drawable.bg_business_selection_unselected));

            //设置标题
            if (!TextUtils.isEmpty(mBusinessDTOList.get(position).getSjtSourceName())) {
                businessHolder.tv_business_title.setText(mBusinessDTOList.get(position).getSjtSourceName());
            }

            //设置内容
            if (!TextUtils.isEmpty(mBusinessDTOList.get(position).getDec())) {
                businessHolder.tv_business_content.setText(mBusinessDTOList.get(position).getDec());
            }

            //设置图标
            if (!TextUtils.isEmpty(mBusinessDTOList.get(position).getIcon())) {
                GlideUtils.loadNetworkImage(mContext, businessHolder.iv_business, mBusinessDTOList.get(position).getIcon());
            }

            // The lambda captures this bind's position and passes it to the listener, together
            // with the tapped view.
            businessHolder.rl_online_promotion.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
        }
    }

    @Override
    public int getItemCount() {
        return mBusinessDTOList == null ? 0 : mBusinessDTOList.size();
    }

    /**
     * Keeps a reference to the given list rather than a copy and redraws all rows; passing null
     * empties the list.
     */
    public void adapterData(List<BusinessSelectionBean.DataDTO.BusinessDTO> businessDTOList) {
        this.mBusinessDTOList = businessDTOList;
        notifyDataSetChanged();
    }

    public class BusinessSelectionHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_online_promotion;
        ImageView iv_business;
        TextView tv_business_title;
        TextView tv_business_content;

        public BusinessSelectionHolder(@NonNull View itemView) {
            super(itemView);
            rl_online_promotion = itemView.findViewById(R.id.rl_online_promotion);
            iv_business = itemView.findViewById(R.id.iv_business);
            tv_business_title = itemView.findViewById(R.id.tv_business_title);
            tv_business_content = itemView.findViewById(R.id.tv_business_content);
        }
    }
}
