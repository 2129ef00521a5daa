/*
 * Abstract RecyclerView holder for shop page rows, each bound from a ShopPageTypeBean.
 */
package com.dortefen.smarthousekeeping.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;

/**
 * Subclasses must implement onBindView; onRefreshView does nothing unless a subclass overrides it.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 第一次绑定
     * @param bean
     */
    public abstract void onBindView(ShopPageTypeBean bean);

    /**
     * 多次刷新
     *
     * @param bean
     */
    public void onRefreshView(ShopPageTypeBean bean) {
    }
}
