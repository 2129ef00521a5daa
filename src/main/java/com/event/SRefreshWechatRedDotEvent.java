/*
 * Mutable event holding an unread count, 0 until setCount is called.
 */
package com.event;

/**
 * Carries the unread WeChat count for the SaaS home red dot.
 */
public class SRefreshWechatRedDotEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
