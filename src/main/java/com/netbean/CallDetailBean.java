/*
 * A call's details as strings: name, phone, contact id, category, location, label, needs, link and
 * description. It has no setters or constructor arguments, so its fields can only be filled
 * reflectively, and any field left unfilled reads as null.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class CallDetailBean implements Serializable {
    private String name;
    private String needLink;
    private String label;
    private String contactId;
    private String exactneeds;
    private String phone;
    private String cate;
    private String local;
    private String describe;

    public String getName() {
        return name;
    }

    public String getNeedLink() {
        return needLink;
    }

    public String getLabel() {
        return label;
    }

    public String getContactId() {
        return contactId;
    }

    public String getExactneeds() {
        return exactneeds;
    }

    public String getPhone() {
        return phone;
    }

    public String getCate() {
        return cate;
    }

    public String getLocal() {
        return local;
    }

    public String getDescribe() {
        return describe;
    }
}
