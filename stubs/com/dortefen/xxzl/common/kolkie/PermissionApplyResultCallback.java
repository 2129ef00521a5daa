/* Stand-in (device/certify SDK common): the answer to a permission request. */
package com.dortefen.xxzl.common.kolkie;

public interface PermissionApplyResultCallback {
    void permissionApplyResult(boolean granted);
}
