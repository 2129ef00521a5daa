/*
 * Screen opened through the "openshop" router key that keeps no state of its own and hands all
 * setup and teardown to its model. It inflates the layout, lets the model set up views, title bar,
 * listeners and data, and calls the model's stop step whenever the activity stops.
 */
package com.dortefen.smarthousekeeping.activity.business;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.business.BusinessAddInfoActivityModel;

@RouterPage(key = "openshop")
public class BusinessAddInfoActivity extends BaseActivity<BusinessAddInfoActivityModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_add_info);
        init();
    }

    /**
     * Setup runs in a fixed order: views first, then title bar, listeners and finally data.
     */
    private void init() {
        model.initView();
        model.initTitleBar();
        model.initListener();
        model.initData();
    }


    @Override
    public BusinessAddInfoActivityModel createModel() {
        return new BusinessAddInfoActivityModel(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen leaves the foreground, not only when it is destroyed.
        model.stop();
    }
}
