/*
 * Guaranteed-payment card tagged hy_pay_order, filled only by decode. decode copies the text
 * fields and parses the logParams string into a map. It turns every key of the content object into
 * a TelInvitationServiceInfoBean of key and value, and hands the buttons array to parse. parse
 * builds one EnsurePayCardButtonTextBean per entry, choosing where the url goes by the button
 * type. The encode methods write nothing.
 */
package com.dortefen.smarthousekeeping.hychat.extend;

import com.common.gmacs.msg.IMMessage;
import com.utils.StringUtil;
import com.dortefen.smarthousekeeping.bean.card.EnsurePayCardButtonTextBean;
import com.dortefen.smarthousekeeping.bean.card.TelInvitationServiceInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 担保支付卡片
 */
public class EnsurePayOrderIMMessage extends IMMessage {
    public String title;
    public String stateText;
    public String orderId;
    /**
     * Parsed from the logParams JSON string. It is null when that string is empty or missing.
     */
    public Map logParams;
    public String target;
    /**
     * Null when the content object is absent. Otherwise it holds one entry per key, in the order
     * that names() gives.
     */
    public List<TelInvitationServiceInfoBean> content;
    public List<EnsurePayCardButtonTextBean> buttons;

    public EnsurePayOrderIMMessage() {
        super("hy_pay_order");
    }

    @Override
    public void encode(JSONObject jsonObject) {

    }

    @Override
    public void decode(JSONObject jsonObject) {
        this.title = jsonObject.optString("title");
        this.stateText = jsonObject.optString("stateText");
        this.orderId = jsonObject.optString("orderId");
        this.target = jsonObject.optString("target");
        if (StringUtil.isNotEmpty(jsonObject.optString("logParams"))) {
            logParams = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optString("logParams"), HashMap.class);
        }
        JSONObject obj = jsonObject.optJSONObject("content");
        if(obj !=null){
            // names() is null for an empty object, so an empty content object also leaves content
            // null.
            JSONArray names = obj.names();
            if(names != null){
                content = new ArrayList<>();
                try {
                    for (int i = 0; i < names.length(); i++) {
                        String key = (String) names.get(i);
                        String value = obj.optString(key);
                        TelInvitationServiceInfoBean  serviceInfoBean = new TelInvitationServiceInfoBean(key,value);
                        content.add(serviceInfoBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // buttons is never null after decode, because parse always returns a list.
        this.buttons=parse(jsonObject.optJSONArray("buttons"));

    }
    /**
     * Builds one button bean per array element. When buttons is absent, array is null; the
     * resulting exception is caught, and an empty list is returned. An exception on a later
     * element likewise stops the loop and keeps the earlier buttons.
     */
    private List<EnsurePayCardButtonTextBean> parse(JSONArray array) {
        List<EnsurePayCardButtonTextBean> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                EnsurePayCardButtonTextBean ensurePaybuttonText = new EnsurePayCardButtonTextBean();
                ensurePaybuttonText.text = item.optString("text");
                ensurePaybuttonText.color = item.optString("color");
                ensurePaybuttonText.type = item.optString("type");
                // For tel, url holds a JSON string rather than a link. It is parsed into a map,
                // and its reqParams and url entries are copied out; for example,
                // {"url":"u","reqParams":{"a":1}} sets url to u and reqParams to the inner object
                // as a map.
                if("tel".equals(ensurePaybuttonText.type)){
                    Map telInfo = com.alibaba.fastjson.JSONObject.parseObject(item.optString("url"), HashMap.class);
                    ensurePaybuttonText.reqParams = (Map) telInfo.get("reqParams");
                    ensurePaybuttonText.url = (String) telInfo.get("url");
                }else if("list".equals(ensurePaybuttonText.type)){
                    ensurePaybuttonText.webUrl = item.optString("url");
                } else if("jump".equals(ensurePaybuttonText.type)){
                    ensurePaybuttonText.webUrl = item.optString("url");
                }
                // Each button may carry its own logParams string, parsed the same way as the
                // card's.
                if(StringUtil.isNotEmpty(item.optString("logParams"))){
                    ensurePaybuttonText.logParams = com.alibaba.fastjson.JSONObject.parseObject(item.optString("logParams"), HashMap.class);
                }
                items.add(ensurePaybuttonText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
    @Override
    public void encodeForSending(JSONObject jsonObject) {

    }

    @Override
    public String getPlainText() {
        return "[" + "担保支付" + "]";
    }
}
