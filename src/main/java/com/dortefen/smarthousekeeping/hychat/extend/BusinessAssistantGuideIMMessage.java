/*
 * Chat card read from incoming JSON: decode copies title and desc and builds a left and a right
 * CardButtonBean. The encode methods write nothing, and getPlainText gives a fixed summary label.
 */
package com.dortefen.smarthousekeeping.hychat.extend;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.bean.card.CardButtonBean;

import org.json.JSONObject;

/**
 * 聊天界面的商机助手卡片
 *
 */
public class BusinessAssistantGuideIMMessage extends IMMessage {
    public String title;
    public String desc;
    public CardButtonBean buttonLeft;
    public CardButtonBean buttonRight;

    public BusinessAssistantGuideIMMessage() {
        super("hy_url_invitation");
    }

    @Override
    public void encode(JSONObject jsonObject) {

    }

    @Override
    public void decode(JSONObject jsonObject) {
        this.title = jsonObject.optString("title");
        this.desc = jsonObject.optString("desc");
        // Both buttons are always constructed. When a key is missing or is not an object,
        // optJSONObject yields null, and CardButtonBean receives that null.
        JSONObject buttonLeft = jsonObject.optJSONObject("buttonLeft");
        this.buttonLeft = new CardButtonBean(buttonLeft);
        JSONObject buttonRight = jsonObject.optJSONObject("buttonRight");
        this.buttonRight = new CardButtonBean(buttonRight);
    }

    @Override
    public void encodeForSending(JSONObject jsonObject) {

    }

    @Override
    public String getPlainText() {
        return "[" + "商机收集助手" + "]";
    }
}
