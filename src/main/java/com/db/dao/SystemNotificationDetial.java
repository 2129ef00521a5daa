/*
 * A plain stored row for one pushed notification: id, title, content, content type, read flag and
 * time. It has a full constructor in field order and a getter and setter for each field.
 */
package com.db.dao;

import java.io.Serializable;

/**
 * A system notification received by push.
 * Stored by greenDAO in table "SYSTEM_NOTIFICATION_DETIAL" (see com.db.dao.gen.SystemNotificationDetialDao).
 */
public class SystemNotificationDetial implements Serializable {

    private Long id;
    private String title;
    private String content;
    private int contentType;
    /**
     * contentType and isReaded are ints, so an unset value reads 0, and the class checks no range.
     */
    private int isReaded;
    /**
     * time is a String kept as given. Unlike NoticeDetail's long sortId, nothing here parses or
     * orders it.
     */
    private String time;

    public SystemNotificationDetial() {
    }

    public SystemNotificationDetial(Long id, String title, String content, int contentType, int isReaded, String time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.contentType = contentType;
        this.isReaded = isReaded;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
