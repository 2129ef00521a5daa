/*
 * Shows the daily sign-in page by inflating its layout and then driving SignInModel, supplied by
 * createModel, through view setup, title bar, list, data loading and listeners in that fixed
 * order.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.welfare.SignInModel;

/**
 * 每日签到页：月历、连续签到天数和通宝，逻辑在 SignInModel。
 */
public class SignInActivity extends BaseActivity<SignInModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        model.initView();
        model.setTitleBar();
        model.setRecyclerView();
        model.initData();
        model.setListener();
    }

    @Override
    public SignInModel createModel() {
        // Each activity instance gets its own model built around it.
        return new SignInModel(this);
    }
}
