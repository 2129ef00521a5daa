/*
 * A read-only dynamic-list entry with fourteen private fields behind getters, none of them
 * assigned here. The strings and the list stay null and the ints stay 0 until filled from outside,
 * so readers must cope with both defaults.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopDynamicListBean implements Serializable {
    private String infoType;
    /**
     * type and state are primitive ints, so an absent value reads as 0, and that cannot be told
     * apart from a 0 that was actually sent.
     */
    private int type;
    private int state;
    private String stateMsg;
    private String date;
    private String content;
    private String localName;
    private String cateName;
    private String videoUrl;
    /**
     * getPics hands out this list itself, so a caller that changes it changes the bean; it is null
     * when nothing filled it.
     */
    private List<String> pics;
    private String id;
    private String warn;
    private String startTime;
    private String endTime;

    public String getInfoType() {
        return infoType;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getLocalName() {
        return localName;
    }

    public String getCateName() {
        return cateName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getId() {
        return id;
    }

    public String getWarn() {
        return warn;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
