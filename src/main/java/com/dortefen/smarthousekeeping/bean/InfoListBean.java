/*
 * Describes one listed info entry: picture, title, audit state and failure message, add date,
 * page-view count and id. Every field, counts included, is a String, so callers parse pv
 * themselves and get null for any missing key.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class InfoListBean implements Serializable {
    private String pic;
    private String title;
    private String auditState;
    private String auditFailMsg;
    private String addDate;
    private String pv;
    private String infoId;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getAuditState() {
        return auditState;
    }

    public String getAuditFailMsg() {
        return auditFailMsg;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getPv() {
        return pv;
    }

    public String getInfoId() {
        return infoId;
    }
}
