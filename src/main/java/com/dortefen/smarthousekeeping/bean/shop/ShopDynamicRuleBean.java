/*
 * A rule's text plus its images, each image a nested ShopDynamicRuleImgBean with two string
 * fields; all fields are read through getters and stay null until filled from outside.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopDynamicRuleBean implements Serializable {
    private String text;
    private List<ShopDynamicRuleImgBean> imgs;

    public String getText() {
        return text;
    }

    public List<ShopDynamicRuleImgBean> getImgs() {
        return imgs;
    }

    /**
     * Static nested, so it needs no enclosing ShopDynamicRuleBean instance and can be built and
     * serialized on its own.
     */
    public static class ShopDynamicRuleImgBean implements Serializable {
        private String sure;
        private String url;

        public String getSure() {
            return sure;
        }

        public String getUrl() {
            return url;
        }
    }
}
