/*
 * Immutable event that publishes the new contacts unread count as a long, fixed when the event is
 * built.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
 * 通讯录未读数更新
 *
 */
public class FriendUnreadCountEvent {

    private final long friendCount;

    public FriendUnreadCountEvent(long friendCount) {
        this.friendCount = friendCount;
    }

    public long getFriendCount() {
        return friendCount;
    }
}
