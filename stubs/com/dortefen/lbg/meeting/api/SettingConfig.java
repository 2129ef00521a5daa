/* Stand-in (in-house video-meeting SDK, not served): the settings the app hands to LBGVideoMeetingSDK.init. */
package com.dortefen.lbg.meeting.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SettingConfig {
    public final Context context;
    public final Map<String, Object> values = new HashMap<>();

    private SettingConfig(Context context) {
        this.context = context;
    }

    public static SettingConfig newConfig(Context context, String appId, String userId) {
        return new SettingConfig(context).set("appId", appId).set("userId", userId);
    }

    private SettingConfig set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public SettingConfig setAppBIZ(String v) { return set("appBIZ", v); }
    public SettingConfig setCateID(String v) { return set("cateID", v); }
    public SettingConfig setClientName(String v) { return set("clientName", v); }
    public SettingConfig setEnvironment(Environment v) { return set("environment", v); }
    public SettingConfig setClientVersion(String v) { return set("clientVersion", v); }
    public SettingConfig setPpu(String v) { return set("ppu", v); }
    public SettingConfig setSource(String v) { return set("source", v); }
    public SettingConfig setEnterSource(String v) { return set("enterSource", v); }
    public SettingConfig setIsDirectEmployment(String v) { return set("isDirectEmployment", v); }
    public SettingConfig setUserName(String v) { return set("userName", v); }
}
