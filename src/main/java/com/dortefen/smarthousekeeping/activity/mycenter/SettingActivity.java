/*
 * Settings screen shell whose model builds the views, loads data and then attaches listeners. The
 * sign-in SDK registration made by those listeners is undone on destroy, before the base class
 * tears down.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.SettingActivityModel;

/**
 * 设置页面：关于、权限、协议、清除缓存、退出登录与注销账号。
 */
public class SettingActivity extends BaseActivity<SettingActivityModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        model.initView();
        model.initData();
        model.setListener();
    }

    @Override
    protected SettingActivityModel createModel() {
        return new SettingActivityModel(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the sign-in SDK registration made in setListener.
        model.unregisterLoginSDK();
        super.onDestroy();
    }
}
