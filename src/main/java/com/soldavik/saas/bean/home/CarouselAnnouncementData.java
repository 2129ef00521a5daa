/*
 * Adds one CarouselAnnouncementInfo to the base card; uiType comes from the base, and data may be
 * null.
 */
package com.soldavik.saas.bean.home;

/**
 * The announcement card.
 */
public class CarouselAnnouncementData extends BaseHomeDataBean {

    private CarouselAnnouncementInfo data;

    public CarouselAnnouncementInfo getData() {
        return data;
    }

    public void setData(CarouselAnnouncementInfo data) {
        this.data = data;
    }
}
