/*
 * Turns one's own text message into the bubble text through EmojiManager, so emoji codes show as
 * pictures.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTextMsg;
import com.dortefen.smarthousekeeping.hychat.emoji.EmojiManager;

/** One's own text, its emoji codes shown as pictures. */
public class ChatTextRightViewHolder extends ChatRightBaseViewHolder {
    public ChatTextRightViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The emoji size comes from tvContent's text size in pixels, cut to an int, so the
        // pictures match the bubble's font.
        return EmojiManager.getInstance().parseEmoji(itemView.getContext(), ((IMTextMsg) body).mMsg,
                (int) tvContent.getTextSize());
    }
}
