/*
 * Thin host that hands all work to BusinessModel, which createModel supplies. On create it sets
 * the layout, then has the model set up its views, its web view container and its order page, in
 * that order. On destroy it has the model destroy its web view after the base teardown.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.BusinessModel;

public class BusinessActivity extends BaseActivity<BusinessModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busines);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.destoryWebView();
    }


    private void init() {
        // Runs after setContentView, so the model can find the layout's views.
        model.initView();
        model.initWebViewContainer();
        model.initOrderPage();
    }

    @Override
    public BusinessModel createModel() {
        return new BusinessModel(this);
    }


}
