/*
 * Gives a received guaranteed-payment order row its bubble text, which ChatLeftBaseViewHolder asks
 * for while binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.EnsurePayOrderIMMessage;

/** A received guaranteed-payment order: title and state. */
public class ChatEnsurePayOrderLeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatEnsurePayOrderLeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body must be an EnsurePayOrderIMMessage, or the cast throws; the title goes on the
        // first line and the state text on the second.
        return ((EnsurePayOrderIMMessage) body).title + "\n" + ((EnsurePayOrderIMMessage) body).stateText;
    }
}
