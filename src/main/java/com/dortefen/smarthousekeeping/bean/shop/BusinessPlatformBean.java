/*
 * One entry of the business platform card: an icon, a name, an int jumpType, a symbol, a target
 * uri and params.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessPlatformBean implements Serializable {
    private String norIcon;
    private String name;
    private int jumpType;
    private String symbol;
    private String uri;
    /**
     * A raw List, so its element type is unchecked and every read needs a cast.
     */
    private List params;

    public String getNorIcon() {
        return norIcon;
    }

    public String getName() {
        return name;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUri() {
        return uri;
    }

    public List getParams() {
        return params;
    }
}
