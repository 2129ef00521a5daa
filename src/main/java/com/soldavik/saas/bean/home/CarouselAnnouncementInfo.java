/*
 * Plain serializable holder with a getter and setter per field; nothing is checked, so any field
 * may be null or empty.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Icons, scrolling announcements and the route the row opens.
 */
public class CarouselAnnouncementInfo implements Serializable {

    private String announcementIcon;
    private String arrowIcon;
    private String routeUrl;
    /**
     * Entries keep the order in which they were set; nothing here sorts, filters or copies them,
     * and setList stores the caller's list itself.
     */
    private List<CarouselAnnouncementListBean> list;

    public String getAnnouncementIcon() {
        return announcementIcon;
    }

    public void setAnnouncementIcon(String announcementIcon) {
        this.announcementIcon = announcementIcon;
    }

    public String getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(String arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public List<CarouselAnnouncementListBean> getList() {
        return list;
    }

    public void setList(List<CarouselAnnouncementListBean> list) {
        this.list = list;
    }
}
