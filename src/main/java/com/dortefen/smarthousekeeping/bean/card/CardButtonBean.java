/*
 * Button description built straight from a JSON object, keeping its text, color and action as
 * strings.
 */
package com.dortefen.smarthousekeeping.bean.card;

import org.json.JSONObject;

/**
 * E卡button信息bean
 **/
public class CardButtonBean {
    public String text; //文案
    public String color; //颜色
    public String action; //跳转数据action返回

    /**
     * The json argument must be non-null. optString yields an empty string, never null, for any
     * key that is missing.
     */
    public CardButtonBean(JSONObject json) {
        this.text = json.optString("text");
        this.color = json.optString("color");
        this.action = json.optString("action");
    }
}
