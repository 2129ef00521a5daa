/*
 * Immutable event, extending BaseActionEvent, that pairs a TalkWrapper with an isTop flag giving
 * the pinned state requested for that conversation.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.utils.eventbus.BaseActionEvent;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;

public class StickTopTalkEvent extends BaseActionEvent {

    private final TalkWrapper talk;
    private final boolean isTop;

    public StickTopTalkEvent(TalkWrapper talk, boolean isTop) {
        this.talk = talk;
        this.isTop = isTop;
    }

    public TalkWrapper getTalk() {
        return talk;
    }

    public boolean isTop() {
        return isTop;
    }
}
