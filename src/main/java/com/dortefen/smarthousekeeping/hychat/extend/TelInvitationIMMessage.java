/*
 * Phone invitation card tagged hy_tel_invitation, filled only by decode. decode copies the text
 * fields and flags, keeps recBusTelInfo as a raw JSONObject, and parses the logParams string with
 * fastjson. It also turns every key of recInfoList into a TelInvitationServiceInfoBean.
 * getChannel, getInfoId and getTel read their key from the nested reqParams object of
 * recBusTelInfo, falling back to an empty string at each missing step. The encode methods write
 * nothing.
 */
package com.dortefen.smarthousekeeping.hychat.extend;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.bean.card.TelInvitationServiceInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话邀请卡片
 *
 */
public class TelInvitationIMMessage extends IMMessage {
    public String recBusTitle;
    public String recBusDesc;
    /**
     * Boxed, but decode always sets it through optBoolean, which gives false when the key is
     * absent.
     */
    public Boolean isCall;
    public String recBusTelBtn; // 卡片按钮显示文案
    public String recClickTelMsg;
    public String status;
    /**
     * Null when recInfoList is missing or has no keys. Otherwise it holds one bean per key.
     */
    public List<TelInvitationServiceInfoBean> recInfoLDetailist;
    /**
     * Kept unparsed; the three getters below read reqParams from it.
     */
    public JSONObject recBusTelInfo;
    public String invTel;//对方电话
    public String hidePhoneIcon;
    public String shangjizhongxin;
    public String shangjicenterforshangjiatong;
    public Map logParams;

    public TelInvitationIMMessage() {
        super("hy_tel_invitation");
    }

    @Override
    public void encode(JSONObject jsonObject) {

    }

    @Override
    public void decode(JSONObject jsonObject) {
        this.recBusTitle = jsonObject.optString("recBusTitle");
        this.recBusDesc = jsonObject.optString("recBusDesc");
        this.isCall = jsonObject.optBoolean("isCall");
        this.recBusTelBtn = jsonObject.optString("recBusTelBtn");
        this.recClickTelMsg = jsonObject.optString("recClickTelMsg");
        this.status = jsonObject.optString("status");
        this.invTel = jsonObject.optString("invTel");
        this.recBusTelInfo = jsonObject.optJSONObject("recBusTelInfo");
        this.hidePhoneIcon = jsonObject.optString("hidePhoneIcon");
        this.shangjizhongxin = jsonObject.optString("shangjizhongxin");
        this.shangjicenterforshangjiatong = jsonObject.optString("shangjicenterforshangjiatong");
        // logParams arrives as a JSON string and is parsed into a HashMap; for example, {"k":"v"}
        // becomes a map with k mapped to v.
        this.logParams = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optString("logParams"), HashMap.class);
        //recInfoLDetailist
        JSONObject obj = jsonObject.optJSONObject("recInfoList");
        if(obj !=null){
            // names() is null for an empty object, which also leaves recInfoLDetailist null.
            JSONArray names = obj.names();
            if(names != null){
                recInfoLDetailist = new ArrayList<>();
                try {
                    for (int i = 0; i < names.length(); i++) {
                        String key = (String) names.get(i);
                        String value = obj.optString(key);
                        TelInvitationServiceInfoBean  serviceInfoBean = new TelInvitationServiceInfoBean(key,value);
                        recInfoLDetailist.add(serviceInfoBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Returns reqParams.channel; for example, recBusTelInfo {"reqParams":{"channel":"c"}} gives c.
     * An empty string comes back when recBusTelInfo is missing, when reqParams is missing, when
     * reqParams is not an object (getJSONObject throws), or when the channel key is missing.
     */
    public String getChannel() {
        if (recBusTelInfo == null) {
            return "";
        }
        if (!recBusTelInfo.has("reqParams")) {
            return "";
        }
        try {
            JSONObject reqParams = recBusTelInfo.getJSONObject("reqParams");
            if (reqParams.has("channel")) {
                return reqParams.optString("channel");
            }
        } catch (JSONException ignore) {
            return "";
        }
        return "";
    }

    /**
     * Same lookup as getChannel, for the infoId key, with the same empty-string fallbacks.
     */
    public String getInfoId() {
        if (recBusTelInfo == null) {
            return "";
        }
        if (!recBusTelInfo.has("reqParams")) {
            return "";
        }
        try {
            JSONObject reqParams = recBusTelInfo.getJSONObject("reqParams");
            if (reqParams.has("infoId")) {
                return reqParams.optString("infoId");
            }
        } catch (JSONException ignore) {
            return "";
        }
        return "";
    }

    /**
     * Same lookup, for the tel key; it reads from recBusTelInfo, not from invTel.
     */
    public String getTel() {
        if (recBusTelInfo == null) {
            return "";
        }
        if (!recBusTelInfo.has("reqParams")) {
            return "";
        }
        try {
            JSONObject reqParams = recBusTelInfo.getJSONObject("reqParams");
            if (reqParams.has("tel")) {
                return reqParams.optString("tel");
            }
        } catch (JSONException ignore) {
            return "";
        }
        return "";
    }

    @Override
    public void encodeForSending(JSONObject jsonObject) {

    }

    @Override
    public String getPlainText() {
        return "[" + "电话邀请" + "]";
    }
}
