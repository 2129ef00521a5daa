/*
 * Shows the service introduction layout like ServiceIntroductionActivity, but builds and loads it
 * through ServiceOnlyIntroductionModel instead.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.ServiceOnlyIntroductionModel;

/**
 * 工作台-服务介绍
 */
public class ServiceOnlyIntroductionActivity extends BaseActivity<ServiceOnlyIntroductionModel> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before init, so it exists when the model's initView and initData run.
        setContentView(R.layout.activity_service_introduction);
        init();
    }

    private void init(){
        model.initView();
        model.initData();
    }

    @Override
    public ServiceOnlyIntroductionModel createModel() {
        return new ServiceOnlyIntroductionModel(this);
    }
}
