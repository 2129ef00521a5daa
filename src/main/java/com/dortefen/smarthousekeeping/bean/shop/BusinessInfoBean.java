/*
 * A merchant's profile: name, phone, logo, lines of content, and its categories and cities, each
 * given as a list of id and name pairs. Fields have getters only, lists come back as stored, and
 * any field may be null.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessInfoBean implements Serializable {
    private List<String> contents;
    private String name;
    private String phone;
    private List<BusinessInfoTypeBean> cates;
    private List<BusinessInfoTypeBean> cities;
    private String logo;

    public List<String> getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<BusinessInfoTypeBean> getCates() {
        return cates;
    }

    public List<BusinessInfoTypeBean> getCities() {
        return cities;
    }

    public String getLogo() {
        return logo;
    }
}
