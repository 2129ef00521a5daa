/*
 * Stand-in for the Xiaomi push SDK (not served): NetworkStatusReceiver. The real one reconnects the push channel when the network comes back; the stand-in SDK keeps no
 * connection, so there is nothing to do when it hears its broadcast.
 */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
