/*
 * Defines the contract of the tripartite card holders: onBindView draws a card from its
 * TSShopOwnerTypeBean, and onRefreshView is an optional hook for new data.
 */
package com.ralbevex.tripartitesaas.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;

/**
 * Base of the tripartite home's card holders: a full bind, and a refresh with new data that does
 * nothing unless the card overrides it.
 */
public abstract class TSBaseViewHolder extends RecyclerView.ViewHolder {

    public TSBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(Context context, TSShopOwnerTypeBean typeBean);

    /**
     * A holder that does not override this keeps its old content when refreshed.
     */
    public void onRefreshView(TSShopOwnerTypeBean bean) {
    }
}
