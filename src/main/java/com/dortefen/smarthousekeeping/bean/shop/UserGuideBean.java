/*
 * A read-only guide entry pairing a city name and id with a trade name and id, plus an int
 * skipConf; nothing here assigns the fields, so they read null or 0 until filled.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class UserGuideBean implements Serializable {
    /**
     * An unfilled skipConf reads 0, the same as a 0 that was sent.
     */
    private int skipConf;
    private String cityName;
    private String tradeName;
    private String cityId;
    private String tradeId;

    public int getSkipConf() {
        return skipConf;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getTradeId() {
        return tradeId;
    }
}
