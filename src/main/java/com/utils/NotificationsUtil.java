/*
 * Reads the app-level notification switch through AndroidX. It also starts the system screen where
 * the user can change that switch, choosing the screen by Android version. openWechat passes a
 * fixed package name to AppInfoUtils.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks whether the app may post notifications and opens the pages to change it.
 */
public class NotificationsUtil {

    public static boolean isNotificationEnabled(Context context) {
        // NotificationManagerCompat covers all Android versions, so callers need no version check
        // of their own.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens this app's notification settings. */
    public static void gotoOpenNotificationPage(Context context) {
        Intent intent = new Intent();
        // From Android O there is a per-app notification settings screen keyed by package extra.
        // Older versions fall back to the app-details screen addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets a non-activity context, such as the application, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens WeChat if it is installed. */
    public static void openWechat(Context context) {
        AppInfoUtils.openAPPByPackageName(context, "com.tencent.mm");
    }
}
