/*
 * Each from call makes a new manager around the given context. setBadgeNumber finds the app's
 * launch activity, picks the channel by Build.MANUFACTURER and sends the count. Any exception on
 * the way is caught and only logged, so a launcher without support does not fail the caller.
 */
package com.dortefen.smarthousekeeping.utils.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.net.Uri;

import com.utils.LogUtils;

/**
 * Shows the unread chat count on the launcher icon. Huawei and Honor launchers take it through
 * their badge provider; other launchers get the common BADGE_COUNT_UPDATE broadcast, which those
 * that do not support it ignore.
 */
public class BadgeNumberManager {
    private static final String TAG = "BadgeNumberManager";
    private static final Uri HUAWEI_BADGE = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    private final Context mContext;

    private BadgeNumberManager(Context context) {
        mContext = context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        if (mContext == null) {
            return;
        }
        // Negative counts are clamped; for example, -3 is sent as 0.
        int count = Math.max(number, 0);
        String launcherClass = launcherClassName();
        // Both channels name the launch activity, so an app without one has no badge to set.
        if (launcherClass == null) {
            return;
        }
        // Lowercased so the brand test ignores case; a null manufacturer matches neither brand and
        // takes the broadcast.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        try {
            if (brand.contains("huawei") || brand.contains("honor")) {
                Bundle extra = new Bundle();
                extra.putString("package", mContext.getPackageName());
                extra.putString("class", launcherClass);
                extra.putInt("badgenumber", count);
                // A missing provider or a refused call throws here and ends in the catch below.
                mContext.getContentResolver().call(HUAWEI_BADGE, "change_badge", null, extra);
            } else {
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", mContext.getPackageName());
                intent.putExtra("badge_count_class_name", launcherClass);
                mContext.sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "setBadgeNumber: " + e.getMessage());
        }
    }

    private String launcherClassName() {
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        return launch == null || launch.getComponent() == null ? null : launch.getComponent().getClassName();
    }
}
