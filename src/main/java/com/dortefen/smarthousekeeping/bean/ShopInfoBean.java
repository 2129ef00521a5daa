/*
 * Describes one shop: id, name, category name, phone, address and type. All are kept as Strings,
 * so even the id and type are compared as text, and absent fields read as null.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopInfoBean implements Serializable {
    private String id;
    private String name;
    private String cateName;
    private String phone;
    private String address;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCateName() {
        return cateName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }
}
