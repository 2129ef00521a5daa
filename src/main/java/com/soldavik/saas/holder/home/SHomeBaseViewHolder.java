/*
 * Card holders implement the full bind. A refresh defaults to a full bind with the item view's own
 * context, so a card overrides onRefreshView only to update in place.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.bean.home.BaseHomeDataBean;

/**
 * Base of the SaaS home card holders: a full bind, and a refresh with new data that binds again
 * unless the card overrides it.
 */
public abstract class SHomeBaseViewHolder extends RecyclerView.ViewHolder {

    public SHomeBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(Context context, BaseHomeDataBean bean);

    public void onRefreshView(BaseHomeDataBean bean) {
        onBindView(itemView.getContext(), bean);
    }
}
