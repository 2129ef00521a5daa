/*
 * Gets exactly one of two calls when a permission request ends.
 */
package com.zenberix;

/** The outcome of HyPermissionManager.requestPermission: all granted, or not all. */
public interface HyPermissionRequestCallback {
    void onAllPermissionGranted();

    void onAllPermissionNotGranted();
}
