/*
 * Builds the About screen by calling AboutActivityModel's setup steps in a fixed order. initView
 * runs first, before the title bar, the version name, the usage entry and the two agreement
 * entries are set.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.AboutActivityModel;

/**
 * 关于我们：版本号、检查更新与协议入口。
 */
public class AboutActivity extends BaseActivity<AboutActivityModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        model.initView();
        model.initTitleBar();
        model.setVersionName();
        model.setSoftwareUsage();
        model.setUseProtocol();
        model.setPrivacyProtocol();
    }

    @Override
    protected AboutActivityModel createModel() {
        return new AboutActivityModel(this);
    }
}
