/*
 * Shows business-service entries as an icon and title loaded from BusinessBean. Tapping an entry
 * opens its URL in CommonHybridActicity. Binding and clicking both report analytics through point:
 * 10397 marks an entry being bound and 10398 a click, and both carry the user's city code and the
 * entry title.
 */
package com.dortefen.smarthousekeeping.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.UserUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.growup.BusinessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainBusinessServiceAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final  ArrayList<BusinessBean> mData;

    public MainBusinessServiceAdapter(Context context, ArrayList<BusinessBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout_* attributes of the item XML are not
        // applied, so RecyclerView's default layout params are used instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_main_business, null, false);
        return new MainBusinessServiceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BusinessBean businessBean = mData.get(position);

        // Bitmaps go through Glide's full disk cache, and the same default shop icon is shown both
        // while loading and on failure.
        Glide.with(mContext)
                .load(businessBean.getPic())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.shop_icon_default)
                .error(R.mipmap.shop_icon_default)
                .into(((MainBusinessServiceAdapter.ViewHolder) holder).mIvIcon);

        ((ViewHolder) holder).mTvName.setText(businessBean.getTitle());

        ((ViewHolder) holder).mRootView.setOnClickListener(v -> {
            // Opens the entry URL with an empty title and the string "true" as the last argument,
            // then reports the click.
            mContext.startActivity(CommonHybridActicity.newIntent(mContext, "", businessBean.getUrl(), "true"));
            point(10398L, businessBean);
        });

        // Sent on every bind, so an entry scrolled off and back on reports 10397 again.
        point(10397L, businessBean);
    }

    /**
     * Fills city code and title for both codes and adds next_url only for 10398. A bind of an
     * entry titled "X" therefore sends two fields, and a click sends three.
     */
    private void point(long code, BusinessBean businessBean) {
        Map<String, String> maps = new HashMap<>(3);
        maps.put("businessServiceCity", UserUtils.getCityCode(mContext));
        maps.put("incon_name", businessBean.getTitle());
        if (10398L == code) {
            maps.put("next_url", businessBean.getUrl());
        }
        WMDAUtils.points(code,mContext, maps);
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return (mData != null && !mData.isEmpty()) ? mData.size() : 0;
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView mIvIcon;
        private final TextView mTvName;
        private final View mRootView;
        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            mIvIcon = itemView.findViewById(R.id.iv_icon_service);
            mTvName = itemView.findViewById(R.id.tv_service_name);
        }
    }

}
