/*
 * Gives the right-side row for a universal card 1 not yet sent its text, so it takes the same
 * send-state views as any own message.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMUniversalCard1Msg;

/** A universal card 1 about to be sent: title and content. */
public class ChatPreSendCard1ViewHolder extends ChatRightBaseViewHolder {
    public ChatPreSendCard1ViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body must be an IMUniversalCard1Msg, or the cast throws.
        return card((IMUniversalCard1Msg) body);
    }

    private static String card(IMUniversalCard1Msg card) {
        // Title "A" and content "B" give two lines, "A" and then "B".
        return card.mCardTitle + "\n" + card.mCardContent;
    }
}
