/*
 * Event that carries, in a public field, the TalkWrapper whose conversation entry subscribers
 * should refresh.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;

/**
 * 刷新Talk
 *
 */
public class RefreshTalkEvent {
    public TalkWrapper talk;

    public RefreshTalkEvent(TalkWrapper talk) {
        this.talk = talk;
    }
}
