/*
 * An immutable event; true means the peer is now starred, false means unstarred.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/** The peer was starred or unstarred. */
public class StarEvent {
    private final boolean star;

    public StarEvent(boolean star) {
        this.star = star;
    }

    public boolean isStar() {
        return star;
    }
}
