// Stand-in for the IM SDK's recent-talk list (com.common.gmacs, not served): talks in memory with
// unread counts, drafts, stick-on-top and delete. Listeners and callbacks run on the main thread.
package com.common.gmacs.core;

import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecentTalkManager {
    private final String shopParams;
    private final Map<String, Talk> talks = new LinkedHashMap<>();
    private final Set<String> activeTalks = new HashSet<>();
    private final List<TalkChangeListener> listeners = new ArrayList<>();

    RecentTalkManager(String shopParams) {
        this.shopParams = shopParams;
    }

    private static String key(String id, int source) {
        return id + "@" + source;
    }

    public synchronized void registerTalkListChangeListener(TalkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterTalkListChangeListener(TalkChangeListener listener) {
        listeners.remove(listener);
    }

    /** Stuck talks first, then the most recently updated. */
    public synchronized List<Talk> getTalks() {
        List<Talk> list = new ArrayList<>(talks.values());
        list.sort((a, b) -> a.mStickPost != b.mStickPost ? (a.mStickPost ? -1 : 1)
                : Long.compare(b.mTalkUpdateTime, a.mTalkUpdateTime));
        return list;
    }

    public void getAllTalksAsync(final GetTalksCb cb) {
        final List<Talk> list = getTalks();
        WChatClient.runOnMain(() -> cb.done(0, "", list));
    }

    public void getTalkByIdAsync(String id, int source, final GetTalkByIdCb cb) {
        final Talk talk;
        synchronized (this) {
            talk = talks.get(key(id, source));
        }
        WChatClient.runOnMain(() -> cb.done(talk == null ? 1 : 0, talk == null ? "talk not found" : "", talk));
    }

    /** The open chat: its unread count is cleared and stays cleared while it is active. */
    public void activeTalk(String id, int source) {
        synchronized (this) {
            activeTalks.add(key(id, source));
        }
        ackTalkShow(id, source);
    }

    public synchronized void deactiveTalk(String id, int source) {
        activeTalks.remove(key(id, source));
    }

    public void ackTalkShow(String id, int source) {
        synchronized (this) {
            Talk talk = talks.get(key(id, source));
            if (talk == null || talk.mNoReadMsgCount == 0) {
                return;
            }
            talk.mNoReadMsgCount = 0;
        }
        notifyChanged();
    }

    public void setDraftAsync(String id, int source, int draftType, String draft, String extra,
                              ClientManager.CallBack cb) {
        synchronized (this) {
            Talk talk = talks.get(key(id, source));
            if (talk == null) {
                talk = newTalk(id, source, Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
            }
            talk.mDraftBoxMsg = draft;
        }
        done(cb, 0, "");
        notifyChanged();
    }

    public void setTalkStickPostAsync(String id, int source, boolean stick, ClientManager.CallBack cb) {
        synchronized (this) {
            Talk talk = talks.get(key(id, source));
            if (talk == null) {
                done(cb, 1, "talk not found");
                return;
            }
            talk.mStickPost = stick;
        }
        done(cb, 0, "");
        notifyChanged();
    }

    public void deleteTalkByIdAsync(String id, int source, ClientManager.CallBack cb) {
        synchronized (this) {
            if (talks.remove(key(id, source)) == null) {
                done(cb, 1, "talk not found");
                return;
            }
        }
        done(cb, 0, "");
        notifyChanged();
    }

    private Talk newTalk(String id, int source, int talkType) {
        Talk talk = new Talk(id, source, talkType);
        talk.mShopParams = shopParams;
        talks.put(key(id, source), talk);
        return talk;
    }

    /** A stored or received message becomes its talk's last message; incoming ones count unread. */
    void onMessage(Message message, boolean countUnread) {
        onMessage(message, countUnread, null);
    }

    /** otherInfo, when given, is the peer's profile that the talk shows (name, avatar). */
    void onMessage(Message message, boolean countUnread, UserInfo otherInfo) {
        Message.MessageUserInfo other = message.getTalkOtherUserInfo();
        synchronized (this) {
            String k = key(other.mUserId, other.mUserSource);
            Talk talk = talks.get(k);
            if (talk == null) {
                talk = newTalk(other.mUserId, other.mUserSource, message.mTalkType);
            }
            talk.mLastMessage = message;
            if (otherInfo != null) {
                talk.mTalkOtherUserInfo = otherInfo;
            }
            talk.mTalkUpdateTime = message.mMsgUpdateTime;
            if (countUnread && !activeTalks.contains(k)) {
                talk.mNoReadMsgCount++;
            }
        }
        notifyChanged();
    }

    void notifyChanged() {
        final List<TalkChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        final List<Talk> list = getTalks();
        WChatClient.runOnMain(() -> {
            for (TalkChangeListener l : copy) {
                l.onTalkListChanged(list);
            }
        });
    }

    private static void done(final ClientManager.CallBack cb, final int code, final String msg) {
        if (cb != null) {
            WChatClient.runOnMain(() -> cb.done(code, msg));
        }
    }

    public interface TalkChangeListener {
        void onTalkListChanged(List<Talk> talkList);
    }

    public interface GetTalkByIdCb {
        void done(int errorCode, String errorMessage, Talk talk);
    }

    public interface GetTalksCb {
        void done(int errorCode, String errorMessage, List<Talk> talks);
    }
}
