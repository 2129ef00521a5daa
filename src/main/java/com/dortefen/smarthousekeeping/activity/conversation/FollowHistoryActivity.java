/*
 * Shows the follow-up history screen through a FollowHistoryModel and refreshes it when a
 * follow-record event arrives. Views, title bar and listeners are set up before the model reads
 * the intent and registers with the event bus; onDestroy unregisters it, so the two calls bracket
 * the activity's life.
 */
package com.dortefen.smarthousekeeping.activity.conversation;

import android.content.Intent;
import android.os.Bundle;

import com.utils.eventbus.CallDetailFollowRecordEvent;
import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.conversation.FollowHistoryModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowHistoryActivity extends BaseActivity<FollowHistoryModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_history);
        initView();
        initData(getIntent());
    }

    private void initView(){
        model.initView();
        model.setTitleBar();
        model.setListener();
    }

    private void initData(Intent intent){
        model.initData(intent);
        model.registerEventBus();
    }

    @Override
    public FollowHistoryModel createModel() {
        return new FollowHistoryModel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.unRegisterEventBus();
    }

    /**
     * EventBus delivers this on the main thread, so the model can reload the records and scroll
     * the list back to the top straight from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallDetailFollowRecordEvent callDetailFollowRecordEvent) {
        model.loadFollowRecordData();
        model.scrollToTop();
    }
}
