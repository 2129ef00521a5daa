package com.utils.eventbus;

/**
 * Asks the page whose tab has this name to reload.
 */
public class RefreshEvent {
    public String tabName;

    public RefreshEvent(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
