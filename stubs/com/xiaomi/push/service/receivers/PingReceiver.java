/*
 * Stand-in for the Xiaomi push SDK (not served): PingReceiver. The real one keeps the push connection alive on the ping timer; the stand-in SDK keeps no
 * connection, so there is nothing to do when it hears its broadcast.
 */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
