/*
 * One goods item of the welfare card: name, two prices, picture and detail page. amount and
 * marketPrice are Strings, so they can be shown as given, but any arithmetic must parse them
 * first; the detail getter is spelled getmDetailUrl.
 */
package com.dortefen.smarthousekeeping.bean.my;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class WelfareGoodsBean implements Serializable {
    private String name;
    private String amount;
    private String marketPrice;
    private String imgUrl;
    private String mDetailUrl;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getmDetailUrl() {
        return mDetailUrl;
    }
}
