/*
 * A plain stored row for one notice: an id, a title, describe text, content and three numbers. It
 * has a full constructor in field order and a getter and setter for each field.
 */
package com.db.dao;

import java.io.Serializable;

/**
 * A notice shown in the notice list.
 * Stored by greenDAO in table "NOTICE_DETAIL" (see com.db.dao.gen.NoticeDetailDao).
 */
public class NoticeDetail implements Serializable {

    private Long id;
    private String title;
    private String describe;
    private String content;
    /**
     * contentType, isReaded and sortId are primitives, so an unset value is 0 rather than null.
     */
    private int contentType;
    /**
     * isReaded is an int, not a boolean, and this class puts no range on it.
     */
    private int isReaded;
    /**
     * sortId is a long, so it can hold values past 2147483647, the int maximum.
     */
    private long sortId;

    public NoticeDetail() {
    }

    public NoticeDetail(Long id, String title, String describe, String content, int contentType, int isReaded, long sortId) {
        this.id = id;
        this.title = title;
        this.describe = describe;
        this.content = content;
        this.contentType = contentType;
        this.isReaded = isReaded;
        this.sortId = sortId;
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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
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

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }
}
