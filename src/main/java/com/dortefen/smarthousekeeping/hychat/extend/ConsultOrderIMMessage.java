/*
 * Order consultation card tagged hy_order_card, populated only by decode from an incoming JSON
 * object. Scalar fields are copied with optString, and the content array turns each string entry
 * into a ConsultOrderInfoBean. logParams, itself a JSON string in the payload, is parsed with
 * fastjson into a HashMap. The encode methods write nothing, and getPlainText returns a fixed
 * summary.
 */
package com.dortefen.smarthousekeeping.hychat.extend;

import com.common.gmacs.msg.IMMessage;
import com.utils.StringUtil;
import com.dortefen.smarthousekeeping.bean.card.ConsultOrderInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家助手预约会话卡片
 *
 */
public class ConsultOrderIMMessage extends IMMessage {

    public String title;
    public String bisTitle;
    public String pic;
    public String name;
    public String price;
    public String unit;
    public List<ConsultOrderInfoBean> content;
    public String button;
    public String bisUrl;
    /**
     * Map parsed from the logParams string. It stays null when that string is empty or absent.
     */
    public Map logParams;


    public ConsultOrderIMMessage() {
        super("hy_order_card");
    }
    @Override
    public void encode(JSONObject jsonObject) {

    }

    @Override
    public void decode(JSONObject jsonObject) {
        this.title = jsonObject.optString("title");
        this.bisTitle = jsonObject.optString("bisTitle");
        this.pic = jsonObject.optString("pic");
        this.name = jsonObject.optString("name");
        this.price = jsonObject.optString("price");
        this.unit = jsonObject.optString("unit");
        this.button = jsonObject.optString("button");
        this.bisUrl = jsonObject.optString("bisUrl");
        // content stays null when the array is missing or empty, so readers must check for null.
        // The list is created only when at least one entry exists.
        JSONArray jsonArray = jsonObject.optJSONArray("content");
        if (jsonArray != null && jsonArray.length()>0){
            this.content = new ArrayList<>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String str  = (String) jsonArray.getString(i);
                    ConsultOrderInfoBean consultOrderInfoBean = new ConsultOrderInfoBean(str);
                    this.content.add(consultOrderInfoBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // logParams arrives as a string holding JSON; for example, the string {"k":"v"} yields a
        // map with k mapped to v.
        if (StringUtil.isNotEmpty(jsonObject.optString("logParams"))) {
            logParams = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optString("logParams"), HashMap.class);
        }
    }

    @Override
    public void encodeForSending(JSONObject jsonObject) {

    }

    @Override
    public String getPlainText() {
        return "[" + "咨询订单" + "]";
    }
}
