/*
 * Holds both forms of the card in one object, all as public Strings apart from the tag list; which
 * group a reader uses depends on state.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * The shop card of the shop home page: the open shop (state "1") or the invitation to open one.
 */
public class HomeMyShopData implements Serializable {
    /** Card title and the "all shops" link, shown while the shop is open. */
    public String topTitle;
    public String allShop;
    public String allShopUrl;
    /** "1" when the shop is open. */
    public String state;
    public String shopId;
    public String companyName;
    public String cityName;
    public String dispCateName;
    public String pic;
    public List<String> tags;
    public String detailShopUrl;
    /** The invitation to open a shop. */
    public String title;
    public String desc;
    public String button;
    public String postBtnUrl;
}
