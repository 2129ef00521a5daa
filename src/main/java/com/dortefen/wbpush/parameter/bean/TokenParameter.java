/*
 * Bundles an app's device identity, its device details and the list of push tokens it holds. It is
 * built from ready objects, from plain strings, or from a JSON token array filtered by
 * PushSettings. equals decides whether two parameter sets describe the same app and device,
 * leaving the tokens out of the comparison.
 */
package com.dortefen.wbpush.parameter.bean;

import android.text.TextUtils;

import com.dortefen.wbpush.utils.PushUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralrazo.PushSettings;

public class TokenParameter extends DeviceIDInfo {
    public DeviceInfo info;
    public ArrayList<TokenInfo> token_list;

    /**
     * One token together with the push type it belongs to.
     */
    public static class TokenInfo {
        public String type;
        public String token;

        public TokenInfo(final String type, final String token) {
            this.type = type;
            this.token = token;
        }
    }

    /**
     * Returns false when the argument is null or when this object lacks appid, devid or a non-zero
     * version. appid and devid compare ignoring case and version compares exactly. The result then
     * depends on DeviceInfo.equals and is false if either info is null. token_list is never
     * compared, so two sets that differ only in tokens count as equal.
     */
    public boolean equals(TokenParameter tokenParameter) {
        if (tokenParameter == null || this.appid == null || this.version == 0 || this.devid == null) {
            return false;
        }

        if (this.appid.equalsIgnoreCase(tokenParameter.appid) &&
                this.version == tokenParameter.version &&
                this.devid.equalsIgnoreCase(tokenParameter.devid)) {
            if (this.info != null && tokenParameter.info != null) {
                return this.info.equals(tokenParameter.info);
            }
        }
        return false;
    }


    /**
     * Copies the three ids from deviceIDInfo and keeps the given info and list objects themselves,
     * so later changes to those objects show up here.
     */
    public TokenParameter(final DeviceIDInfo deviceIDInfo, DeviceInfo paramsInfo,
                          ArrayList<TokenInfo> tokenInfos) {
        super(deviceIDInfo.version, deviceIDInfo.appid, deviceIDInfo.devid);
        this.info = paramsInfo;
        this.token_list = tokenInfos;
    }

    public TokenParameter(final String appID, final int version, final String deviceID,
                          ArrayList<TokenInfo> tokenInfos, final String brand, final String imei,
                          final String mac, final String appVersion, final String devModel,
                          final String osVersion, final String pn) {
        super(version, appID, deviceID);
        // Only the listed DeviceInfo fields are filled, and the app id is also copied into
        // info.appid; ip, location and sdkversion stay null.
        this.info = new DeviceInfo();
        this.info.brand = brand;
        this.info.imei = imei;
        this.info.mac = mac;
        this.info.appid = appID;
        this.info.appver = appVersion;
        this.info.devtmodel = devModel;
        this.info.osver = osVersion;
        this.info.pn = pn;
        this.token_list = tokenInfos;
    }

    /**
     * 以jsonarray传输token列表
     */
    public TokenParameter(final String appID, final int version, final String deviceID,
                          final String tokenjson, final String brand, final String imei,
                          final String mac, final String appVersion, final String devModel,
                          final String osVersion, final String pn) {
        super(version, appID, deviceID);
        this.info = new DeviceInfo();
        this.info.brand = brand;
        this.info.imei = imei;
        this.info.mac = mac;
        this.info.appid = appID;
        this.info.appver = appVersion;
        this.info.devtmodel = devModel;
        this.info.osver = osVersion;
        this.info.pn = pn;
        // The list starts empty, so a parse failure leaves an empty list rather than a null one.
        token_list = new ArrayList<TokenInfo>();
        try {
            JSONArray jTokenArray = new JSONArray(tokenjson);
            for (int i = 0; i < jTokenArray.length(); i++) {
                JSONObject jTTObject = jTokenArray.optJSONObject(i);
                if (jTTObject != null) {
                    final String type = jTTObject.optString("type");
                    final String token = jTTObject.optString("token");
                    // An entry is kept only if it is an object with a non-empty type that
                    // PushSettings accepts, and its token may be empty. Example:
                    // [{"type":"x","token":"a"},{"type":"","token":"b"},5] keeps only the first
                    // entry, and only if x is supported.
                    if (TextUtils.isEmpty(type) == false &&
                            PushSettings.isSupportedPushType(type)) {

                        token_list.add(new TokenInfo(type, token));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PushUtils.LogE("TokenParameter解析JSONToken异常:", e.toString());
        }
    }
}
