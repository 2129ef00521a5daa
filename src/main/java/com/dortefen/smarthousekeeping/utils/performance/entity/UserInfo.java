/*
 * A mutable bean with a getter and setter per field and no logic; every field is text and stays
 * null until set.
 */
package com.dortefen.smarthousekeeping.utils.performance.entity;

/**
 * The user part of the performance report: carrier, phone number and user id.
 */
public class UserInfo {
    /**
     * Spelled netWork; renaming it changes the getter and setter names as well.
     */
    private String netWork;
    private String phone;
    private String uid;

    public String getNetWork() {
        return netWork;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
