/*
 * Gives one's own post card row its bubble text, which ChatRightBaseViewHolder asks for while
 * binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMUniversalCard1Msg;

/** One's own post card (universal card 2): title and content. */
public class ChatPostInfoRightViewHolder extends ChatRightBaseViewHolder {
    public ChatPostInfoRightViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body is read as an IMUniversalCard1Msg, the type the card 1 rows use; any other body
        // type makes the cast throw.
        return card((IMUniversalCard1Msg) body);
    }

    private static String card(IMUniversalCard1Msg card) {
        // Title first, then content on the next line.
        return card.mCardTitle + "\n" + card.mCardContent;
    }
}
