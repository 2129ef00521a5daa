/*
 * Read-only serializable row with getters only; all three values are text.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * One row of the to-do cards: what is waiting, how many, and the page that handles it.
 */
public class HomeTodoItemBean implements Serializable {

    private String title;
    /**
     * Kept as text, which is what the adapter hands straight to setText.
     */
    private String count;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
