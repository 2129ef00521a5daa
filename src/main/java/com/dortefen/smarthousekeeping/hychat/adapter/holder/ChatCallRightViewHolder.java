/*
 * Builds the bubble text for a call the shop made; ChatRightBaseViewHolder calls content with the
 * decoded body each time the row is bound, before it sets the send state.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMCallMsg;
import com.dortefen.smarthousekeeping.R;

/** A call the shop made: its duration, or the missed-call text. */
public class ChatCallRightViewHolder extends ChatRightBaseViewHolder {
    public ChatCallRightViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The cast relies on the adapter giving this holder only call messages; any other body
        // type throws ClassCastException here.
        return call((IMCallMsg) body);
    }

    private CharSequence call(IMCallMsg call) {
        // A duration of zero or less takes the missed-call text, so a call that never connected
        // shows no 0:00.
        if (call.durationInSeconds <= 0) {
            return itemView.getContext().getText(R.string.chat_call_missed);
        }
        // The duration splits into whole minutes and leftover seconds: 125 seconds passes 2 and 5
        // to the format string.
        return itemView.getContext().getString(R.string.chat_call_duration, call.durationInSeconds / 60, call.durationInSeconds % 60);
    }
}
