/*
 * Hot-product card response built on CustomCardEntity. Its data holds a product list whose items
 * carry icon, price, title, unit and link strings, while the isPushed flag sits beside data rather
 * than inside it.
 */
package com.dortefen.smarthousekeeping.bean.card;

import com.netbean.CustomCardEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 热门商品数据返回
 **/
public class TraceHotShopCardResponse extends CustomCardEntity implements Serializable {
    public TraceHotShopCardData data;
    public boolean isPushed;

    public static class TraceHotShopCardData implements Serializable {
        public List<TraceHotShopBean> productList;
    }

    public static class TraceHotShopBean implements Serializable {
        public String icon;
        public String price;
        public String title;
        public String unit;
        public String url;
    }

}
