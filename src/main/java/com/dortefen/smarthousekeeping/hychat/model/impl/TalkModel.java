/*
 * Wraps the chat client's recent-talk manager behind ITalkModel as one process-wide instance. Each
 * operation looks the manager up again from client index 0 with the current shop parameters from
 * ChatVMUtils, then forwards the call, so those parameters are read on every call. init registers
 * this instance as a talk-list listener on that manager, while the listener callback and destroy
 * do nothing. The asynchronous talk lookup turns the manager's result into either a TalkWrapper or
 * an error for the caller.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.model.ITalkModel;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetTalkByIdCallBack;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;

import java.util.List;

public class TalkModel extends BaseModel implements ITalkModel, RecentTalkManager.TalkChangeListener {

    /**
     * Volatile so that a thread which sees a non-null value in the unsynchronized first check also
     * sees a fully constructed object.
     */
    private static volatile TalkModel instance;

    private TalkModel() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside it stops two racing threads from each constructing one.
     */
    public static TalkModel getInstance() {
        if (instance == null) {
            synchronized (TalkModel.class) {
                if (instance == null) {
                    instance = new TalkModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {
        // Registration is made against the manager returned for the shop parameters that are
        // current when init runs.
        WChatClient.at(0).getRecentTalkManager(
                ChatVMUtils.INSTANCE.getShopParams()).registerTalkListChangeListener(this);
    }

    private final int[] msgTypeList = {
            Gmacs.TalkType.TALKTYPE_SYSTEM.getValue(),
            Gmacs.TalkType.TALKTYPE_NORMAL.getValue(),
            Gmacs.TalkType.TALKTYPE_OFFICIAL.getValue(),
            Gmacs.TalkType.TALKTYPE_USER_REQUEST.getValue(),
            Gmacs.TalkType.TALKTYPE_POSTINGS.getValue(),
            Gmacs.TalkType.TALKTYPE_GROUP.getValue()
    };



    @Override
    public void onTalkListChanged(List<Talk> talkList) {
    }

    @Override
    public void activeTalk(String referId, int type) {
        RecentTalkManager recentTalkManager = WChatClient.at(0).getRecentTalkManager(
                ChatVMUtils.INSTANCE.getShopParams());
        recentTalkManager.activeTalk(referId, type);
    }

    @Override
    public void deactiveTalk(String referId, int type) {
        RecentTalkManager recentTalkManager = WChatClient.at(0).getRecentTalkManager(
                ChatVMUtils.INSTANCE.getShopParams());
        recentTalkManager.deactiveTalk(referId, type);
    }


    @Override
    public void getTalkByIdAsync(String referId, int type, final GetTalkByIdCallBack cb) {
        RecentTalkManager recentTalkManager = WChatClient.at(0).getRecentTalkManager(
                ChatVMUtils.INSTANCE.getShopParams());
        recentTalkManager.getTalkByIdAsync(referId, type, new RecentTalkManager.GetTalkByIdCb() {
            @Override
            public void done(int code, String msg, Talk talk) {
                // Success needs both a zero code and a non-null talk. Any other outcome reaches
                // the caller as the same fixed message, and the manager's own code and message are
                // not passed on.
                if (code == 0 && talk != null) {
                    cb.onSuccess(new TalkWrapper(talk));
                } else {
                    cb.onError("talk is null");
                }
            }
        });
    }


    @Override
    public void ackTalkShow(String referId, int type) {
        RecentTalkManager recentTalkManager = WChatClient.at(0).getRecentTalkManager(
                ChatVMUtils.INSTANCE.getShopParams());
        recentTalkManager.ackTalkShow(referId, type);
    }

    @Override
    public void setDraftAsync(String referId, int type, int msgType, String content) {
        RecentTalkManager recentTalkManager = WChatClient.at(0).getRecentTalkManager(
                ChatVMUtils.INSTANCE.getShopParams());
        recentTalkManager.setDraftAsync(referId, type, msgType, content, null, null);
    }

    @Override
    public void destroy() {
    }
}
