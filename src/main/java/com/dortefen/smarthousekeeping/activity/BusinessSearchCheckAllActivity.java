/*
 * Works like the plain search screen: it sets its layout, then drives BusinessSearchCheckAllModel,
 * built by createModel, through initView, initTitleBar, initListener and initData. Only initData
 * gets the launching Intent, so the module and key to page through are read after views and
 * listeners are in place.
 */
package com.dortefen.smarthousekeeping.activity;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.business.BusinessSearchCheckAllModel;

/**
 * 搜索结果：一个模块的全部搜索结果，分页加载（extras moduleType、searchKey）。
 */
public class BusinessSearchCheckAllActivity extends BaseActivity<BusinessSearchCheckAllModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_search_check_all);
        model.initView();
        model.initTitleBar();
        model.initListener();
        model.initData(getIntent());
    }

    @Override
    protected BusinessSearchCheckAllModel createModel() {
        return new BusinessSearchCheckAllModel(this);
    }
}
