package com.dortefen.smarthousekeeping.activity.welfare;

import android.os.Bundle;
import android.util.Log;

import com.utils.eventbus.ExchangeSuccessEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分兑换 (router key "pointexchange"): the points exchange list, read again after an exchange
 * succeeds.
 * Only HyEventBusIndex and the router's page table name this screen; no job built so far opens
 * it or gives its content, so it shows an empty page. The subscriber methods that the index names
 * are here, so a registration finds them; each one only notes the refresh it was asked for.
 */
public class ExchangeListActivity extends BaseActivity<BaseModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeSuccessEvent event) {
        Log.i("ExchangeListActivity", "onEvent: " + event.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
