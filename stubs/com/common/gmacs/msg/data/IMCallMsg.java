// Stand-in for the IM SDK's call-record body (com.common.gmacs, not served): call type, length and end state.
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMCallMsg extends IMMessage {
    public int callType;
    public int durationInSeconds;
    public int finalState;
    public String refer;

    public IMCallMsg() {
        super("call");
    }

    @Override
    public void encode(JSONObject jsonObject) {
        try {
            jsonObject.put("call_type", callType);
            jsonObject.put("duration", durationInSeconds);
            jsonObject.put("final_state", finalState);
            jsonObject.put("refer", refer);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void decode(JSONObject jsonObject) {
        callType = jsonObject.optInt("call_type");
        durationInSeconds = jsonObject.optInt("duration");
        finalState = jsonObject.optInt("final_state");
        refer = jsonObject.optString("refer");
    }

    @Override
    public String getPlainText() {
        return "[通话]";
    }
}
