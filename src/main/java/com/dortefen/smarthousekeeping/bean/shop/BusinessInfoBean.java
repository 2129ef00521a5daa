package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessInfoBean implements Serializable {
    private String contents;
    private String name;
    private String phone;
    private List<Object> cates;
    private List<Object> cities;
    private String logo;

    public String getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<Object> getCates() {
        return cates;
    }

    public List<Object> getCities() {
        return cities;
    }

    public String getLogo() {
        return logo;
    }
}
