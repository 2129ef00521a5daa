/*
 * Holds the pop-up ad answer as a nested DataBean with getters only; data may be null, so callers
 * check getData() before reading the ad fields.
 */
package com.soldavik.saas.bean;

import java.io.Serializable;

/**
 * The home's pop-up ad: picture, the page it opens, and whether to show it.
 */
public class AdCppBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String adUrl;
        private String jumpUrl;
        /**
         * A primitive, so it reads false when the field is not filled.
         */
        private boolean showAd;

        public String getAdUrl() {
            return adUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public boolean getShowAd() {
            return showAd;
        }
    }
}
