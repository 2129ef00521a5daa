/*
 * Keeps three on/off switches in the setting_push preferences file, one key each, reached through
 * a single instance built with double-checked locking. Every getter defaults to true, so a switch
 * reads off only after its save method has stored false. All reads and writes go through
 * BaseSharedPrefersStore.
 */
package com.db.sp;

import android.content.Context;

/**
 * The user's notification choices: notices inside the app, sound and vibration; all on until the
 * user turns them off.
 */
public class SettingPushPreferUtil extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "setting_push";
    private static final String KEY_IN_APP_NOTIFICATION = "in_app_notification";
    private static final String KEY_SOUND_ALERT = "push_sound_alert";
    private static final String KEY_VIBRATE_ALERT = "push_vibrate_alert";
    /**
     * volatile lets threads that skip the lock in getInstance see a fully built instance.
     */
    private static volatile SettingPushPreferUtil mInstance;

    private SettingPushPreferUtil(Context context) {
        super(context, PREFERS_FILE_NAME);
    }

    public static SettingPushPreferUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SettingPushPreferUtil.class) {
                if (mInstance == null) {
                    // The application context is kept when there is one, since this instance lives
                    // as long as the process.
                    mInstance = new SettingPushPreferUtil(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public boolean isInAppNotification() {
        return getBoolean(KEY_IN_APP_NOTIFICATION, true);
    }

    /**
     * Written with apply, so isInAppNotification returns the new value at once.
     */
    public void saveInAppNotification(boolean on) {
        saveBoolean(KEY_IN_APP_NOTIFICATION, on);
    }

    public boolean isPushSoundAlertOpened() {
        return getBoolean(KEY_SOUND_ALERT, true);
    }

    public void savePushSoundAlertState(boolean on) {
        saveBoolean(KEY_SOUND_ALERT, on);
    }

    public boolean isPushVibrateAlertOpened() {
        return getBoolean(KEY_VIBRATE_ALERT, true);
    }

    public void savePushVibrateAlertState(boolean on) {
        saveBoolean(KEY_VIBRATE_ALERT, on);
    }
}
