/*
 * Renders a right-hand auto-reply or busy-tip row: the time header, the local user's avatar from
 * ChatUtils.initRightUser, and a title and content text. Unlike the left-hand row, there is no
 * name view. Content "auto_reply" casts the message to AutoReplyIMMessage, and any other value
 * casts it to BusyTipIMMessage.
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
 * @desc 右自动回复聊天
 */


public class ChatAutoReplyRightViewHolder extends BaseViewHolder<MessageInfo> {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.right_head)
    NetworkImageView rightHead;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;

    private IMMessageWrapper mIMMessage;

    public ChatAutoReplyRightViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_auto_reply_right);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MessageInfo data) {
        // A new wrapper is built around the raw message on every bind.
        mIMMessage = new IMMessageWrapper(data.getImMessageWrapper().getmIMMessage());
        String timeText = ChatUtils.getChatTime(data);
        // The time header is hidden when getChatTime returns null or empty.
        time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
        time.setText(timeText);
        ChatUtils.initRightUser(rightHead);

        // The selection depends only on data.getContent(); a message whose class does not match
        // the chosen branch throws ClassCastException.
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
