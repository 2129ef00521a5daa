/*
 * Holds only integer codes 0 to 2 for a single permission's state; the class has no other members.
 */
package com.zenberix;

/** The state of one permission: granted, denied (may ask again), or denied with "don't ask again". */
public class PermissionConstants {
    public static final int PERMISSION_STATE_GRANTED = 0;
    public static final int PERMISSION_STATE_DENIED = 1;
    public static final int PERMISSION_STATE_NO_TIP = 2;
}
