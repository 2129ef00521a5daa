/* Stand-in (in-house device-fingerprint SDK, not served): battery broadcasts are received and not gathered. */
package com.dortefen.xxzl.fingerprint.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
