/*
 * A thin shell around GrabAndOrderModel, the model createModel builds. onCreate sets the layout
 * before calling initView and then initData. The listener setter only forwards to the model, so
 * the list fragment hears filter changes.
 */
package com.ixralia.activity;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.ixralia.R;
import com.ixralia.model.GrabAndOrderModel;

/**
 * 抢单: the orders the merchant grabbed (or bought), in an OrderListFragment.
 */
public class GrabAndOrderActivity extends BaseActivity<GrabAndOrderModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_and_order);
        model.initView();
        model.initData();
    }

    @Override
    protected GrabAndOrderModel createModel() {
        return new GrabAndOrderModel(this);
    }

    /**
     * The list fragment registers here to refresh when the category or state filter changes.
     */
    public void setCategoryStateChangeListener(GrabAndOrderModel.OnCategoryStateChangeListener listener) {
        model.setCategoryStateChangeListener(listener);
    }
}
