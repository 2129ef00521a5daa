// Stand-in for the vivo push SDK's PushClient (not served by Maven Central): turning push on makes a
// registration id and reports state 0 to the listener. `supported` says whether this is a vivo device.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    public static boolean supported = true;
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /**
     * Never throws here; vivo's checkManifest throws VivoPushException when the manifest lacks
     * required entries.
     */
    public void checkManifest() throws VivoPushException {
    }

    public boolean isSupport() {
        return supported;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(101);
            return;
        }
        regId = "vivo-" + UUID.nameUUIDFromBytes(context.getPackageName().getBytes());
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
