/*
 * Gives the centred row for a message-changed tip its text, which ChatCenterBaseViewHolder asks
 * for while binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTipMsg;

/** The tip that a message was changed. */
public class ChatMsgModifyTipViewHolder extends ChatCenterBaseViewHolder {
    public ChatMsgModifyTipViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // Expects an IMTipMsg body and shows its mText as the row's text.
        return ((IMTipMsg) body).mText;
    }
}
