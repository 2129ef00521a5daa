package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;

/** A received picture (its text form). */
public class ChatImageLeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatImageLeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        return body.getPlainText();
    }
}
