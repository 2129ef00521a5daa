/*
 * Base for received-message rows: it inflates item_chat_left, fills the time line and the sender's
 * avatar and name through ChatUtils, and puts the subclass's content into the bubble. A subclass
 * supplies only content, or overrides setData and calls super first to add more views. Unlike the
 * centred base, setData reads the wrapper without a null check, so each MessageInfo given to these
 * rows must carry a wrapper with a decoded message.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.gmacs.msg.IMMessage;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;

/** A received message: time line, the peer's avatar and name, and the bubble's text. */
public abstract class ChatLeftBaseViewHolder extends BaseViewHolder<MessageInfo> {
    /**
     * Hidden when ChatUtils.getChatTime gives an empty text.
     */
    protected final TextView time;
    /**
     * Avatar view, filled with the name by ChatUtils.initLeftUser from the MessageInfo.
     */
    protected final NetworkImageView leftHead;
    protected final TextView leftName;
    /**
     * Bubble text; its text size also sets the emoji size in the text rows.
     */
    protected final TextView tvContent;

    public ChatLeftBaseViewHolder(ViewGroup parent) {
        // All received-message subclasses share this layout and these view ids.
        super(parent, R.layout.item_chat_left);
        time = itemView.findViewById(R.id.time);
        leftHead = itemView.findViewById(R.id.left_head);
        leftName = itemView.findViewById(R.id.left_name);
        tvContent = itemView.findViewById(R.id.tv_content);
    }

    /** The bubble's text, from the decoded message body. */
    protected abstract CharSequence content(IMMessage body);

    @Override
    public void setData(MessageInfo data) {
        String timeText = ChatUtils.getChatTime(data);
        // GONE rather than INVISIBLE, so a row with no time line takes no space.
        time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
        // Set even when hidden, so a recycled row never keeps an older time.
        time.setText(timeText);
        ChatUtils.initLeftUser(leftHead, leftName, data);
        // The bubble is set last, after the sender views, from the wrapper's decoded message.
        tvContent.setText(content(data.getImMessageWrapper().getmIMMessage()));
    }
}
