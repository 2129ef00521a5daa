/*
 * Immutable event that carries a list of TalkWrapper. The getter returns the same list reference
 * that was passed in, so changes to that list are seen by every holder.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;

import java.util.List;

public class RecentTalksEvent {

    private final List<TalkWrapper> mTalks;

    public RecentTalksEvent(List<TalkWrapper> talks) {
        this.mTalks = talks;
    }

    public List<TalkWrapper> getTalks() {
        return mTalks;
    }
}
