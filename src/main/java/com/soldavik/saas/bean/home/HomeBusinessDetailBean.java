/*
 * Read-only serializable holder of a label and a value, each with its colour, all kept as text.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * A figure of a business-data kind: label and value, each with an optional colour.
 */
public class HomeBusinessDetailBean implements Serializable {
    private String title;
    /**
     * Colours are never parsed here, and null means no colour was given.
     */
    private String titleColor;
    private String content;
    private String contentColor;

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getContent() {
        return content;
    }

    public String getContentColor() {
        return contentColor;
    }
}
