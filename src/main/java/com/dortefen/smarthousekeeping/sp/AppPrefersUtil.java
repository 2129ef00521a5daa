/*
 * Wraps one preferences file with typed getters and setters, reached through a lazily created
 * singleton. The guide flags start false and their setters only ever write true, so each guide,
 * once marked done, stays marked in this code. The string settings read as "" until they are first
 * stored.
 */
package com.dortefen.smarthousekeeping.sp;

import com.db.sp.BaseSharedPrefersStore;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

/**
 * App-wide flags and cached settings that outlive a sign-in: guides already shown, the in-app
 * notice switch, the cached top navigation, the error-report config and the test page's url.
 */
public class AppPrefersUtil extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "AppPrefersUtil";
    private static final String KEY_MY_GUIDE_SHOW_COMPLETED = "KEY_MY_GUIDE_SHOW_COMPLETED";
    private static final String KEY_WECHAT_GUIDE_SHOW_COMPLETED = "KEY_WECHAT_GUIDE_SHOW_COMPLETED";
    private static final String KEY_APP_NOTIFY_STATE = "KEY_APP_NOTIFY_STATE";
    private static final String KEY_NAVI_LIST = "KEY_NAVI_LIST";
    private static final String KEY_SENTRY_CONFIG = "KEY_SENTRY_CONFIG";
    private static final String KEY_TEST_H5_URL = "KEY_TEST_H5_URL";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppPrefersUtil mInstance;

    private AppPrefersUtil() {
        // Built on the application context, so the singleton holds no reference to a screen.
        super(HyApplicationContext.getApplication(), PREFERS_FILE_NAME);
    }

    public static AppPrefersUtil getInstance() {
        if (mInstance == null) {
            synchronized (AppPrefersUtil.class) {
                if (mInstance == null) {
                    mInstance = new AppPrefersUtil();
                }
            }
        }
        return mInstance;
    }

    /** Whether the two-step guide of the My tab has been tapped through. */
    public boolean getMyGudideShowCompleted() {
        return getBoolean(KEY_MY_GUIDE_SHOW_COMPLETED, false);
    }

    public void setMyGudideShowCompleted() {
        saveBoolean(KEY_MY_GUIDE_SHOW_COMPLETED, true);
    }

    /**
     * Follows the same once-only pattern as the My guide flag, under its own key.
     */
    public boolean getShowCompletedWechatGudie() {
        return getBoolean(KEY_WECHAT_GUIDE_SHOW_COMPLETED, false);
    }

    public void setShowCompletedWechatGudie() {
        saveBoolean(KEY_WECHAT_GUIDE_SHOW_COMPLETED, true);
    }

    /** The in-app notice switch; on until the user turns it off. */
    public boolean getAppNotifyState() {
        return getBoolean(KEY_APP_NOTIFY_STATE, true);
    }

    /**
     * Writes whichever value it gets, unlike the guide setters.
     */
    public void setAppNotifyState(boolean open) {
        saveBoolean(KEY_APP_NOTIFY_STATE, open);
    }

    /** The top navigation as the server last sent it (JSON), "" before the first. */
    public String getNaviList() {
        return getString(KEY_NAVI_LIST, "");
    }

    /**
     * Stored as given, replacing the previous copy entirely.
     */
    public void setNaviList(String naviList) {
        saveString(KEY_NAVI_LIST, naviList);
    }

    /**
     * Returns the raw text as the caller stored it; parsing it is left to the reader.
     */
    public String getSentryConfig() {
        return getString(KEY_SENTRY_CONFIG, "");
    }

    public void setSentryConfig(String config) {
        saveString(KEY_SENTRY_CONFIG, config);
    }

    public String getTestH5Url() {
        return getString(KEY_TEST_H5_URL, "");
    }

    public void setTestH5Url(String url) {
        saveString(KEY_TEST_H5_URL, url);
    }
}
