/*
 * Base for rows centred in the chat: it inflates item_chat_center, shows the time line when
 * ChatUtils gives it text, and asks the subclass for the row's text. Subclasses only supply
 * content; setData does all the view work.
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
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;

/** A row across the middle of the chat: time line and a text. */
public abstract class ChatCenterBaseViewHolder extends BaseViewHolder<MessageInfo> {
    /**
     * Time line above the row; it is hidden when ChatUtils.getChatTime returns an empty text.
     */
    protected final TextView time;
    /**
     * Takes whatever content returns.
     */
    protected final TextView tvContent;

    public ChatCenterBaseViewHolder(ViewGroup parent) {
        // Both views are looked up once here, so every subclass shares this one layout.
        super(parent, R.layout.item_chat_center);
        time = itemView.findViewById(R.id.time);
        tvContent = itemView.findViewById(R.id.tv_content);
    }

    /** The row's text; body is null for a row the screen added itself. */
    protected abstract CharSequence content(IMMessage body);

    @Override
    public void setData(MessageInfo data) {
        String timeText = ChatUtils.getChatTime(data);
        // GONE rather than INVISIBLE, so a row with no time line takes no space for it.
        time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
        // The text is set even when hidden, so a recycled row never keeps an older time.
        time.setText(timeText);
        // A MessageInfo with no wrapper passes null to content, so subclasses of this base must
        // handle a null body.
        tvContent.setText(content(data.getImMessageWrapper() == null ? null : data.getImMessageWrapper().getmIMMessage()));
    }
}
