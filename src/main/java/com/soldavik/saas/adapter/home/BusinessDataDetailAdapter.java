/*
 * Binds the small title and count cells shown in a business data card's two-column grid. Each cell
 * can take its title and count colors from its bean, shows "0" when the count is empty, and draws
 * the count in a font loaded from the app's assets. A tap only passes its position to the listener
 * set through setListener, so the enclosing card decides what opens.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.HomeBusinessDetailBean;
import com.utils.ColorUtils;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class BusinessDataDetailAdapter extends RecyclerView.Adapter<BusinessDataDetailAdapter.DetailHolder> {
    private final List<HomeBusinessDetailBean> mData;
    private final Context mContext;
    private OnItemClickListener mListener;

    /**
     * With no listener set, a tap is still recorded by WmdaAgent but does nothing else.
     */
    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public BusinessDataDetailAdapter(Context context, List<HomeBusinessDetailBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_data_detail, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, final int position) {
        // A null or empty list binds nothing, matching getItemCount returning 0.
        if (mData == null || mData.size() == 0) {
            return;
        }
        HomeBusinessDetailBean homeTodoListBean = mData.get(position);
        if (homeTodoListBean == null) {
            return;
        }
        holder.mTvTitle.setText(homeTodoListBean.getTitle());
        // The result of formatColor must be a string that Color.parseColor accepts. When it is
        // empty, the layout's own text color stays.
        String titleColor = ColorUtils.formatColor(homeTodoListBean.getTitleColor());
        if (!TextUtils.isEmpty(titleColor)) {
            holder.mTvTitle.setTextColor(Color.parseColor(titleColor));
        }
        String content = homeTodoListBean.getContent();
        // An empty or null content shows as "0", so the cell never appears blank.
        if (TextUtils.isEmpty(content)) {
            content = "0";
        }

        holder.mTvCount.setText(content);
        String contentColor = ColorUtils.formatColor(homeTodoListBean.getContentColor());
        if (!TextUtils.isEmpty(contentColor)) {
            holder.mTvCount.setTextColor(Color.parseColor(contentColor));
        }
        // The typeface is read from assets on every bind. If loading fails, the stack trace is
        // printed and the default font stays.
        try {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/don58-Medium_V1.31.ttf");
            holder.mTvCount.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener gets the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvCount;

        public DetailHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_business_data_detail_title);
            mTvCount = itemView.findViewById(R.id.tv_business_data_detail_count);
        }
    }
}
