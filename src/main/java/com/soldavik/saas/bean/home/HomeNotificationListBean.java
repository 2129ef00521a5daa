/*
 * Plain serializable holder with a getter and setter per text field; nothing is checked or parsed.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * One notification: icon, arrow icon, text and the url it opens.
 */
public class HomeNotificationListBean implements Serializable {

    /**
     * Both icons are kept as text; nothing here loads or checks them.
     */
    private String icon;
    private String arrowIcon;
    private String message;
    /**
     * May be null or empty, so a reader checks it before opening anything.
     */
    private String jumpUrl;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(String arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
