/* Stand-in (device/certify SDK common): the app's way to ask the user for permissions for an SDK. */
package com.dortefen.xxzl.common.kolkie;

import android.content.Context;

public interface PermissionApplyListener {
    void permissionApply(Context context, String[] permissions, PermissionApplyResultCallback callback);
}
