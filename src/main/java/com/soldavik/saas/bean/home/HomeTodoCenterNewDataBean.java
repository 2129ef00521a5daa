/*
 * Adds one read-only HomeTodoCenterNewData, with the same fields as the list version, to the base
 * card.
 */
package com.soldavik.saas.bean.home;

/**
 * The to-do centre card in its two-column grid version.
 */
public class HomeTodoCenterNewDataBean extends BaseHomeDataBean {

    private HomeTodoCenterNewData data;

    public HomeTodoCenterNewData getData() {
        return data;
    }
}
