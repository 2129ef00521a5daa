/*
 * Carries the message page's tab choice; the constructor fixes both the index and its display name
 * once, so readers of either form always agree.
 */
package com.utils;

/**
 * Asks the message page to show one of its tabs: 0 visitors, 1 chats, 2 business opportunities.
 * The message pages read either the number (getTab) or the tab's name (tabName).
 */
public class JumpMessageListAction {
    private static final String[] TAB_NAMES = {"访客", "微聊", "商机"};

    private final int tab;
    public final String tabName;

    public JumpMessageListAction(int tab) {
        this.tab = tab;
        // An index outside 0..2, such as -1 or 3, gets an empty name while getTab still returns
        // the index unchanged.
        this.tabName = tab >= 0 && tab < TAB_NAMES.length ? TAB_NAMES[tab] : "";
    }

    public int getTab() {
        return tab;
    }
}
