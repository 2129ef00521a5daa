package com.dortefen.smarthousekeeping.hychat.model.impl;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMLocationMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.msg.data.IMUniversalCard1Msg;
import com.common.gmacs.msg.data.IMUniversalCard2Msg;
import com.common.gmacs.msg.data.IMUniversalCard3Msg;
import com.common.gmacs.parse.message.Message;
import com.netbean.SerializableMap;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.MsgStatusUpdateEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendMessageResultEvent;
import com.dortefen.smarthousekeeping.hychat.model.IMessageModel;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetHistoryMsgCallBack;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton that sends, pages, recalls and deletes messages through the message manager
 * of client 0 chosen by the current shop parameters. The presenter hands each send the body, an extra
 * string, the talk type, the refer and the receiver; each send result is posted as a
 * MsgStatusUpdateEvent so the open chat screen redraws its rows, and as a SendMessageResultEvent
 * with its error code.
 */
public class MessageModel extends BaseModel implements IMessageModel {

    private static volatile MessageModel instance;

    private MessageModel() {
    }

    public static MessageModel getInstance() {
        if (instance == null) {
            synchronized (MessageModel.class) {
                if (instance == null) {
                    instance = new MessageModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    private MessageManager manager() {
        return WChatClient.at(0).getMessageManager(ChatVMUtils.INSTANCE.getShopParams());
    }

    private static Message.MessageUserInfo user(MessageWrapper.MessageUserInfoWrapper wrapper) {
        Message.MessageUserInfo info = new Message.MessageUserInfo(wrapper.mUserId, wrapper.mUserSource);
        info.mDeviceId = wrapper.mDeviceId;
        return info;
    }

    private final MessageManager.SendIMMsgListener sendListener = new MessageManager.SendIMMsgListener() {
        @Override
        public void onSendMessageResult(Message message, int errorCode, String errorMessage) {
            EventBus.getDefault().post(new MsgStatusUpdateEvent());
            EventBus.getDefault().post(new SendMessageResultEvent(errorCode, errorMessage, new MessageWrapper(message)));
        }
    };

    private void send(IMMessage body, int talkType, String refer, MessageWrapper.MessageUserInfoWrapper receiver) {
        manager().sendIMMsg(talkType, body, refer, user(receiver), null, sendListener);
    }

    @Override
    public void sendTextMsg(String text, String extra, int talkType, String refer,
                            MessageWrapper.MessageUserInfoWrapper receiver, MessageWrapper.AtInfoWrapper[] atInfos) {
        IMTextMsg msg = new IMTextMsg();
        msg.mMsg = text;
        msg.extra = extra;
        send(msg, talkType, refer, receiver);
    }

    @Override
    public void sendImageMsg(String localFilePath, boolean isOriginalImage, String extra, int talkType, String refer,
                             MessageWrapper.MessageUserInfoWrapper receiver, MessageWrapper.AtInfoWrapper[] atInfos) {
        IMImageMsg msg = new IMImageMsg();
        msg.mLocalUrl = localFilePath;
        msg.mSendRawImage = isOriginalImage;
        send(msg, talkType, refer, receiver);
    }

    @Override
    public void sendAudioMsg(String filePath, long audioLength, String extra, int talkType, String refer,
                             MessageWrapper.MessageUserInfoWrapper receiver, MessageWrapper.AtInfoWrapper[] atInfos) {
        IMAudioMsg msg = new IMAudioMsg();
        msg.mLocalUrl = filePath;
        msg.mDuration = audioLength;
        send(msg, talkType, refer, receiver);
    }

    @Override
    public void sendLocationMsg(double latitude, double longitude, String address, String mapImageUrl, int talkType,
                                String refer, MessageWrapper.MessageUserInfoWrapper receiver,
                                MessageWrapper.AtInfoWrapper[] atInfos) {
        IMLocationMsg msg = new IMLocationMsg();
        msg.mLatitude = latitude;
        msg.mLongitude = longitude;
        msg.mAddress = address;
        msg.mUrl = mapImageUrl;
        send(msg, talkType, refer, receiver);
    }

    /** The card's fields come from the map: title, content, picUrl, url; the whole map is its extend. */
    private static <T extends IMUniversalCard1Msg> T card(T msg, SerializableMap card) {
        Map<?, ?> map = card == null ? null : card.getMap();
        if (map != null) {
            msg.mCardTitle = value(map, "title");
            msg.mCardContent = value(map, "content");
            msg.mCardPictureUrl = value(map, "picUrl");
            msg.mCardActionUrl = value(map, "url");
            msg.mCardExtend = new JSONObject(map).toString();
        }
        return msg;
    }

    private static String value(Map<?, ?> map, String key) {
        Object v = map.get(key);
        return v == null ? null : String.valueOf(v);
    }

    @Override
    public void sendUniversalCard1Msg(SerializableMap card, String extra, int talkType, String refer,
                                      MessageWrapper.MessageUserInfoWrapper receiver, MessageWrapper.AtInfoWrapper[] atInfos) {
        send(card(new IMUniversalCard1Msg(), card), talkType, refer, receiver);
    }

    @Override
    public void sendUniversalCard2Msg(SerializableMap card, String extra, int talkType, String refer,
                                      MessageWrapper.MessageUserInfoWrapper receiver, MessageWrapper.AtInfoWrapper[] atInfos) {
        send(card(new IMUniversalCard2Msg(), card), talkType, refer, receiver);
    }

    @Override
    public void sendUniversalCard3Msg(SerializableMap card, String extra, int talkType, String refer,
                                      MessageWrapper.MessageUserInfoWrapper receiver, MessageWrapper.AtInfoWrapper[] atInfos) {
        send(card(new IMUniversalCard3Msg(), card), talkType, refer, receiver);
    }

    @Override
    public void getHistoryAsync(String userID, int userSource, long msgId, int count, final GetHistoryMsgCallBack callBack) {
        manager().getHistoryAsync(userID, userSource, msgId, count, new MessageManager.GetHistoryMsgCb() {
            @Override
            public void done(int errorCode, String errorMessage, List<Message> messages) {
                if (errorCode != 0 || messages == null) {
                    callBack.onError(errorMessage);
                    return;
                }
                List<MessageWrapper> list = new ArrayList<>(messages.size());
                for (Message message : messages) {
                    list.add(new MessageWrapper(message));
                }
                callBack.onSuccess(list);
            }
        });
    }

    /** The unread page starts at the first unread message: it and the messages before it. */
    @Override
    public void getFirstUnreadPageAsync(String userId, int userSource, long msgLocalId, int count, MessageManager.GetHistoryMsgCb cb) {
        manager().getHistoryAsync(userId, userSource, msgLocalId < 0 ? -1 : msgLocalId + 1, count, cb);
    }

    @Override
    public void undoByMsgIdAsync(String withUserId, int withUserSource, long msgId, ClientManager.CallBack callback) {
        manager().recallMessageAsync(withUserId, withUserSource, msgId, callback);
    }

    @Override
    public void reSendMsg(MessageWrapper messageWrapper) {
        manager().resendIMMsg(messageWrapper.getMessage(), sendListener);
    }

    @Override
    public void deleteMsgByLocalId(String withUserId, int withUserSource, long msgId) {
        manager().deleteMsgByLocalIdAsync(withUserId, withUserSource, msgId);
    }

    /** A local message (not sent) whose body is a tip with the given text. */
    @Override
    public void insertLocalMessage(int talkType, MessageWrapper.MessageUserInfoWrapper from, MessageWrapper.MessageUserInfoWrapper to,
                                   String refer, String content, boolean ack, boolean needNotify, boolean needSystemMessage,
                                   MessageManager.InsertLocalMessageCb callBack) {
        IMTipMsg msg = new IMTipMsg();
        msg.mText = content;
        manager().insertLocalMessage(talkType, user(from), user(to), refer, msg, ack, needNotify, needSystemMessage, callBack);
    }
}
