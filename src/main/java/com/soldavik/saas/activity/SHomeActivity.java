/*
 * Builds the home through its SHomePageModel: onCreate records the login role, then asks the model
 * in turn to build the tabs and drawer, load drawer data and run the entry checks. Event-bus
 * events for the drawer and the chat badge are forwarded to the model on the main thread.
 */
package com.soldavik.saas.activity;

import android.content.Intent;
import android.os.Bundle;

import com.event.FinishParentActivityEvent;
import com.event.OpenDrawerEvent;
import com.event.SRefreshWechatRedDotEvent;
import com.soldavik.saas.R;
import com.soldavik.saas.event.RequestDrawerInfoEvent;
import com.soldavik.saas.model.SHomePageModel;
import com.utils.UserUtils;
import com.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SaaS home: the bottom tabs that the guide page hands over ("tabList", with the user's face and
 * name), the side drawer, and the checks made on entry (update, server time, face check,
 * location report). It closes when another business line becomes the login role.
 */
public class SHomeActivity extends BaseActivity<SHomePageModel> {

    public static final String FACE = "face";

    public static final String NAME = "name";

    /** The login role this home was opened for. */
    private String mLoginRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_home);
        // Read once here; FinishParentActivityEvent compares it with the role current when the
        // event arrives.
        mLoginRole = UserUtils.getUserLoginRole(this);
        // Fragments restored by the system would stand beside the ones the model builds.
        model.clearFragments();
        // Runs in this order: tabs, drawer views and listener, drawer data, then the entry checks
        // and the unread count.
        model.getBottomNavigation();
        model.initDrawerView();
        model.initDrawerListener();
        model.requestDrawerData();
        model.getServiceTime();
        model.getAppUpdateInfo();
        model.checkIfNeedFaceVerify();
        model.saveLocationIfHasPermission();
        model.requestMessageNotReadCount();
        // Paired with unregister in onDestroy; events posted before this point do not reach this
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected SHomePageModel createModel() {
        return new SHomePageModel(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the model after the base class has handled it.
        model.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenDrawerEvent event) {
        model.onDrawerOpenEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestDrawerInfoEvent event) {
        model.requestDrawerData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SRefreshWechatRedDotEvent event) {
        model.refreshMessageRedDot(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishParentActivityEvent event) {
        // Finishes when the role differs or was null: opened as role A, an event after a switch to
        // B finishes it, while one still under A is ignored.
        if (mLoginRole == null || !mLoginRole.equals(UserUtils.getUserLoginRole(this))) {
            finish();
        }
    }
}
