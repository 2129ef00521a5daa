// Stand-in for the IM SDK's message parser (com.common.gmacs, not served): turns a show type and its
// JSON into a message body, the SDK's own types first, then the app's registered parser.
package com.common.gmacs.msg;

import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMCallMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMLocationMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.msg.data.IMUniversalCard1Msg;
import com.common.gmacs.msg.data.IMUniversalCard2Msg;
import com.common.gmacs.msg.data.IMUniversalCard3Msg;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;

import org.json.JSONObject;

public class ChannelMsgParser {
    private static final ChannelMsgParser INSTANCE = new ChannelMsgParser();
    private IMMessageParser messageParser;

    public static ChannelMsgParser getInstance() {
        return INSTANCE;
    }

    public void init(IMMessageParser parser, IMMessageExtraParser extraParser, IMMessageReferParser referParser) {
        this.messageParser = parser;
    }

    /** Returns the decoded body, or null when no parser knows the show type. */
    public IMMessage parse(String showType, JSONObject content) {
        IMMessage msg;
        switch (showType) {
            case "text": msg = new IMTextMsg(); break;
            case "tip": msg = new IMTipMsg(); break;
            case "audio": msg = new IMAudioMsg(); break;
            case "call": msg = new IMCallMsg(); break;
            case "image": msg = new IMImageMsg(); break;
            case "location": msg = new IMLocationMsg(); break;
            case "universal_card1": msg = new IMUniversalCard1Msg(); break;
            case "universal_card2": msg = new IMUniversalCard2Msg(); break;
            case "universal_card3": msg = new IMUniversalCard3Msg(); break;
            case "universal_card6": msg = new IMUniversalCard6Msg(); break;
            default: msg = messageParser == null ? null : messageParser.parseImMessage(showType);
        }
        if (msg != null) {
            msg.decode(content);
        }
        return msg;
    }

    public interface IMMessageParser {
        IMMessage parseImMessage(String cardType);
    }

    public interface IMMessageExtraParser {
        Object parseIMMessageExtra(String jsonString);
    }

    public interface IMMessageReferParser {
        Object parseIMMessageRefer(String jsonString);
    }
}
