/*
 * Wraps one RATBean in a holder that cannot be reassigned; the bean itself is stored as given, not
 * copied, and may be null.
 */
package com.soldavik.saas.bean;

/**
 * The shop-owner data home as loaded for one period.
 */
public class RATHomeResponse {
    private final RATBean ratBean;

    public RATHomeResponse(RATBean ratBean) {
        this.ratBean = ratBean;
    }

    public RATBean getRatBean() {
        return ratBean;
    }
}
