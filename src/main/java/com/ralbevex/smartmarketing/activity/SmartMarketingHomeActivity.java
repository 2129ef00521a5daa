/*
 * Sets up the smart-marketing home, whose tabs, drawer, drawer data and update check are all built
 * by SmartMarketingHomePageModel, and forwards activity results and bus events to that model. It
 * stays registered on EventBus from onCreate to onDestroy for drawer-open and finish events.
 */
package com.ralbevex.smartmarketing.activity;

import android.content.Intent;
import android.os.Bundle;

import com.event.FinishParentActivityEvent;
import com.event.OpenDrawerEvent;
import com.ralbevex.smartmarketing.model.SmartMarketingHomePageModel;
import com.soldavik.smartmarketing.R;
import com.utils.UserUtils;
import com.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Smart-marketing home: the web tabs handed over in "tabList" (with the user's face and name)
 * and the side drawer. It closes when another business line becomes the login role.
 */
public class SmartMarketingHomeActivity extends BaseActivity<SmartMarketingHomePageModel> {

    public static final String FACE = "face";

    public static final String NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sm_home);
        // Fragments restored by the system would stand beside the ones the model builds.
        model.clearFragments();
        model.getBottomNavigation();
        model.initDrawerView();
        model.initDrawerListener();
        model.requestDrawerData();
        model.getAppUpdateInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    protected SmartMarketingHomePageModel createModel() {
        return new SmartMarketingHomePageModel(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the model after the base class has seen them.
        model.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenDrawerEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN.
        model.onDrawerOpenEvent();
    }

    /** Closes when another business line than smart marketing (role "2") became the login role. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishParentActivityEvent event) {
        // Constant-first equals is null-safe: a missing role also closes the page, and only role
        // "2" keeps it open.
        if (!"2".equals(UserUtils.getUserLoginRole(this))) {
            finish();
        }
    }
}
