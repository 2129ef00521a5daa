/*
 * The answer is posted to the main looper rather than given inline, so the callback always runs
 * after getOAID has returned.
 */
package com.dortefen.smarthousekeeping.utils.oaid;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the device's OAID (the advertising id of the vendors' MSA service). No OAID provider is
 * part of this build, so every request is answered, on the main thread, with an empty id.
 */
public class OAIDManager {
    private static final OAIDManager INSTANCE = new OAIDManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OAIDManager getInstance() {
        return INSTANCE;
    }

    public void getOAID(final OnOAIDCallback callback) {
        // A null callback has nowhere to answer, so nothing is posted.
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onOAIDReceived(""));
    }

    public interface OnOAIDCallback {
        void onOAIDReceived(String oaid);
    }
}
