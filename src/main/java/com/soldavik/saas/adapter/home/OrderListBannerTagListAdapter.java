/*
 * Renders order reminder tags as outlined chips. Each tag's title is shown in tv_tag in the tag's
 * own colour string. The stroke of the ll_tag background is recoloured to that same colour.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.HomeOrderRemindListBean;

import java.util.List;

public class OrderListBannerTagListAdapter extends RecyclerView.Adapter {
    private final Context mContext;

    private final List<HomeOrderRemindListBean.RemindTagItemsDTO> mData;


    public OrderListBannerTagListAdapter(Context context, List<HomeOrderRemindListBean.RemindTagItemsDTO> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopOwnerTagListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_order_tag_list_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns early and binds nothing, so a recycled holder keeps the text and
        // colours of its earlier row.
        HomeOrderRemindListBean.RemindTagItemsDTO dataBean = mData.get(position);
        if (dataBean == null) {
            return;
        }
        ((ShopOwnerTagListHolder) holder).tv_tag.setText(dataBean.getTitle());
        ((ShopOwnerTagListHolder) holder).tv_tag.setTextColor(Color.parseColor(dataBean.getColor()));
        // The cast needs the layout's background to be a GradientDrawable. mutate() gives this
        // view its own drawable state, so setStroke does not recolour the other chips that share
        // the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) ((ShopOwnerTagListHolder) holder).ll_tag.getBackground().mutate();
        // The stroke width is 1 pixel, not dp. Color.parseColor accepts "#RRGGBB" or "#AARRGGBB"
        // and throws IllegalArgumentException for other strings.
        gradientDrawable.setStroke(1, Color.parseColor(dataBean.getColor()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A non-static inner class that caches the tag text and its container for binding.
     */
    public class ShopOwnerTagListHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;
        LinearLayout ll_tag;

        public ShopOwnerTagListHolder(@NonNull View view) {
            super(view);
            tv_tag =  view.findViewById(R.id.tv_tag);
            ll_tag = view.findViewById(R.id.ll_tag);
        }
    }
}
