/*
 * Heading of the to-do block, with a getter and setter each for title, subtitle, link and an
 * AuthCheckParamBean; all four start null until set or read from an answer.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import com.netbean.AuthCheckParamBean;

import java.io.Serializable;

/**
 * Heading of the to-do card: title, the "more" text and where it leads.
 */
public class HintCardTitleBean implements Serializable {
    private String title;
    private String subTitle;
    private String link;
    /**
     * Kept next to the link; this class only stores it and never looks inside.
     */
    private AuthCheckParamBean authCheckParam;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public AuthCheckParamBean getAuthCheckParam() {
        return authCheckParam;
    }

    public void setAuthCheckParam(AuthCheckParamBean authCheckParam) {
        this.authCheckParam = authCheckParam;
    }
}
