/*
 * Event that names the TalkWrapper to remove from the conversation list. It extends
 * BaseActionEvent, and the talk is fixed at construction.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.utils.eventbus.BaseActionEvent;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;

/**
 * 删除会话列表中的某一条数据
 *
 *
 */
public class DeleteTalkEvent extends BaseActionEvent{

    private final TalkWrapper talk;

    public DeleteTalkEvent(TalkWrapper talk) {
        this.talk = talk;
    }

    public TalkWrapper getTalk() {
        return talk;
    }
}
