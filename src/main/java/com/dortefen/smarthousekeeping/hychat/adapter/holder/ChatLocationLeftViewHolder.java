/*
 * Gives a received location row its bubble text, which ChatLeftBaseViewHolder asks for while
 * binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMLocationMsg;

/** A received location: its address. */
public class ChatLocationLeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatLocationLeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // Shows only the address; the body must be an IMLocationMsg, or the cast throws.
        return ((IMLocationMsg) body).mAddress;
    }
}
