package com.utils.eventbus;

/**
 * Tells the growth list whether it must reload when it shows next.
 */
public class ShouldRefreshGrowUpEvent {
    public boolean shouldRefresh;

    public ShouldRefreshGrowUpEvent(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    public boolean isShouldRefresh() {
        return shouldRefresh;
    }
}
