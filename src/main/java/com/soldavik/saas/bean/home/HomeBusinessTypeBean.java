/*
 * Read-only serializable holder of one business-data kind: text fields with getters only, plus a
 * list of HomeBusinessDetailBean figures.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * One kind of business data: its headline figure and the figures under it.
 */
public class HomeBusinessTypeBean implements Serializable {
    private String icon;
    private String title;
    private String subTitle;
    private String content;
    private String backgroundIcon;
    private String jumpUrl;
    /**
     * May be null or empty, in which case the kind has only its headline; the list is returned as
     * held, not copied.
     */
    private List<HomeBusinessDetailBean> list;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getBackgroundIcon() {
        return backgroundIcon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<HomeBusinessDetailBean> getList() {
        return list;
    }
}
