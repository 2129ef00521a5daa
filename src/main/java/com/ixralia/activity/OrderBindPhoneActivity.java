/*
 * Hands all work to OrderBindPhoneModel. onCreate sets the layout, then calls initView,
 * setTitleBar, setListener and initData in that order. onDestroy lets the model clean up after the
 * activity's own teardown.
 */
package com.ixralia.activity;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.ixralia.R;
import com.ixralia.model.OrderBindPhoneModel;

/**
 * 绑定手机号 before grabbing: number, SMS code with a 60 s timer, then the order page.
 */
public class OrderBindPhoneActivity extends BaseActivity<OrderBindPhoneModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bind_phone);
        model.initView();
        model.setTitleBar();
        model.setListener();
        model.initData();
    }

    @Override
    protected OrderBindPhoneModel createModel() {
        return new OrderBindPhoneModel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
