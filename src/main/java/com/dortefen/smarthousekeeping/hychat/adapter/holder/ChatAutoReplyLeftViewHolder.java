/*
 * Renders a left-hand auto-reply or busy-tip row with the time header, the sender's avatar and
 * name from ChatUtils.initLeftUser, and a title and content text. The content string "auto_reply"
 * selects AutoReplyIMMessage; every other value selects BusyTipIMMessage, and both supply mTitle
 * and mContent.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMMessageWrapper;
import com.dortefen.smarthousekeeping.hychat.extend.AutoReplyIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.BusyTipIMMessage;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;

/**
 * @desc 左自动回复聊天
 */


public class ChatAutoReplyLeftViewHolder extends BaseViewHolder<MessageInfo> {
    @BindView(R.id.left_head)
    NetworkImageView leftHead;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.left_name)
    TextView leftName;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private IMMessageWrapper mIMMessage;

    public ChatAutoReplyLeftViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_auto_reply_left);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MessageInfo data) {
        // Wraps the raw message from the bound item and keeps it in the field.
        mIMMessage = new IMMessageWrapper(data.getImMessageWrapper().getmIMMessage());
        String timeText = ChatUtils.getChatTime(data);
        time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
        time.setText(timeText);
        ChatUtils.initLeftUser(leftHead, leftName, data);
        // A content value other than "auto_reply" is treated as a busy tip; if the message is of a
        // different class, the cast throws ClassCastException.
        if ("auto_reply".equals(data.getContent())) {
            AutoReplyIMMessage mAutoReplyIMMessage = (AutoReplyIMMessage)mIMMessage.getmIMMessage();
            tvTitleType.setText(mAutoReplyIMMessage.mTitle);
            tvContent.setText(mAutoReplyIMMessage.mContent);
        } else {
            BusyTipIMMessage mAutoReplyIMMessage = (BusyTipIMMessage)mIMMessage.getmIMMessage();
            tvTitleType.setText(mAutoReplyIMMessage.mTitle);
            tvContent.setText(mAutoReplyIMMessage.mContent);
        }
    }
}
