/*
 * The result of claiming coupons. The data object reports whether all coupons were claimed and how
 * many succeeded and how many failed.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class CouponObtainResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** 1 when every coupon was claimed. */
        private int isSuccess;
        /**
         * Read together with failCardCount, because isSuccess alone does not say how many coupons
         * were claimed.
         */
        private int successCardCount;
        private int failCardCount;

        public int getIsSuccess() {
            return isSuccess;
        }

        public int getSuccessCardCount() {
            return successCardCount;
        }

        public int getFailCardCount() {
            return failCardCount;
        }
    }
}
