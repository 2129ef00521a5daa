/*
 * Gives a received booking row its bubble text from a ConsultOrderIMMessage body, which
 * ChatLeftBaseViewHolder asks for while binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.ConsultOrderIMMessage;

/** A received booking card: title, service name and price. */
public class ChatConsultOrderLeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatConsultOrderLeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body must be a ConsultOrderIMMessage, or the cast throws.
        return consult((ConsultOrderIMMessage) body);
    }

    private static String consult(ConsultOrderIMMessage order) {
        // Title "T", name "N", price "50" and unit "X" give "T", then "N 50X" on the next line;
        // price and unit join with no space.
        return order.title + "\n" + order.name + " " + order.price + order.unit;
    }
}
