package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;

/** One's own picture (its text form). */
public class ChatImageRightViewHolder extends ChatRightBaseViewHolder {
    public ChatImageRightViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        return body.getPlainText();
    }
}
