/*
 * Adds a read-only list of HomeOrderRemindListBean reminders to the base card; the list may be
 * null.
 */
package com.soldavik.saas.bean.home;

import java.util.List;

/**
 * The order-reminder card: one page per order that needs following up.
 */
public class HomeOrderListDataBean extends BaseHomeDataBean {

    private List<HomeOrderRemindListBean> data;

    public List<HomeOrderRemindListBean> getData() {
        return data;
    }
}
