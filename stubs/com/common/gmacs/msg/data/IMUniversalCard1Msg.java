// Stand-in for the IM SDK's universal card 1 body (com.common.gmacs, not served): title, content,
// picture, the page it opens and an extend string. Cards 2 and 3 carry the same fields.
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUniversalCard1Msg extends IMMessage {
    public String mCardTitle;
    public String mCardContent;
    public String mCardPictureUrl;
    public String mCardActionUrl;
    public String mCardExtend;

    public IMUniversalCard1Msg() {
        this("universal_card1");
    }

    protected IMUniversalCard1Msg(String showType) {
        super(showType);
    }

    @Override
    public void encode(JSONObject json) {
        try {
            json.put("card_title", mCardTitle);
            json.put("card_content", mCardContent);
            json.put("card_picture_url", mCardPictureUrl);
            json.put("card_action_url", mCardActionUrl);
            json.put("card_extend", mCardExtend);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void decode(JSONObject json) {
        mCardTitle = json.optString("card_title");
        mCardContent = json.optString("card_content");
        mCardPictureUrl = json.optString("card_picture_url");
        mCardActionUrl = json.optString("card_action_url");
        mCardExtend = json.optString("card_extend");
    }

    @Override
    public String getPlainText() {
        return mCardTitle;
    }
}
