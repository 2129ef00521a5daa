/*
 * Hosts the reminder-optimization screen and leaves all work to its model. onCreate builds the
 * views, loads data, wires listeners, starts watching volume changes and then requests the
 * reminder data, in that order.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.ReminderOptimizationActivityModel;

/**
 * 提醒优化：系统通知与手机音量的状态，系统通知设置的入口。
 */
public class ReminderOptimizationActivity extends BaseActivity<ReminderOptimizationActivityModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_optimization);
        model.initView();
        model.initData();
        model.setListener();
        model.registerVolumeChangeObserver();
        model.getRemindData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have changed the system setting while away.
        model.setNotificationEnabled();
    }

    @Override
    protected void onDestroy() {
        // Stops the volume observer started in onCreate before the base teardown, so no change
        // callback reaches a destroyed screen.
        model.unregisterVolumeChangeObserver();
        super.onDestroy();
    }

    @Override
    protected ReminderOptimizationActivityModel createModel() {
        return new ReminderOptimizationActivityModel(this);
    }
}
