/*
 * Describes one call record: caller phone, needLink, id, call type and count, city, category, call
 * time and info id. Every field, counts and times included, is a String, so callers parse them
 * themselves. The getter for cPhone is spelled getcPhone, following the field whose second letter
 * is upper case.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PhoneBean implements Serializable {
    private String cPhone;
    private String needLink;
    private String id;
    private String callType;
    private String callNum;
    private String city;
    private String cate;
    private String callTime;
    private String infoId;

    public String getcPhone() {
        return cPhone;
    }

    public String getNeedLink() {
        return needLink;
    }

    public String getId() {
        return id;
    }

    public String getCallType() {
        return callType;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getCity() {
        return city;
    }

    public String getCate() {
        return cate;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getInfoId() {
        return infoId;
    }
}
