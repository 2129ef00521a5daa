/*
 * Carries the payload of one push message and converts it to and from JSON. decode reads the same
 * twelve keys that encode writes, so a fresh object decoding an encoded one gets the same values.
 * The JSON key gzip maps to isGzip.
 */
package com.dortefen.wbpush.parameter.bean;

import com.dortefen.wbpush.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo implements IBaseBeanAction {

    private static final String TAG = MessageInfo.class.getSimpleName();

    /**
     * 消息ID
     */
    public String msgid;

    /**
     * 消息内容
     */
    public String customer;

    /**
     * 是否是透传消息
     */
    public boolean passthrough;

    /**
     * 消息的内部跳转URI
     */
    public String intent_uri;

    /**
     * 消息跳转的网页地址
     */
    public String web_uri;
    /**
     * custom_info_type字段，缺省时为0
     */
    public int custom_info_type;

    /**
     * 应用ID
     */
    public String appid;

    /**
     * 消息渠道
     */
    public String channel_id;
    /**
     * 频道名展示名
     */
    public String channel_name;

    /**
     * 用户
     */
    public String user;

    /**
     * 消息来源
     */
    public String source;

    /**
     * 是否gzip压缩
     */
    public boolean isGzip;

    /**
     * @param jsonObject
     * 由json对象解析
     */
    @Override
    public void decode(JSONObject jsonObject) {
        // Each key is read only when present, so an absent key keeps whatever the object already
        // held. custom_info_type is the exception and is reset to 0 when absent.
        if (jsonObject != null) {
            try {
                if (jsonObject.has("customer")) {
                    this.customer = jsonObject.optString("customer");
                }
                if (jsonObject.has("msgid")) {
                    this.msgid = jsonObject.optString("msgid");
                }
                if (jsonObject.has("passthrough")) {
                    // A value that is neither a boolean nor a true/false string reads as false.
                    this.passthrough = jsonObject.optBoolean("passthrough");
                }
                if (jsonObject.has("intent_uri")) {
                    this.intent_uri = jsonObject.optString("intent_uri");
                }
                if (jsonObject.has("web_uri")) {
                    this.web_uri = jsonObject.optString("web_uri");
                }
                if (jsonObject.has("custom_info_type")) {
                    // optInt yields 0 for a value that cannot be read as a number, the same result
                    // as the absent case.
                    this.custom_info_type = jsonObject.optInt("custom_info_type");
                } else {
                    this.custom_info_type = 0;
                }
                if (jsonObject.has("appid")) {
                    this.appid = jsonObject.optString("appid");
                }
                if (jsonObject.has("channel_id")) {
                    this.channel_id = jsonObject.optString("channel_id");
                }
                if (jsonObject.has("channel_name")) {
                    this.channel_name = jsonObject.optString("channel_name");
                }
                if (jsonObject.has("user")) {
                    this.user = jsonObject.optString("user");
                }
                if (jsonObject.has("source")) {
                    this.source = jsonObject.optString("source");
                }
                if(jsonObject.has("gzip")) {
                    this.isGzip = jsonObject.optBoolean("gzip");
                }
            } catch (Exception e) {
                // Values read before the failure stay set.
                PushUtils.LogE(TAG, e.getMessage());
            }
        } else {
            PushUtils.LogD(TAG, "decode jsonObject is null");
        }
    }

    /**
     * 将对象写入json对象
     *
     * @param jsonObject json对象
     */
    @Override
    public void encode(JSONObject jsonObject) {
        // org.json drops a key when put gets a null value, so null string fields are left out of
        // the output. The booleans and custom_info_type are always written.
        if (jsonObject != null) {
            try {
                jsonObject.put("msgid", msgid);
                jsonObject.put("customer", customer);
                jsonObject.put("passthrough", passthrough);
                jsonObject.put("intent_uri", intent_uri);
                jsonObject.put("web_uri", web_uri);
                jsonObject.put("custom_info_type", custom_info_type);
                jsonObject.put("appid", appid);
                jsonObject.put("channel_id", channel_id);
                jsonObject.put("channel_name", channel_name);
                jsonObject.put("user", user);
                jsonObject.put("source", source);
                jsonObject.put("gzip", isGzip);
            } catch (JSONException e) {
                e.printStackTrace();
                PushUtils.LogE(TAG, e.toString());
            }
        } else {
            PushUtils.LogD(TAG, "encode jsonObject is null");
        }
    }

}
