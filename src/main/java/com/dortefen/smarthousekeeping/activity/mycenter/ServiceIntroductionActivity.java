/*
 * Shows the service introduction page by setting its layout, then having the model from
 * createModel build its views and load its data.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.ServiceIntroductionModel;

/**
 * 工作台-服务介绍
 */
public class ServiceIntroductionActivity extends BaseActivity<ServiceIntroductionModel> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before init, so it is already in place when the model's initView runs.
        setContentView(R.layout.activity_service_introduction);
        init();
    }

    private void init(){
        model.initView();
        model.initData();
    }

    @Override
    public ServiceIntroductionModel createModel() {
        return new ServiceIntroductionModel(this);
    }
}
