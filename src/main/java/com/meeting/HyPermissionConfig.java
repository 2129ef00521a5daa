/*
 * Passes the SDK's permission request to HyPermissionManager with the same activity and permission
 * array. The app callback's two outcomes are turned into one boolean on the SDK callback, which is
 * true only from onAllPermissionGranted.
 */
package com.meeting;

import android.app.Activity;

import com.dortefen.lbg.meeting.api.config.PermissionConfig;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;

/**
 * Asks for the meeting's permissions (camera, microphone) through the app's permission manager.
 */
public class HyPermissionConfig implements PermissionConfig {

    @Override
    public void requestPermissions(Activity activity, String[] permissions, Callback callback) {
        // The anonymous callback captures the SDK callback, so the result reaches the SDK whenever
        // the manager answers, even after this method has returned.
        HyPermissionManager.requestPermission(activity, permissions, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                callback.onResult(true);
            }

            @Override
            public void onAllPermissionNotGranted() {
                callback.onResult(false);
            }
        });
    }
}
