/*
 * A read-only banner entry: five private fields, each exposed by a getter, with no setters or
 * constructor, so every value stays null until something outside this class fills the fields.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import com.netbean.AuthCheckParamBean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopBannerListBean implements Serializable {
    /**
     * Typed as the imported AuthCheckParamBean, so it holds a nested object rather than a plain
     * string, and it is null when nothing fills it.
     */
    private AuthCheckParamBean authCheckParam;
    private String url;
    private String pic;
    private String jumpType;
    private String symbol;

    public AuthCheckParamBean getAuthCheckParam() {
        return authCheckParam;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getSymbol() {
        return symbol;
    }
}
