package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class WebFragmentConfigBean implements Serializable {
    private String isShowTitleBar;
    private String tabName;
    private String tabIcon;
    private String tabSelectIcon;
    private int tabType;
    private String tabUrl;
    private String needReload;
    private String openWebCache;
    private String extUrl;
    private List<WebFragmentTopBean> top;
    private String tabTitleColor;
    private String tabTitleSelectColor;
    private String icon;
    private String titleName;

    public String getIsShowTitleBar() {
        return isShowTitleBar;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabIcon() {
        return tabIcon;
    }

    public String getTabSelectIcon() {
        return tabSelectIcon;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public String getNeedReload() {
        return needReload;
    }

    public String getOpenWebCache() {
        return openWebCache;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public List<WebFragmentTopBean> getTop() {
        return top;
    }

    public String getTabTitleColor() {
        return tabTitleColor;
    }

    public String getTabTitleSelectColor() {
        return tabTitleSelectColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitleName() {
        return titleName;
    }
}
