/*
 * Adds one read-only HomeTodoCenterData to the base card; data may be null.
 */
package com.soldavik.saas.bean.home;

/**
 * The to-do centre card (a list of rows).
 */
public class HomeTodoCenterDataBean extends BaseHomeDataBean {

    private HomeTodoCenterData data;

    public HomeTodoCenterData getData() {
        return data;
    }
}
