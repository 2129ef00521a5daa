/*
 * Fallback centred row: it shows the message's own plain text, or a fixed unsupported-message text
 * when there is no body.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.R;

/** A message this version cannot show: its text form. */
public class ChatDefaultViewHolder extends ChatCenterBaseViewHolder {
    public ChatDefaultViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // ChatCenterBaseViewHolder passes null when the MessageInfo has no wrapper; that case
        // takes the string resource, and any other body gives its getPlainText.
        return body == null ? itemView.getContext().getText(R.string.chat_msg_unsupported) : body.getPlainText();
    }
}
