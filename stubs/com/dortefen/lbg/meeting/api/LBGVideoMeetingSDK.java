/* Stand-in (in-house video-meeting SDK, not served): the meeting engine is not rebuilt; it keeps the
 * settings and the meeting last started, and creates the app's page configs as the SDK would. */
package com.dortefen.lbg.meeting.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class LBGVideoMeetingSDK {
    public static SettingConfig settings;
    public static MeetingSDKConfig lastMeeting;
    public static final List<Object> pageConfigs = new ArrayList<>();

    private LBGVideoMeetingSDK() {
    }

    public static void init(SettingConfig config) {
        settings = config;
    }

    public static void startMeeting(Context context, MeetingSDKConfig config) {
        lastMeeting = config;
        pageConfigs.clear();
        for (Object value : config.values.values()) {
            if (value instanceof Class) {
                try {
                    pageConfigs.add(((Class<?>) value).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
