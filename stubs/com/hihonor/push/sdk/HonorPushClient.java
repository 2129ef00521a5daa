// Stand-in for the Honor push SDK's client (not served by Maven Central): after init it makes a push
// token; before init it fails. The notification centre counts as on.
package com.hihonor.push.sdk;

import android.content.Context;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            callback.onFailure(-1, "not initialized");
            return;
        }
        callback.onSuccess("honor-" + UUID.nameUUIDFromBytes(context.getPackageName().getBytes()));
    }

    /**
     * Answers true once init has run, without reading the notification setting as Honor's client
     * does.
     */
    public void getNotificationCenterStatus(HonorPushCallback<Boolean> callback) {
        callback.onSuccess(context != null);
    }
}
