/*
 * Plain serializable holder with a getter and setter for each of its two text fields; neither is
 * checked or parsed.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * One announcement: title and time.
 */
public class CarouselAnnouncementListBean implements Serializable {

    private String announcementTitle;
    /**
     * The time is kept as text exactly as set, so its format is whatever the source supplies.
     */
    private String announcementTime;

    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public void setAnnouncementTitle(String announcementTitle) {
        this.announcementTitle = announcementTitle;
    }

    public String getAnnouncementTime() {
        return announcementTime;
    }

    public void setAnnouncementTime(String announcementTime) {
        this.announcementTime = announcementTime;
    }
}
