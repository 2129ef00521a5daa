/*
 * Builds chat rows either from IM messages or from cards the screen makes itself, and holds the
 * view type, id, time and send state the list reads. parseFromMessage fills a row made with the
 * no-argument constructor from a MessageWrapper. It derives the view type from the body's show
 * type and whether the message was sent by self. The card constructor takes the type and entry
 * directly and stamps the current time. getSendState reads the wrapped message's live state on
 * every call, so it follows a send as it progresses without parsing again.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMMessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of the chat list: either a message of the IM client (parseFromMessage) or a card that the
 * screen adds itself (trace card, helper questions, footprints...), which carries its server
 * response in customCardEntry and its own view type. getMsgType is the view type that
 * ChatHolderFactory maps to a holder.
 */
public class MessageInfo {
    // view types, as ChatHolderFactory maps them
    public static final int TYPE_TEXT_LEFT = 6;
    public static final int TYPE_TEXT_RIGHT = 7;
    public static final int TYPE_IMAGE_LEFT = 8;
    public static final int TYPE_IMAGE_RIGHT = 9;
    public static final int TYPE_AUDIO_LEFT = 16;
    public static final int TYPE_AUDIO_RIGHT = 17;
    public static final int TYPE_LOCATION_LEFT = 18;
    public static final int TYPE_LOCATION_RIGHT = 19;
    public static final int TYPE_TIP = 20;
    /**
     * TRACE_CARD, AUTO_MESSAGE and VISITORS_FOOTPRINT are never returned by viewTypeOf, nor are
     * PRE_SEND_CARD1, MODIFY_TIP, WECHAT_ATTENTION, INTEREST_SHOP and BUSINESS_OPPORTUNITY, so
     * only rows built with the card constructor carry them.
     */
    public static final int TYPE_TRACE_CARD = 21;
    public static final int TYPE_AUTO_MESSAGE = 22;
    public static final int TYPE_VISITORS_FOOTPRINT = 23;
    public static final int TYPE_POST_RIGHT = 24;
    public static final int TYPE_POST_LEFT = 25;
    /**
     * Every view type must stay distinct from all the others, because a holder is chosen by
     * comparing the value for equality.
     */
    public static final int TYPE_CARD1_LEFT = 32;
    public static final int TYPE_CARD1_RIGHT = 33;
    public static final int TYPE_CARD3_LEFT = 34;
    public static final int TYPE_CARD3_RIGHT = 35;
    public static final int TYPE_PRE_SEND_CARD1 = 36;
    public static final int TYPE_MODIFY_TIP = 37;
    public static final int TYPE_AUTO_REPLY_LEFT = 38;
    public static final int TYPE_AUTO_REPLY_RIGHT = 39;
    public static final int TYPE_WECHAT_ATTENTION = 40;
    public static final int TYPE_CALL_RIGHT = 41;
    public static final int TYPE_CALL_LEFT = 48;
    public static final int TYPE_TEL_INVITATION_LEFT = 49;
    public static final int TYPE_TEL_INVITATION_RIGHT = 50;
    public static final int TYPE_SHOP_CARD_LEFT = 51;
    public static final int TYPE_SHOP_CARD_RIGHT = 52;
    public static final int TYPE_ASSISTANT_GUIDE = 53;
    public static final int TYPE_PAY_ORDER_LEFT = 54;
    public static final int TYPE_PAY_ORDER_RIGHT = 55;
    public static final int TYPE_INTEREST_SHOP = 56;
    public static final int TYPE_CONSULT_ORDER_LEFT = 57;
    public static final int TYPE_CONSULT_ORDER_RIGHT = 64;
    public static final int TYPE_BUSINESS_OPPORTUNITY = 65;
    public static final int TYPE_CARD6_LEFT = 66;
    /**
     * The fallback for a null or unlisted show type, and the type of a row that has not been
     * parsed yet.
     */
    public static final int TYPE_DEFAULT = 0;

    // send states as the holders read them
    public static final int SEND_STATE_SENDING = 1;
    /**
     * Not stored; getSendState derives one of these on each call.
     */
    public static final int SEND_STATE_FAILED = 2;
    public static final int SEND_STATE_SENT = 3;

    /** Parameters of a local card, such as the page a card opens. */
    public Map<String, String> paramsMap = new HashMap<>();
    /** Set once the row's exposure has been logged. */
    public boolean isShow;

    private int msgType = TYPE_DEFAULT;
    /**
     * For a stored message this is the decimal text of its local id, so 1024 becomes "1024"; for a
     * card it is whatever id the caller passed.
     */
    private String msgId;
    private String content;
    private long msgTime;
    /**
     * Only setPreMessageTime changes it, so it stays 0 until the list supplies a value.
     */
    private long preMessageTime;
    private MessageWrapper messageWrapper;
    private IMMessageWrapper imMessageWrapper;
    /**
     * Null for stored messages; a reader must cast it back to the type the card's creator put in.
     */
    private Object customCardEntry;

    /**
     * Leaves msgType at TYPE_DEFAULT and every reference null until parseFromMessage is called.
     */
    public MessageInfo() {
    }

    /** A card the screen adds itself, not stored by the IM client. */
    public MessageInfo(int msgType, String msgId, Object customCardEntry) {
        this.msgType = msgType;
        this.msgId = msgId;
        this.customCardEntry = customCardEntry;
        // A card takes the time at which it is created, not any time from its entry.
        this.msgTime = System.currentTimeMillis();
    }

    /**
     * A second call replaces every field set below, while paramsMap, isShow and preMessageTime are
     * left as they were.
     */
    public void parseFromMessage(MessageWrapper wrapper) {
        messageWrapper = wrapper;
        Message message = wrapper.getMessage();
        // body may be null; content then becomes null and msgType becomes TYPE_DEFAULT.
        IMMessage body = message.getMsgContent();
        imMessageWrapper = new IMMessageWrapper(body);
        msgId = String.valueOf(message.mLocalId);
        msgTime = message.mMsgUpdateTime;
        // content holds the show type, not the visible text; an image message, for example, gives
        // "image".
        content = body == null ? null : body.getShowType();
        // Example: a received "image" gives TYPE_IMAGE_LEFT (8), and the same message sent by self
        // gives TYPE_IMAGE_RIGHT (9).
        msgType = viewTypeOf(content, message.isSentBySelf);
    }

    /** The view type of a stored message, by its show type and side. */
    static int viewTypeOf(String showType, boolean bySelf) {
        // Checked first, because a switch on a null String throws NullPointerException.
        if (showType == null) {
            return TYPE_DEFAULT;
        }
        switch (showType) {
            case "text":
                return bySelf ? TYPE_TEXT_RIGHT : TYPE_TEXT_LEFT;
            case "image":
                return bySelf ? TYPE_IMAGE_RIGHT : TYPE_IMAGE_LEFT;
            case "audio":
                return bySelf ? TYPE_AUDIO_RIGHT : TYPE_AUDIO_LEFT;
            case "location":
                return bySelf ? TYPE_LOCATION_RIGHT : TYPE_LOCATION_LEFT;
            // "tip", "universal_card6" and "hy_url_invitation" ignore bySelf, so a message sent by
            // self gets the same type as a received one.
            case "tip":
                return TYPE_TIP;
            case "universal_card1":
                return bySelf ? TYPE_CARD1_RIGHT : TYPE_CARD1_LEFT;
            // "universal_card2" maps to the POST types; there is no CARD2 view type.
            case "universal_card2":
                return bySelf ? TYPE_POST_RIGHT : TYPE_POST_LEFT;
            case "universal_card3":
                return bySelf ? TYPE_CARD3_RIGHT : TYPE_CARD3_LEFT;
            case "universal_card6":
                return TYPE_CARD6_LEFT;
            case "call":
                return bySelf ? TYPE_CALL_RIGHT : TYPE_CALL_LEFT;
            // Two show types share one pair of view types and therefore one holder.
            case "auto_reply":
            case "business_tips":
                return bySelf ? TYPE_AUTO_REPLY_RIGHT : TYPE_AUTO_REPLY_LEFT;
            case "hy_tel_invitation":
                return bySelf ? TYPE_TEL_INVITATION_RIGHT : TYPE_TEL_INVITATION_LEFT;
            case "shop_common_card":
                return bySelf ? TYPE_SHOP_CARD_RIGHT : TYPE_SHOP_CARD_LEFT;
            case "hy_url_invitation":
                return TYPE_ASSISTANT_GUIDE;
            case "hy_pay_order":
                return bySelf ? TYPE_PAY_ORDER_RIGHT : TYPE_PAY_ORDER_LEFT;
            case "hy_order_card":
                return bySelf ? TYPE_CONSULT_ORDER_RIGHT : TYPE_CONSULT_ORDER_LEFT;
            // Any other show type, including a different letter case such as "Text", falls back to
            // TYPE_DEFAULT.
            default:
                return TYPE_DEFAULT;
        }
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    /** The show type of a stored message. */
    public String getContent() {
        return content;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public long getPreMessageTime() {
        return preMessageTime;
    }

    public void setPreMessageTime(long preMessageTime) {
        this.preMessageTime = preMessageTime;
    }

    public MessageWrapper getMessageWrapper() {
        return messageWrapper;
    }

    public IMMessageWrapper getImMessageWrapper() {
        return imMessageWrapper;
    }

    public Object getCustomCardEntry() {
        return customCardEntry;
    }

    public int getSendState() {
        // A local card has no wrapped message and always counts as sent.
        if (messageWrapper == null) {
            return SEND_STATE_SENT;
        }
        Message message = messageWrapper.getMessage();
        // Sending is checked before failure, so a message that reports both shows as sending.
        if (message.isMsgSending()) {
            return SEND_STATE_SENDING;
        }
        return message.isMsgSendFailed() ? SEND_STATE_FAILED : SEND_STATE_SENT;
    }
}
