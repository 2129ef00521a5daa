/* Stand-in (in-house video-meeting SDK, not served): one meeting to start: the room and the app's page configs. */
package com.dortefen.lbg.meeting.api;

import java.util.Map;

public class MeetingSDKConfig {
    public final String roomId;
    public final Map<String, Object> values;

    MeetingSDKConfig(String roomId, Map<String, Object> values) {
        this.roomId = roomId;
        this.values = values;
    }
}
