/*
 * Gives one's own universal card 3 row its bubble text, which ChatRightBaseViewHolder asks for
 * while binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMUniversalCard1Msg;

/** One's own universal card 3: title and content. */
public class ChatCard3RightViewHolder extends ChatRightBaseViewHolder {
    public ChatCard3RightViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body is read as an IMUniversalCard1Msg, the same type the card 1 rows use, so only
        // that type's fields are shown.
        return card((IMUniversalCard1Msg) body);
    }

    private static String card(IMUniversalCard1Msg card) {
        // Title first, then content on the next line.
        return card.mCardTitle + "\n" + card.mCardContent;
    }
}
