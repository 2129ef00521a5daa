package com.zenberix;

/**
 * Outcome of {@link HyPermissionManager#requestPermission}: every permission granted, or not.
 */
public interface HyPermissionRequestCallback {
    void onAllPermissionGranted();

    void onAllPermissionNotGranted();
}
