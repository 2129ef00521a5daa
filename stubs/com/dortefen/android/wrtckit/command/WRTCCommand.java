// Stand-in for the RTC kit's received command (RTC engine, not served): a JSON command whose type is
// "wrtc_call" (an incoming call: sender, room, call type) or "wrtc_hangup"; anything else is not
// the kit's.
package com.dortefen.android.wrtckit.command;

import org.json.JSONObject;

public class WRTCCommand {
    public String type;
    public String senderId;
    public int senderSource;
    public String roomId;
    public int callType;

    public static WRTCCommand parseWRTCCommand(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString("type");
            if (!"wrtc_call".equals(type) && !"wrtc_hangup".equals(type)) {
                return null;
            }
            WRTCCommand command = new WRTCCommand();
            command.type = type;
            command.senderId = object.optString("sender_id");
            command.senderSource = object.optInt("sender_source");
            command.roomId = object.optString("room_id");
            command.callType = object.optInt("call_type");
            return command;
        } catch (Exception e) {
            return null;
        }
    }
}
