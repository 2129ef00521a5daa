/*
 * Registers with the default EventBus in onCreate and unregisters in onDestroy. While registered,
 * each posted RefreshToolsCommonUseEvent is logged on the main thread, and nothing else is done
 * with it.
 */
package com.dortefen.smarthousekeeping.fragment.tools;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.utils.eventbus.RefreshToolsCommonUseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工具 tab: the merchant's tools, its common-use row read again when RefreshToolsCommonUseEvent is
 * posted.
 * Only HyEventBusIndex names this fragment; no screen built so far hosts it or gives its content,
 * so it shows nothing. The subscriber methods that the index names are here, so a registration
 * finds them; each one only notes the refresh it was asked for.
 */
public class ToolsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at creation rather than with the view, so the event also arrives while no
        // view exists; a second register of the same object throws, so it pairs with onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshToolsCommonUseEvent event) {
        Log.i("ToolsFragment", "onEvent: " + event.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
