/*
 * Shows the notification settings page by handing all work to NotificationSettingActivityModel:
 * after the layout is set, the model builds its views, loads its data and then attaches listeners,
 * in that order. onPointerCaptureChanged is overridden with an empty body.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.NotificationSettingActivityModel;

/**
 * 通知设置页面。
 */
@RouterPage(key = "notificationSetting")
public class NotificationSettingActivity extends BaseActivity<NotificationSettingActivityModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        init();

    }
    private void init(){
        model.initView();
        model.initData();
        model.setListener();
    }
    @Override
    public NotificationSettingActivityModel createModel() {
        return new NotificationSettingActivityModel(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
