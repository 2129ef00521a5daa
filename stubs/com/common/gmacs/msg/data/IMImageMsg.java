// Stand-in for the IM SDK's image body (com.common.gmacs, not served): local path, remote URL, size.
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMImageMsg extends IMMessage {
    public String mLocalUrl;
    public String mUrl;
    public boolean mSendRawImage;
    public int mWidth;
    public int mHeight;

    public IMImageMsg() {
        super("image");
    }

    @Override
    public void encode(JSONObject json) {
        try {
            json.put("url", mUrl);
            json.put("width", mWidth);
            json.put("height", mHeight);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void decode(JSONObject json) {
        mUrl = json.optString("url");
        mWidth = json.optInt("width");
        mHeight = json.optInt("height");
    }

    @Override
    public String getPlainText() {
        return "[图片]";
    }
}
