/*
 * Gives one's own phone invitation row its bubble text, which ChatRightBaseViewHolder asks for
 * while binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.TelInvitationIMMessage;

/** One's own phone invitation: title and description. */
public class ChatTelInvitationRightViewHolder extends ChatRightBaseViewHolder {
    public ChatTelInvitationRightViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body must be a TelInvitationIMMessage, or the cast throws; the title goes on the
        // first line and the description on the second.
        return ((TelInvitationIMMessage) body).recBusTitle + "\n" + ((TelInvitationIMMessage) body).recBusDesc;
    }
}
