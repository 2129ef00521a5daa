/*
 * Carries a dialog's title and explanation with its list of coupons, all nested under data. Each
 * coupon is a PopupCouponListData. A missing userCards list is null, not empty, so callers test it
 * before iterating.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PopupCouponResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** The coupons the dialog offers. */
        private ArrayList<PopupCouponListData> userCards;
        private String title;
        private String explain;

        public ArrayList<PopupCouponListData> getUserCards() {
            return userCards;
        }

        public String getTitle() {
            return title;
        }

        public String getExplain() {
            return explain;
        }
    }
}
