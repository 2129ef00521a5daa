/*
 * An immutable event carrying the added peer's user id; the id is not checked and may be null.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/** The peer was added as a contact. */
public class AddContactMsgEvent {
    private final String userId;

    public AddContactMsgEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
