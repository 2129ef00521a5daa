/*
 * String keys for shared preferences. The first group holds login, push, anonymous, server and
 * token-lifetime data. The second holds the notification, sound and vibration switches and an
 * ignored update version.
 */
package com.dortefen.smarthousekeeping.utils;

public class WChatConstant {
    // sharepreferenceKey
    public static final String LOGIN_INFO = "login";
    public static final String WPUSH_INFO = "wpushInfo";
    public static final String ANONYMOUS_INFO = "anonymous";
    public static final String WPUSH_NOTIFY = "wpushNotify";
    public static final String SERVER = "server";
    public static final String LOGIN_TOKEN_TTL = "loginTokenTtl";

    public static final String NOTIFICATION = "showNotification";
    public static final String SOUND = "openSound";
    public static final String VIBRATION = "openVibration";
    public static final String IGNORED_UPDATE_VERSION = "ignoredUpdateVersion";

}
