/*
 * Reads versionName from the PackageManager entry for the app's own package, so it reflects the
 * installed build.
 */
package com.dortefen.smarthousekeeping.utils.performance;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version for the performance report.
 */
public class AppUtils {

    /** The version name, "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, and that is turned into an empty string as well.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
