/*
 * Reads the app-level notification switch through NotificationManagerCompat on each call and
 * caches nothing, so a settings change shows at once.
 */
package com.utils.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user lets the app post notifications.
 */
class PushSwitchUtils {
    companion object {
        fun isNotificationEnabled(context: Context): Boolean {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
