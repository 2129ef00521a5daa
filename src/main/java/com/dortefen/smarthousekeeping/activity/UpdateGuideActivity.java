/*
 * Upgrade-guide screen that inflates layout_update_guide and hands view setup and teardown to an
 * UpdateGuideModel built with this activity. The model's initView runs after the layout is set,
 * and destroy runs after the base onDestroy.
 */
package com.dortefen.smarthousekeeping.activity;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.UpdateGuideModel;

/**
 * 升级引导
 */

public class UpdateGuideActivity extends BaseActivity<UpdateGuideModel> {

    @Override
    public UpdateGuideModel createModel() {
        return new UpdateGuideModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_guide);
        initView();

    }

    private void initView() {
        model.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.destroy();
    }
}
