/*
 * Centre-row holder whose only behaviour is to build the guide card's text from the message.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.BusinessAssistantGuideIMMessage;

/** The business-assistant guide card: title and description. */
public class ChatBusinessAssistantGuideViewHolder extends ChatCenterBaseViewHolder {
    public ChatBusinessAssistantGuideViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // Title and description are joined by a newline; a null field is printed as the text
        // "null" by string concatenation.
        return ((BusinessAssistantGuideIMMessage) body).title + "\n" + ((BusinessAssistantGuideIMMessage) body).desc;
    }
}
