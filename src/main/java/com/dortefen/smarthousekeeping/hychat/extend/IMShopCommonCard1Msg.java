/*
 * Generic shop card tagged shop_common_card, whose body is a tree of elements. decode reads the
 * element array, and parse turns each entry into an ElementItem, recursing into its childs array
 * so that nested elements become nested lists. getShowType returns the same tag as the
 * constructor, and the encode methods write nothing.
 */
package com.dortefen.smarthousekeeping.hychat.extend;

import com.common.gmacs.msg.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺通用卡片消息
 *
 */
public class IMShopCommonCard1Msg extends IMMessage {

    /**
     * Stays null when the payload has no element array.
     */
    public List<ElementItem> mElementList;

    public IMShopCommonCard1Msg() {
        super("shop_common_card");
    }

    @Override
    public void encode(JSONObject json) {

    }

    @Override
    public void decode(JSONObject json) {
        JSONArray array = json.optJSONArray("element");
        if (array != null) {
            mElementList = parse(array);
        }
    }

    @Override
    public void encodeForSending(JSONObject json) {
    }

    @Override
    public String getPlainText() {
        return "[" + "卡片消息" + "]";
    }

    @Override
    public String getShowType() {
        return "shop_common_card";
    }



    /**
     * Recursion depth follows the nesting of childs in the payload. An entry that is not an object
     * gives a null item; the caught exception ends that level's loop and keeps the earlier items.
     */
    private List<ElementItem> parse(JSONArray array) {
        List<ElementItem> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                ElementItem element = new ElementItem();
                element.type = item.optString("type");
                element.text = item.optString("text");
                element.action = item.optString("action");
                element.actionData = item.optString("actionData");
                element.actionPostData = item.optString("actionPostData");
                element.qaLog = item.optString("qaLog");
                JSONArray childs = item.optJSONArray("childs");
                // Leaf elements keep childs null rather than an empty list.
                if (childs != null) {
                    element.childs = parse(childs);
                }
                items.add(element);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Declared as an inner class rather than a static one, so each ElementItem is tied to an
     * enclosing message instance.
     */
    public class ElementItem {

        public String type;
        public String text;
        public String action;
        public String actionData;
        public String actionPostData;
        public String qaLog;
        public List<ElementItem> childs;

    }
}
