/*
 * Stand-in for the ACCS push SDK's system-event receiver (Umeng/ACCS, not served). The real one wakes
 * the SDK's long connection when the screen is unlocked; the stand-in SDK keeps no connection, so it
 * only notes the last event it heard.
 */
package com.taobao.accs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {
    private static volatile String lastAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent == null ? null : intent.getAction();
    }

    public static String getLastAction() {
        return lastAction;
    }
}
