/*
 * Carries a hint text and a list of ShopInfoBean entries under data. Callers read getData() and
 * then either field, each of which is null when the server leaves it out.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopInfoResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String hint;
        private List<ShopInfoBean> shopList;

        public String getHint() {
            return hint;
        }

        public List<ShopInfoBean> getShopList() {
            return shopList;
        }
    }
}
