// Stand-in for the IM SDK's message store (com.common.gmacs, not served): per-talk history in memory
// with send, local insert, paging, recall, delete and resend. A send succeeds while the client is
// signed in and fails otherwise; past SEND_LIMIT sends within a minute (on the app's clock) the server
// refuses sends with ERROR_NEED_CAPTCHA until a captcha is answered (BusinessManager). receive /
// receiveFromCustomer deliver a message as the server would, with the sender's profile, telling the
// talk list and the receive listeners; a blocked customer's messages are not delivered.
package com.common.gmacs.core;

import android.os.SystemClock;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MessageManager {
    private static final AtomicLong nextLocalId = new AtomicLong(1);
    public static final int ERROR_NEED_CAPTCHA = 2;
    static final int SEND_LIMIT = 10;
    private static final long SEND_WINDOW = 60 * 1000L;

    private final ArrayDeque<Long> sendTimes = new ArrayDeque<>();

    private final WChatClient client;
    private final RecentTalkManager talkManager;
    private final Map<String, List<Message>> history = new HashMap<>();
    private final List<RecvMsgListener> recvMsgListeners = new ArrayList<>();

    MessageManager(WChatClient client, RecentTalkManager talkManager) {
        this.client = client;
        this.talkManager = talkManager;
    }

    private static String key(String id, int source) {
        return id + "@" + source;
    }

    private Message store(int talkType, Message.MessageUserInfo from, Message.MessageUserInfo to,
                          String refer, IMMessage body, boolean bySelf, int state) {
        Message m = new Message();
        m.mLocalId = nextLocalId.getAndIncrement();
        m.mTalkType = talkType;
        m.mSenderInfo = from;
        m.mReceiverInfo = to;
        m.mRefer = refer;
        m.isSentBySelf = bySelf;
        m.mSendState = state;
        m.mMsgDetail = body;
        m.mMsgUpdateTime = System.currentTimeMillis();
        body.message = m;
        Message.MessageUserInfo other = m.getTalkOtherUserInfo();
        synchronized (history) {
            String k = key(other.mUserId, other.mUserSource);
            List<Message> list = history.get(k);
            if (list == null) {
                list = new ArrayList<>();
                history.put(k, list);
            }
            list.add(m);
        }
        return m;
    }

    private Message.MessageUserInfo self() {
        return new Message.MessageUserInfo(client.getUserId(), client.getSource());
    }

    public Message sendIMMsg(int talkType, IMMessage body, String refer, Message.MessageUserInfo to,
                             Message.MessageUserInfo sender, SendIMMsgListener listener) {
        Message m = store(talkType, sender == null ? self() : sender, to, refer, body, true,
                Message.STATE_SENDING);
        talkManager.onMessage(m, false);
        deliver(m, listener);
        return m;
    }

    public void resendIMMsg(Message message, SendIMMsgListener listener) {
        message.mSendState = Message.STATE_SENDING;
        deliver(message, listener);
    }

    private void deliver(final Message m, final SendIMMsgListener listener) {
        final int code = client.isLoggedIn() ? (captchaNeeded() ? ERROR_NEED_CAPTCHA : 0) : 1;
        m.mSendState = code == 0 ? Message.STATE_SENT : Message.STATE_FAILED;
        talkManager.notifyChanged();
        if (listener != null) {
            String reason = code == 0 ? "" : code == 1 ? "not connected" : "发送过于频繁，请输入验证码";
            WChatClient.runOnMain(() -> listener.onSendMessageResult(m, code, reason));
        }
    }

    /** Counts this send; true while sends are held for a captcha. */
    private boolean captchaNeeded() {
        long now = SystemClock.elapsedRealtime();
        synchronized (sendTimes) {
            if (client.captchaPending) {
                return true;
            }
            while (!sendTimes.isEmpty() && now - sendTimes.peekFirst() > SEND_WINDOW) {
                sendTimes.removeFirst();
            }
            sendTimes.addLast(now);
            client.captchaPending = sendTimes.size() > SEND_LIMIT;
            if (client.captchaPending) {
                sendTimes.clear();
            }
            return client.captchaPending;
        }
    }

    public void insertLocalMessage(int talkType, Message.MessageUserInfo from, Message.MessageUserInfo to,
                                   String refer, IMMessage body, boolean ack, boolean needNotify,
                                   boolean needSystemMessage, final InsertLocalMessageCb cb) {
        String selfId = client.getUserId();
        final Message m = store(talkType, from, to, refer, body,
                selfId != null && selfId.equals(from.mUserId), Message.STATE_SENT);
        talkManager.onMessage(m, !ack && !m.isSentBySelf);
        if (cb != null) {
            WChatClient.runOnMain(() -> cb.onInsertLocalMessage(0, "", m));
        }
    }

    /**
     * A customer's message arrives: the sender becomes a known user and the talk counts it unread.
     * A blocked customer's message is not delivered (null).
     */
    public Message receiveFromCustomer(String userId, int userSource, String userName, IMMessage body) {
        return receive(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), userId, userSource, userName, body);
    }

    /** A message of the given talk type (19: a service account) from a user with this name. */
    public Message receive(int talkType, String userId, int userSource, String userName, IMMessage body) {
        if (client.getContactsManager().isBlacked(userId, userSource)) {
            return null;
        }
        UserInfo info = new UserInfo(userId, userSource, userName);
        client.getContactsManager().putUserInfo(info);
        final Message m = store(talkType,
                new Message.MessageUserInfo(userId, userSource), self(), null, body, false, Message.STATE_SENT);
        talkManager.onMessage(m, true, info);
        final List<RecvMsgListener> copy;
        synchronized (recvMsgListeners) {
            copy = new ArrayList<>(recvMsgListeners);
        }
        WChatClient.runOnMain(() -> {
            for (RecvMsgListener l : copy) {
                l.onReceiveNewMsg(m);
            }
        });
        return m;
    }

    public void regRecvMsgListener(RecvMsgListener listener) {
        synchronized (recvMsgListeners) {
            recvMsgListeners.add(listener);
        }
    }

    /**
     * Pages back through a talk: up to count messages older than beginLocalId (from the newest when
     * it is -1), newest first.
     */
    public void getHistoryAsync(String otherId, int otherSource, long beginLocalId, int count,
                                final GetHistoryMsgCb cb) {
        final List<Message> page = new ArrayList<>();
        synchronized (history) {
            List<Message> list = history.get(key(otherId, otherSource));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && page.size() < count; i--) {
                    if (beginLocalId < 0 || list.get(i).mLocalId < beginLocalId) {
                        page.add(list.get(i));
                    }
                }
            }
        }
        WChatClient.runOnMain(() -> cb.done(0, "", page));
    }

    public void recallMessageAsync(String otherId, int otherSource, long localId, ClientManager.CallBack cb) {
        Message m = find(otherId, otherSource, localId);
        int code = m == null || !m.isSentBySelf ? 1 : 0;
        if (code == 0) {
            m.mSendState = Message.STATE_RECALLED;
            talkManager.notifyChanged();
        }
        WChatClient.runOnMain(() -> cb.done(code, code == 0 ? "" : "message cannot be recalled"));
    }

    public void deleteMsgByLocalIdAsync(String otherId, int otherSource, long localId) {
        synchronized (history) {
            List<Message> list = history.get(key(otherId, otherSource));
            if (list != null) {
                list.removeIf(m -> m.mLocalId == localId);
            }
        }
    }

    private Message find(String otherId, int otherSource, long localId) {
        synchronized (history) {
            List<Message> list = history.get(key(otherId, otherSource));
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).mLocalId == localId) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /** Hears each message that arrives from another user, on the main thread. */
    public interface RecvMsgListener {
        void onReceiveNewMsg(Message message);
    }

    public interface SendIMMsgListener {
        void onSendMessageResult(Message message, int errorCode, String errorMessage);
    }

    public interface InsertLocalMessageCb {
        void onInsertLocalMessage(int errorCode, String errorMessage, Message message);
    }

    public interface GetHistoryMsgCb {
        void done(int errorCode, String errorMessage, List<Message> messages);
    }
}
