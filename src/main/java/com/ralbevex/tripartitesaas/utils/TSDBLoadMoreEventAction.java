/*
 * Carries a request for more orders as an immutable event: which backlog tab, by index, and which
 * page, given as a string.
 */
package com.ralbevex.tripartitesaas.utils;

/**
 * Asks for a page of the backlog tab at index (page "0" is the first).
 */
public class TSDBLoadMoreEventAction {

    private final int index;
    private final String page;

    public TSDBLoadMoreEventAction(int index, String page) {
        this.index = index;
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public String getPage() {
        return page;
    }
}
