/*
 * Busy-shop tip card tagged business_tips: decode takes the title, and takes the tipsString field
 * as the content. The encode methods leave the JSON untouched, and the preview is a fixed label.
 */
package com.dortefen.smarthousekeeping.hychat.extend;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 店铺忙碌提示卡片
 *
 */
public class BusyTipIMMessage extends IMMessage {
    public String mTitle;
    public String mContent;

    public BusyTipIMMessage() {
        super("business_tips");
    }

    @Override
    public void encode(JSONObject jsonObject) {

    }

    @Override
    public void decode(JSONObject jsonObject) {
        // Missing keys decode to empty strings, because optString falls back to one.
        this.mTitle = jsonObject.optString("title");
        this.mContent = jsonObject.optString("tipsString");
    }

    @Override
    public void encodeForSending(JSONObject jsonObject) {

    }

    @Override
    public String getPlainText() {
        return "[消息提醒]";
    }
}
