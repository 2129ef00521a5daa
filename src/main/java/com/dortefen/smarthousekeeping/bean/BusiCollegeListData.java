/*
 * One business-college item, with ids, a title, type and payment flags, price, score, like and
 * view counts, a date, a picture and a share link. Ids are longs and the flags are ints, while
 * price, score and the counts stay strings, so they are shown as sent and must be parsed before
 * any arithmetic. Nothing here sets a field.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusiCollegeListData implements Serializable {
    private long sortId;
    private String pv;
    private long id;
    private String title;
    private int type;
    private String price;
    private int isPay;
    private int costType;
    private String score;
    private String likeNum;
    private String date;
    private String pic;
    private String shareUrl;

    public long getSortId() {
        return sortId;
    }

    public String getPv() {
        return pv;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getCostType() {
        return costType;
    }

    public String getScore() {
        return score;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getDate() {
        return date;
    }

    public String getPic() {
        return pic;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
