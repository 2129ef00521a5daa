/*
 * Registers with the default EventBus in onCreate and unregisters in onDestroy, so its four
 * main-thread handlers receive events only between those two calls. Each handler writes an info
 * log naming the event class and touches no views, so no layout is needed for them to run.
 */
package com.dortefen.smarthousekeeping.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.utils.RefreshInfoListAction;
import com.utils.eventbus.FristPromoteSuccessEvent;
import com.utils.eventbus.PrecisionPromoteSuccessEvent;
import com.utils.eventbus.UpPromoteSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子 tab of the old home: the merchant's postings, read again after a promotion or a first post
 * succeeds; PostInfoSuccessModel's "view posts" posts JumpInfoListAction("CardFragment") for it.
 * Only HyEventBusIndex names this fragment; no screen built so far hosts it or gives its content,
 * so it shows nothing. The subscriber methods that the index names are here, so a registration
 * finds them; each one only notes the refresh it was asked for.
 */
public class CardFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so events arrive even while no view
        // exists; EventBus throws on a second register of the same object, so this must stay
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The three refreshData methods share one name; EventBus tells them apart by the parameter's
     * event class, so each post reaches the handler whose parameter matches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(PrecisionPromoteSuccessEvent event) {
        Log.i("CardFragment", "refreshData: " + event.getClass().getSimpleName());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(UpPromoteSuccessEvent event) {
        Log.i("CardFragment", "refreshData: " + event.getClass().getSimpleName());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(FristPromoteSuccessEvent event) {
        Log.i("CardFragment", "refreshData: " + event.getClass().getSimpleName());
    }
    /**
     * A separate handler for RefreshInfoListAction, which logs under the name refreshInfoList
     * instead of refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfoList(RefreshInfoListAction event) {
        Log.i("CardFragment", "refreshInfoList: " + event.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Mirrors the register in onCreate; without it the bus would keep a reference to the
        // destroyed fragment and keep calling its handlers.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
