/*
 * Holds one footprint as plain fields, used both as a stored row and as an item of the server's
 * list. It has a no-argument constructor, a full constructor in field order, and a getter and
 * setter for each field; nothing here computes or checks a value. index_b_c_trace is stored
 * exactly as given, so one row per key holds only if whoever stores rows sets it consistently.
 */
package com.db.dao;

import java.io.Serializable;

/**
 * A visitor footprint: one row per merchant, visitor and tab (index_b_c_trace). It is also the
 * shape of a footprint in the server's list.
 * Stored by greenDAO in table "FOOTMARK_ENTITY" (see com.db.dao.gen.FootmarkEntityDao).
 */
public class FootmarkEntity implements Serializable {

    private Long id;
    private String cateId;
    /**
     * status and isDeleted are bytes, so only -128 to 127 fit. An int cast into them wraps: for
     * example, 200 becomes -56.
     */
    private byte status;
    private String traceTime;
    private String bUserId;
    private String cityId;
    private String cUserId;
    private String cUserName;
    private String faceUrl;
    private String invatation;
    /**
     * traceType and unreadCount are primitives, so a missing value reads as 0, not null.
     */
    private int traceType;
    /**
     * Passed through untouched; this class does not build it from the user ids.
     */
    private String index_b_c_trace;
    private byte isDeleted;
    private int unreadCount;
    private String chatContent;

    public FootmarkEntity() {
    }

    /**
     * Fifteen arguments in field order. status and isDeleted take byte values, so an int literal
     * must be cast, for example (byte) 1.
     */
    public FootmarkEntity(Long id, String cateId, byte status, String traceTime, String bUserId, String cityId, String cUserId, String cUserName, String faceUrl, String invatation, int traceType, String index_b_c_trace, byte isDeleted, int unreadCount, String chatContent) {
        this.id = id;
        this.cateId = cateId;
        this.status = status;
        this.traceTime = traceTime;
        this.bUserId = bUserId;
        this.cityId = cityId;
        this.cUserId = cUserId;
        this.cUserName = cUserName;
        this.faceUrl = faceUrl;
        this.invatation = invatation;
        this.traceType = traceType;
        this.index_b_c_trace = index_b_c_trace;
        this.isDeleted = isDeleted;
        this.unreadCount = unreadCount;
        this.chatContent = chatContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getTraceTime() {
        return traceTime;
    }

    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }

    /**
     * Accessor names keep the field's lowercase first letter (getbUserId, getcUserId,
     * getcUserName), so callers must use those exact names.
     */
    public String getbUserId() {
        return bUserId;
    }

    public void setbUserId(String bUserId) {
        this.bUserId = bUserId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getcUserId() {
        return cUserId;
    }

    public void setcUserId(String cUserId) {
        this.cUserId = cUserId;
    }

    public String getcUserName() {
        return cUserName;
    }

    public void setcUserName(String cUserName) {
        this.cUserName = cUserName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getInvatation() {
        return invatation;
    }

    public void setInvatation(String invatation) {
        this.invatation = invatation;
    }

    public int getTraceType() {
        return traceType;
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public String getIndex_b_c_trace() {
        return index_b_c_trace;
    }

    public void setIndex_b_c_trace(String index_b_c_trace) {
        this.index_b_c_trace = index_b_c_trace;
    }

    public byte getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(byte isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }
}
