/*
 * Gives a received universal card 6 row its bubble text, which ChatLeftBaseViewHolder asks for
 * while binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;

/** A received universal card 6: title and content. */
public class ChatCard6LeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatCard6LeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // Casts the body twice, once for each field; title "A" and content "B" become "A", a line
        // break, then "B".
        return ((IMUniversalCard6Msg) body).mCardTitle + "\n" + ((IMUniversalCard6Msg) body).mCardContent;
    }
}
