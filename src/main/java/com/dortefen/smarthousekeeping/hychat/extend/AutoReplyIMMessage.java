/*
 * Chat message type for auto-reply cards, built with the tag auto_reply and filled only by decode.
 * Both encode methods leave the JSON untouched.
 */
package com.dortefen.smarthousekeeping.hychat.extend;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 自动回复卡片
 *
 */
public class AutoReplyIMMessage extends IMMessage {
    public String mTitle;
    public String mContent;

    public AutoReplyIMMessage() {
        super("auto_reply");
    }

    @Override
    public void encode(JSONObject jsonObject) {

    }

    @Override
    public void decode(JSONObject jsonObject) {
        // The title is a fixed label. Only the body comes from the payload's head key, and it is
        // an empty string when head is absent.
        this.mTitle = "自动回复";
        this.mContent = jsonObject.optString("head");
    }

    @Override
    public void encodeForSending(JSONObject jsonObject) {

    }

    @Override
    public String getPlainText() {
        return "[自动回复]";
    }
}
