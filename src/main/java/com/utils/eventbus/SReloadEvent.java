package com.utils.eventbus;

/**
 * Asks the SaaS home page to load the tab at this url.
 */
public class SReloadEvent {
    private String tabUrl;

    public String getTabUrl() {
        return tabUrl;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }
}
