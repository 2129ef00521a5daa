package com.zenberix;

/**
 * States that {@link HyPermissionManager#checkPermissionState} reports.
 */
public class PermissionConstants {
    public static final int PERMISSION_STATE_GRANTED = 0;
    public static final int PERMISSION_STATE_DENIED = 1;
    public static final int PERMISSION_STATE_NO_TIP = 2;
}
