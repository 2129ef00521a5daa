/*
 * Gives a service account's universal card 2 row its bubble text; it reuses the received-message
 * layout through ChatLeftBaseViewHolder.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder.serviceaccount;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMUniversalCard1Msg;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatLeftBaseViewHolder;

/** A service account's universal card 2: title and content. */
public class ServiceAccountCard2ViewHolder extends ChatLeftBaseViewHolder {
    public ServiceAccountCard2ViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body is read as an IMUniversalCard1Msg, as the card 1 rows do; any other type makes
        // the cast throw.
        IMUniversalCard1Msg card = (IMUniversalCard1Msg) body;
        // Title "A" and content "B" give two lines, "A" and then "B".
        return card.mCardTitle + "\n" + card.mCardContent;
    }
}
