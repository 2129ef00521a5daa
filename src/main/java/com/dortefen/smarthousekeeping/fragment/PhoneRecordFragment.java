package com.dortefen.smarthousekeeping.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.utils.eventbus.PhoneRecordRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The legacy call records (PhoneRecordPresenter's view), read again when PhoneRecordRefreshEvent
 * is posted (sticky).
 * Only HyEventBusIndex names this fragment; no screen built so far hosts it or gives its content,
 * so it shows nothing. The subscriber methods that the index names are here, so a registration
 * finds them; each one only notes the refresh it was asked for.
 */
public class PhoneRecordFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PhoneRecordRefreshEvent event) {
        Log.i("PhoneRecordFragment", "onEvent: " + event.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
