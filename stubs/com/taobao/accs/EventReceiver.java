/*
 * Stand-in for the ACCS push SDK (Umeng/ACCS, not served): EventReceiver. The real one wakes the SDK's long connection when the screen is unlocked; the stand-in SDK keeps no
 * connection, so there is nothing to do when it hears its broadcast.
 */
package com.taobao.accs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
