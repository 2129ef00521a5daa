/*
 * Plain serializable holder with a getter and setter per field. The header fields and the course
 * list are independent, and nothing here checks or copies them.
 */
package com.soldavik.saas.bean.home;

import java.util.List;

import java.io.Serializable;

/**
 * Header and courses of the business-school card.
 */
public class HomeBusinessSchoolData implements Serializable {

    private String icon;
    private String title;
    private String moreTitle;
    private String moreIcon;
    /**
     * moreTitle, moreIcon and moreJumpUrl together describe the header's more link, yet each may
     * be null on its own, as nothing ties them together.
     */
    private String moreJumpUrl;
    private List<HomeBusinessSchoolItemBean> list;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreIcon() {
        return moreIcon;
    }

    public void setMoreIcon(String moreIcon) {
        this.moreIcon = moreIcon;
    }

    public String getMoreJumpUrl() {
        return moreJumpUrl;
    }

    public void setMoreJumpUrl(String moreJumpUrl) {
        this.moreJumpUrl = moreJumpUrl;
    }

    public List<HomeBusinessSchoolItemBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getList.
     */
    public void setList(List<HomeBusinessSchoolItemBean> list) {
        this.list = list;
    }
}
