/*
 * Holds the fields every tripartite figure shares; the statistics and manager card DTOs extend it
 * without adding any, so one adapter base can bind them all alike.
 */
package com.ralbevex.tripartitesaas.bean.home;

import java.io.Serializable;

/**
 * A figure of the tripartite cards: its label, its value and the page behind it.
 */
public class TSItemDTO implements Serializable {

    private String title;
    private String value;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
