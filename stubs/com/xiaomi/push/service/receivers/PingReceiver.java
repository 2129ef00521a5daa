/*
 * Stand-in for the Xiaomi push SDK's PingReceiver (not served). The real one keeps the push connection alive on the ping timer; the stand-in SDK keeps no
 * connection, so it only notes the last event it heard.
 */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PingReceiver extends BroadcastReceiver {
    private static volatile String lastAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent == null ? null : intent.getAction();
    }

    public static String getLastAction() {
        return lastAction;
    }
}
