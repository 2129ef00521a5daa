/*
 * Turns call broadcasts into three action strings and passes each one to every registered
 * listener. An outgoing-call intent, the off-hook state and the idle state each map to one string,
 * and other states, such as ringing, are dropped.
 */
package com.dortefen.smarthousekeeping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话状态广播：去电、接通、挂断时通知已注册的页面（"new_outgoing_call"、"call_out_or_in"、"call_over"）
 */
public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Shared by all receiver instances and guarded by the class lock, which the static
     * synchronized methods also hold; registering the same listener twice keeps one entry.
     */
    private static final List<BRInteraction> MONITORS = new ArrayList<>();

    public interface BRInteraction {
        void sendAction(String action);
    }

    public static synchronized void addToMonitor(BRInteraction interaction) {
        if (!MONITORS.contains(interaction)) {
            MONITORS.add(interaction);
        }
    }

    public static synchronized void releaseMonitor(BRInteraction interaction) {
        MONITORS.remove(interaction);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            action = "new_outgoing_call";
        } else {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                action = "call_out_or_in";
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                action = "call_over";
            } else {
                return;
            }
        }
        List<BRInteraction> monitors;
        // Copying under the lock lets a listener register or release itself inside sendAction
        // without disturbing the loop.
        synchronized (PhoneReceiver.class) {
            monitors = new ArrayList<>(MONITORS);
        }
        for (BRInteraction monitor : monitors) {
            monitor.sendAction(action);
        }
    }
}
