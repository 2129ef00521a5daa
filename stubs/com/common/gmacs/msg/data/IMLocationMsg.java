// Stand-in for the IM SDK's location body (com.common.gmacs, not served): coordinates, address and
// the map snapshot URL.
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMLocationMsg extends IMMessage {
    public double mLatitude;
    public double mLongitude;
    public String mAddress;
    public String mUrl;

    public IMLocationMsg() {
        super("location");
    }

    @Override
    public void encode(JSONObject json) {
        try {
            json.put("lat", mLatitude);
            json.put("lon", mLongitude);
            json.put("address", mAddress);
            json.put("url", mUrl);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void decode(JSONObject json) {
        mLatitude = json.optDouble("lat");
        mLongitude = json.optDouble("lon");
        mAddress = json.optString("address");
        mUrl = json.optString("url");
    }

    @Override
    public String getPlainText() {
        return "[位置]" + mAddress;
    }
}
