/*
 * Shows a BusinessTopBean's items in a four-column grid through MainBusinessServiceAdapter,
 * building a new adapter only when the bound items list changes.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.growup.MainBusinessServiceAdapter;
import com.dortefen.smarthousekeeping.bean.growup.BusinessTopBean;

public class BusinessTopViewHolder extends BaseGrowUpViewHolder<BusinessTopBean> {


    private final RecyclerView mRecyclerView;
    private MainBusinessServiceAdapter mMainAdapter;
    /**
     * The items list the current adapter was built from, kept only for a reference comparison,
     * hence typed Object.
     */
    private Object mBoundItems;
    private GridLayoutManager mMainGridLayoutManage;

    public BusinessTopViewHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.rv_business);
    }

    @Override
    public void onBindView(BusinessTopBean bean) {
        int spanCount = 4;
        // Created on the first bind only; later binds keep it and its four columns.
        if (mMainGridLayoutManage == null) {
            mMainGridLayoutManage = new GridLayoutManager(itemView.getContext(), spanCount);
            mRecyclerView.setLayoutManager(mMainGridLayoutManage);
        }

        // The adapter is built from the bound bean's items. Later binds with the same items only notify it.
        if (mMainAdapter == null || mBoundItems != bean.items) {
            mBoundItems = bean.items;
            mMainAdapter = new MainBusinessServiceAdapter(itemView.getContext(), bean.items);
            mRecyclerView.setAdapter(mMainAdapter);
        } else {
            // A list that is the same object but was changed in place is redrawn here; a new list
            // with equal contents takes the other branch and gets a new adapter.
            mMainAdapter.notifyDataSetChanged();
        }
    }
}
