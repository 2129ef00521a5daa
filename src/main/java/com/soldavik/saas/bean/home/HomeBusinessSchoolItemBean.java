/*
 * Plain serializable holder of one course, with a getter and setter for each text field; nothing
 * is parsed or checked here.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * One course: icon, title, creation time, viewer count ("-1" hides it) with its icon, and the url it opens.
 */
public class HomeBusinessSchoolItemBean implements Serializable {

    private String icon;
    private String title;
    /**
     * Times and counts are kept as text exactly as set, and no field is turned into a number or
     * date here, so a value such as "-1" is compared as a string.
     */
    private String createTime;
    private String clickTime;
    private String subIcon;
    private String jumpUrl;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public String getSubIcon() {
        return subIcon;
    }

    public void setSubIcon(String subIcon) {
        this.subIcon = subIcon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * jumpUrl may be null or empty; this bean does not check it, so a reader does before opening
     * anything.
     */
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
