/* Stand-in (in-house video-meeting SDK, not served): builds a MeetingSDKConfig. */
package com.dortefen.lbg.meeting.api;

import com.dortefen.lbg.meeting.api.config.MeetingConfig;
import com.dortefen.lbg.meeting.api.config.MeetingJoinConfig;
import com.dortefen.lbg.meeting.api.config.MeetingNotStartConfig;
import com.dortefen.lbg.meeting.api.config.MemberListConfig;
import com.dortefen.lbg.meeting.api.config.MemberListMoreConfig;
import com.dortefen.lbg.meeting.api.config.PermissionConfig;

import java.util.HashMap;
import java.util.Map;

public class MeetingSDKConfigBuilder {
    private final String roomId;
    private final Map<String, Object> values = new HashMap<>();

    private MeetingSDKConfigBuilder(String roomId) {
        this.roomId = roomId;
    }

    public static MeetingSDKConfigBuilder newBuilder(String roomId) {
        return new MeetingSDKConfigBuilder(roomId);
    }

    private MeetingSDKConfigBuilder set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public MeetingSDKConfigBuilder setRoomCode(String v) { return set("roomCode", v); }
    public MeetingSDKConfigBuilder setHostCode(String v) { return set("hostCode", v); }
    public MeetingSDKConfigBuilder setPermissionConfig(Class<? extends PermissionConfig> c) { return set("permission", c); }
    public MeetingSDKConfigBuilder setMeetingJoinConfig(Class<? extends MeetingJoinConfig> c) { return set("join", c); }
    public MeetingSDKConfigBuilder setMeetingConfig(Class<? extends MeetingConfig> c) { return set("meeting", c); }
    public MeetingSDKConfigBuilder setMeetingNotStartConfig(Class<? extends MeetingNotStartConfig> c) { return set("notStart", c); }
    public MeetingSDKConfigBuilder setMemberListConfig(Class<? extends MemberListConfig> c) { return set("memberList", c); }
    public MeetingSDKConfigBuilder setMemberListMoreConfig(Class<? extends MemberListMoreConfig> c) { return set("memberListMore", c); }

    public MeetingSDKConfig build() {
        return new MeetingSDKConfig(roomId, values);
    }
}
