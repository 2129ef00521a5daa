// Stand-in for the IM SDK's universal card 6 body (com.common.gmacs, not served): title, contents,
// action URL and a row of buttons.
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IMUniversalCard6Msg extends IMMessage {
    public String mCardTitle;
    public String mCardContent;
    public String mCardSubContent;
    public String mCardExtend;
    public String mCardActionUrl;
    public List<CardButtonItem> mCardButtonItems = new ArrayList<>();

    public IMUniversalCard6Msg() {
        super("universal_card6");
    }

    @Override
    public void encode(JSONObject json) {
        try {
            json.put("card_title", mCardTitle);
            json.put("card_content", mCardContent);
            json.put("card_sub_content", mCardSubContent);
            json.put("card_extend", mCardExtend);
            json.put("card_action_url", mCardActionUrl);
            JSONArray buttons = new JSONArray();
            for (CardButtonItem item : mCardButtonItems) {
                buttons.put(new JSONObject().put("title", item.cardSubBtnTitle)
                        .put("url", item.cardSubBtnUrl).put("extend", item.cardSubBtnExtend));
            }
            json.put("card_buttons", buttons);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void decode(JSONObject json) {
        mCardTitle = json.optString("card_title");
        mCardContent = json.optString("card_content");
        mCardSubContent = json.optString("card_sub_content");
        mCardExtend = json.optString("card_extend");
        mCardActionUrl = json.optString("card_action_url");
        JSONArray buttons = json.optJSONArray("card_buttons");
        for (int i = 0; buttons != null && i < buttons.length(); i++) {
            JSONObject b = buttons.optJSONObject(i);
            CardButtonItem item = new CardButtonItem();
            item.cardSubBtnTitle = b.optString("title");
            item.cardSubBtnUrl = b.optString("url");
            item.cardSubBtnExtend = b.optString("extend");
            mCardButtonItems.add(item);
        }
    }

    @Override
    public String getPlainText() {
        return mCardTitle;
    }

    public static class CardButtonItem {
        public String cardSubBtnTitle;
        public String cardSubBtnUrl;
        public String cardSubBtnExtend;
    }
}
