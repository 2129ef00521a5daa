/*
 * Shell for the service-area screen: the model builds the views and loads data on create, receives
 * every activity result (such as the address handed back by the service-location screen) and
 * releases its views on destroy.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.ServiceAreaModel;

/**
 * 服务范围：服务者信息、服务地点与服务开关。
 */
public class ServiceAreaActivity extends BaseActivity<ServiceAreaModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_area);
        model.initView();
        model.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base call so the model sees the results of screens it started.
        model.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        model.destroyView();
        super.onDestroy();
    }

    @Override
    protected ServiceAreaModel createModel() {
        return new ServiceAreaModel(this);
    }
}
