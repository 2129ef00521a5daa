// Stand-in for the Xiaomi push SDK's MiPushClient (not served by Maven Central): registering makes a
// registration id for the app id; the SDK would hand it to the app's MiPush receiver, and the tree has none.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            return;
        }
        regId = "mi-" + UUID.nameUUIDFromBytes((appId + context.getPackageName()).getBytes());
        if (Logger.logger != null) {
            Logger.logger.log("registerPush regId=" + regId);
        }
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
