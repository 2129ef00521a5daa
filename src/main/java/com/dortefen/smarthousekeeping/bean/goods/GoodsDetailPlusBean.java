/*
 * Describes one goods item in full: pictures and description pictures, title, prices, unit, city
 * and category names, shop name, auth marks, usage and order text, an int state and an audit
 * message. It also holds nested lists of ShopBean and DynamicBean entries. Prices and counts
 * arrive as Strings, so a caller formats or parses them itself. Each DynamicBean carries content
 * with picture URLs and a video URL.
 */
package com.dortefen.smarthousekeeping.bean.goods;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class GoodsDetailPlusBean implements Serializable {
    private List<String> descPics;
    private String id;
    private List<String> pics;
    private String editTime;
    private String pv;
    private String title;
    /**
     * Price and original price are separate strings. A caller showing a discount must parse both;
     * for example, "80" against "100" is 20 off.
     */
    private String price;
    private String unitName;
    private String origPrice;
    private String cityName;
    private String cateName;
    private String shopName;
    private String companyAuth;
    private String personAuth;
    /**
     * Fully qualified nested type, the same as plain ShopBean inside this class. The list is null,
     * not empty, when absent.
     */
    private List<GoodsDetailPlusBean.ShopBean> shops;
    private List<GoodsDetailPlusBean.DynamicBean> dynamic;
    private String useTime;
    private String orderDesc;
    private String goodsDesc;
    /**
     * Defaults to 0 when the server omits it, so 0 and a missing value look alike.
     */
    private int state;
    private String auditMsg;

    public List<String> getDescPics() {
        return descPics;
    }

    public String getId() {
        return id;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getEditTime() {
        return editTime;
    }

    public String getPv() {
        return pv;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCateName() {
        return cateName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getCompanyAuth() {
        return companyAuth;
    }

    public String getPersonAuth() {
        return personAuth;
    }

    public List<GoodsDetailPlusBean.ShopBean> getShops() {
        return shops;
    }

    public List<GoodsDetailPlusBean.DynamicBean> getDynamic() {
        return dynamic;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public int getState() {
        return state;
    }

    public String getAuditMsg() {
        return auditMsg;
    }

    public static class ShopBean implements Serializable {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

    }

    /**
     * Each entry pairs text with picture URLs and a video URL, and any of the three may be null.
     */
    public static class DynamicBean implements Serializable {
        private String content;
        private List<String> pics;
        private String videoUrl;

        public String getContent() {
            return content;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

    }
}
