/*
 * Gives one's own location row its bubble text, which ChatRightBaseViewHolder asks for while
 * binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMLocationMsg;

/** One's own location: its address. */
public class ChatLocationRightViewHolder extends ChatRightBaseViewHolder {
    public ChatLocationRightViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // Shows only the address; the body must be an IMLocationMsg, or the cast throws.
        return ((IMLocationMsg) body).mAddress;
    }
}
