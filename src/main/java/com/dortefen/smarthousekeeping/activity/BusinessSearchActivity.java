/*
 * Sets its layout and then hands all work to BusinessSearchModel, which createModel builds around
 * this activity. setContentView runs before the model's calls, which then run in the order
 * initView, initTitleBar, initListener, initData on every create.
 */
package com.dortefen.smarthousekeeping.activity;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.business.BusinessSearchModel;

/**
 * 商机搜索：按关键词搜索商机、通话与访客。
 */
public class BusinessSearchActivity extends BaseActivity<BusinessSearchModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_search);
        model.initView();
        model.initTitleBar();
        model.initListener();
        model.initData();
    }

    @Override
    protected BusinessSearchModel createModel() {
        return new BusinessSearchModel(this);
    }
}
