// Stand-in for the Umeng push SDK's notification click handler base class (not served by Maven Central).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dismissNotification(Context context, UMessage message) {
    }

    /**
     * Empty here; Umeng's handler opens the app.
     */
    public void launchApp(Context context, UMessage message) {
    }

    public void openActivity(Context context, UMessage message) {
    }
}
