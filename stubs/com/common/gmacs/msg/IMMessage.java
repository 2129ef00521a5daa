// Stand-in for the IM SDK's message body base class (com.common.gmacs, not served): a show type and
// the JSON encode/decode that each body type fills in.
package com.common.gmacs.msg;

import com.common.gmacs.parse.message.Message;

import org.json.JSONObject;

public abstract class IMMessage {
    private final String showType;
    /** The message that carries this body, set when it is stored. */
    public Message message;

    public IMMessage(String showType) {
        this.showType = showType;
    }

    public String getShowType() {
        return showType;
    }

    public abstract void encode(JSONObject jsonObject);

    public abstract void decode(JSONObject jsonObject);

    public void encodeForSending(JSONObject jsonObject) {
        encode(jsonObject);
    }

    public abstract String getPlainText();
}
