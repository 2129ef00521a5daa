// Stand-in for the IM SDK's text body (com.common.gmacs, not served): the text and an extra JSON string.
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMTextMsg extends IMMessage {
    public String mMsg;
    public String extra;

    public IMTextMsg() {
        super("text");
    }

    @Override
    public void encode(JSONObject jsonObject) {
        try {
            jsonObject.put("msg", mMsg);
            jsonObject.put("extra", extra);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void decode(JSONObject jsonObject) {
        mMsg = jsonObject.optString("msg");
        extra = jsonObject.optString("extra");
    }

    @Override
    public String getPlainText() {
        return mMsg;
    }
}
