/*
 * Registers with EventBus on create and unregisters on destroy, so both handlers are live only
 * while the screen exists. EventBus picks the refreshData overload by the type of the posted
 * event. With no threadMode given, each handler runs on the posting thread; it touches no views
 * and only writes a log line with the event's simple class name.
 */
package com.dortefen.smarthousekeeping.activity.card;

import android.os.Bundle;
import android.util.Log;

import com.utils.eventbus.PrecisionPromoteSuccessEvent;
import com.utils.eventbus.UpPromoteSuccessEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 帖子详情 (router key "postingdetail"): one posting's detail, read again after a promotion succeeds.
 * Only HyEventBusIndex and the router's page table name this screen; no job built so far opens
 * it or gives its content, so it shows an empty page. The subscriber methods that the index names
 * are here, so a registration finds them; each one only notes the refresh it was asked for.
 */
public class InfoDetailActivity extends BaseActivity<BaseModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void refreshData(PrecisionPromoteSuccessEvent event) {
        Log.i("InfoDetailActivity", "refreshData: " + event.getClass().getSimpleName());
    }

    @Subscribe
    public void refreshData(UpPromoteSuccessEvent event) {
        Log.i("InfoDetailActivity", "refreshData: " + event.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops delivery to a screen that is going away.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
