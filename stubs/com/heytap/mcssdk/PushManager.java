// Stand-in for the OPPO (heytap) push SDK's PushManager (not served by Maven Central): register makes a
// registration id and hands it to the callback; the notification status is kept here (0 open) and handed
// back the same way. `supported` says whether this device counts as an OPPO one.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    public static boolean supported = true;
    private static final PushManager INSTANCE = new PushManager();
    private PushCallback callback;
    public int notificationStatus = 0;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return supported;
    }

    public static String getSDKVersion() {
        // Fixed text in this stub; OPPO's SDK returns its own version.
        return "stand-in";
    }

    public void register(Context context, String appKey, String appSecret, PushCallback pushCallback) {
        callback = pushCallback;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            pushCallback.onRegister(-2, null);
            return;
        }
        pushCallback.onRegister(0, "oppo-" + UUID.nameUUIDFromBytes((appKey + context.getPackageName()).getBytes()));
    }

    public void getNotificationStatus() {
        if (callback != null) {
            callback.onGetNotificationStatus(0, notificationStatus);
        }
    }

    public void requestNotificationPermission() {
        notificationStatus = 0;
    }

    /**
     * Does nothing in this stub; OPPO's SDK opens the notification settings page.
     */
    public void openNotificationSettings() {
    }
}
