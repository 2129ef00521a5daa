/* Stand-in (in-house map SDK "mapcore", not served): the outcome of a permission check. */
package com.dortefen.mapcore.listener;

public interface OnPermissionsCheckListener {
    void onPermissionsGrant();

    void onPermissionsDenied();
}
