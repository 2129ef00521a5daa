/*
 * Generic RecyclerView holder for grow-up rows; T narrows the bean type onBindView accepts, and
 * onRefreshView does nothing unless a subclass overrides it.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.bean.growup.BaseGrowUpBean;

public abstract class BaseGrowUpViewHolder<T extends BaseGrowUpBean> extends RecyclerView.ViewHolder {


    public BaseGrowUpViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 第一次绑定
     *
     * @param growUpBean
     */
    public abstract void onBindView(T growUpBean);

    /**
     * 多次刷新
     *
     * @param bean
     */
    public void onRefreshView(T bean) {
    }
}
