/* Stand-in (in-house map SDK "mapcore", not served): the app's way to ask for the map pages' permissions. */
package com.dortefen.mapcore.config;

import android.app.Activity;

import com.dortefen.mapcore.listener.OnPermissionsCheckListener;

public interface MapCorePermissionConfig {
    void checkPermissions(Activity context, String[] permissions, OnPermissionsCheckListener listener);
}
