/*
 * Starts the home activity by its class name in the caller's package; adJump also finishes the
 * caller.
 */
package com.dortefen.smarthousekeeping.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Enters the merchant home screen (after sign-in, the business choice or the guide).
 */
public class AdUtil {

    /** The home screen, named as the router's "homePage" page. */
    public static final String HOME_PAGE = "com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity";

    /** Opens the home screen and closes the calling one. */
    public static void adJump(Activity activity) {
        adJumpLogic(activity);
        // The caller is finished after the start is requested, so pressing back from home does not
        // return to it.
        activity.finish();
    }

    /** Opens the home screen on top of the calling one. */
    public static void adJumpLogic(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, HOME_PAGE));
    }
}
