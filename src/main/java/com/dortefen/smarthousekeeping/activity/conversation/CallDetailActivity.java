/*
 * Shows one call's detail screen and hands all of its work to CallDetailModel. onCreate builds the
 * views, reads the Intent, loads the detail, and then starts listening for events and phone
 * broadcasts. The three event handlers reload the detail on the main thread whenever the remark,
 * description or follow records are edited elsewhere. onDestroy undoes both registrations.
 */
package com.dortefen.smarthousekeeping.activity.conversation;

import android.content.Intent;
import android.os.Bundle;

import com.utils.eventbus.CallDetailDesEvent;
import com.utils.eventbus.CallDetailFollowRecordEvent;
import com.utils.eventbus.CallDetailRemarkEvent;
import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.conversation.CallDetailModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通话详情：标签、备注名、描述、跟进记录、拨打电话，通话结束后上传通话记录
 */
public class CallDetailActivity extends BaseActivity<CallDetailModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_detail);
        model.initView();
        model.setTitleBar();
        model.setListener();
        // initData runs before getCallDetailData, so the first load is made only after the
        // Intent's extras have been read.
        model.initData(getIntent());
        model.getCallDetailData();
        model.registerEventBus();
        model.registPhoneBroadcast();
    }

    @Override
    public CallDetailModel createModel() {
        return new CallDetailModel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made in onCreate are released here, so no event or phone broadcast
        // reaches a screen that has finished.
        model.unRegisterEventBus();
        model.releasePhoneMonitor();
    }

    /** 备注名改过后重新加载详情 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallDetailRemarkEvent event) {
        model.getCallDetailData();
    }

    /** 描述改过后重新加载详情 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallDetailDesEvent event) {
        model.getCallDetailData();
    }

    /** 添加了跟进记录后重新加载详情 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallDetailFollowRecordEvent event) {
        model.getCallDetailData();
    }
}
