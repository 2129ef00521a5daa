/*
 * Shows the entries of HomeKinKongDataBean in a five-column grid. onBindView and onRefreshView
 * both store the bean and run refreshUI with the item view's context, so a refresh redraws the
 * grid exactly as a first bind does.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.KinkongAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.HomeKinKongDataBean;
import com.soldavik.saas.bean.home.HomeKinKongListBean;

import java.util.List;

public class KinkongHolder extends SHomeBaseViewHolder {

    private final RecyclerView rv_func;

    private KinkongAdapter adapter;
    private HomeKinKongDataBean cardInfoBean;

    public KinkongHolder(View itemView) {
        super(itemView);
        rv_func = itemView.findViewById(R.id.rv_func);
    }

    @Override
    public void onRefreshView(BaseHomeDataBean baseKinKongDataBean) {
        cardInfoBean = (HomeKinKongDataBean) baseKinKongDataBean;
        refreshUI(itemView.getContext());
    }

    @Override
    public void onBindView(Context context, BaseHomeDataBean bean) {
        cardInfoBean = (HomeKinKongDataBean) bean;
        refreshUI(itemView.getContext());
    }

    private void refreshUI(Context mContext) {
        // A null bean or null list leaves the grid as it was.
        if (cardInfoBean == null || cardInfoBean.getData() == null) {
            return;
        }
        List<HomeKinKongListBean> data = cardInfoBean.getData();
        // An empty list also skips the update, so the grid keeps the adapter and entries from the
        // last non-empty bind.
        if(data.size()>0){
            // With 5 columns, a list of 7 entries lays out as a row of 5 and a row of 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
            rv_func.setLayoutManager(gridLayoutManager);
            // Tells RecyclerView that adapter content changes do not alter its own size.
            rv_func.setHasFixedSize(true);

            adapter = new KinkongAdapter(mContext, data);
            rv_func.setAdapter(adapter);
        }
    }
}
