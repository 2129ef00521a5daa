// Stand-in for the IM SDK's voice body (com.common.gmacs, not served): the file URL, local path and length.
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAudioMsg extends IMMessage {
    public String mUrl;
    public String mLocalUrl;
    public long mDuration;

    public IMAudioMsg() {
        super("audio");
    }

    @Override
    public void encode(JSONObject jsonObject) {
        try {
            jsonObject.put("url", mUrl);
            jsonObject.put("duration", mDuration);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void decode(JSONObject jsonObject) {
        mUrl = jsonObject.optString("url");
        mDuration = jsonObject.optLong("duration");
    }

    @Override
    public String getPlainText() {
        return "[语音]";
    }
}
