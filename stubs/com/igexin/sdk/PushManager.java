// Stand-in for the Getui push SDK's PushManager (not served by Maven Central): initialize makes a client id;
// the SDK would hand it to the app's GTIntentService, and the tree has none.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        // The client id is made at once from the package name, so every install of the app gets
        // the same id; Getui's client id is assigned by its push server after registration.
        clientId = "gt-" + UUID.nameUUIDFromBytes(context.getPackageName().getBytes());
    }

    private Class<?> pushActivity;

    // The app reaches this by reflection to name the activity the service may start.
    private void registerPushActivity(Context context, Class<?> activity) {
        pushActivity = activity;
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
