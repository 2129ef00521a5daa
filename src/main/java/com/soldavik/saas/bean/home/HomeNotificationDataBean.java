/*
 * Adds a list of HomeNotificationListBean entries to the base card; the setter stores the caller's
 * list itself, and the list may be null.
 */
package com.soldavik.saas.bean.home;

import java.util.List;

/**
 * The one-line notification card.
 */
public class HomeNotificationDataBean extends BaseHomeDataBean {

    private List<HomeNotificationListBean> data;

    public List<HomeNotificationListBean> getData() {
        return data;
    }

    public void setData(List<HomeNotificationListBean> data) {
        this.data = data;
    }
}
