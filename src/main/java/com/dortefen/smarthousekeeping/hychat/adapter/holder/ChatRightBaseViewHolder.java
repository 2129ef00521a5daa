/*
 * Base for one's own message rows: it inflates item_chat_right, fills the time line and avatar,
 * sets the bubble from the subclass's content, and shows the send state. Taps and long presses do
 * not act here; they post events on the default EventBus, a ResendMessageEvent for the failed icon
 * and a RevokeMsgEvent after the recall is confirmed, and subscribers do the work. The next bind
 * shows the outcome, since it reads the MessageInfo's send state again.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.gmacs.msg.IMMessage;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.ResendMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RevokeMsgEvent;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One's own message: time line, the shop's avatar, the bubble's text and the send state (progress
 * while sending; a failed icon that resends when tapped). A long press offers to recall it.
 */
public abstract class ChatRightBaseViewHolder extends BaseViewHolder<MessageInfo> {
    /**
     * Hidden when ChatUtils.getChatTime gives an empty text.
     */
    protected final TextView time;
    protected final NetworkImageView rightHead;
    protected final TextView tvContent;
    /**
     * Visible only while the send state is SEND_STATE_SENDING.
     */
    protected final ProgressBar progress;
    /**
     * Visible only when the send state is SEND_STATE_FAILED; tapping it asks for a resend.
     */
    protected final ImageView rightFailedSend;
    /**
     * Filled by ChatUtils.initStatus from the wrapper's message.
     */
    protected final TextView status;

    public ChatRightBaseViewHolder(ViewGroup parent) {
        // All own-message subclasses share this layout and these view ids.
        super(parent, R.layout.item_chat_right);
        time = itemView.findViewById(R.id.time);
        rightHead = itemView.findViewById(R.id.right_head);
        tvContent = itemView.findViewById(R.id.tv_content);
        progress = itemView.findViewById(R.id.send_progress);
        rightFailedSend = itemView.findViewById(R.id.right_failed_send);
        status = itemView.findViewById(R.id.tv_status);
    }

    /** The bubble's text, from the decoded message body. */
    protected abstract CharSequence content(IMMessage body);

    @Override
    public void setData(final MessageInfo data) {
        String timeText = ChatUtils.getChatTime(data);
        time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
        time.setText(timeText);
        // Takes no message data, so every own row gets the same avatar.
        ChatUtils.initRightUser(rightHead);
        // The wrapper is read without a null check, so each MessageInfo bound here must carry one.
        IMMessage body = data.getImMessageWrapper().getmIMMessage();
        tvContent.setText(content(body));
        int state = data.getSendState();
        // Any state other than sending or failed hides both the progress bar and the failed icon.
        progress.setVisibility(state == MessageInfo.SEND_STATE_SENDING ? View.VISIBLE : View.GONE);
        rightFailedSend.setVisibility(state == MessageInfo.SEND_STATE_FAILED ? View.VISIBLE : View.GONE);
        // Set again on every bind, because a recycled holder must resend the message it now shows,
        // not an earlier one.
        rightFailedSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches to progress at once, before any result; it changes again only
                // when the row is next bound with a new send state.
                rightFailedSend.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                // The resend event carries a new MessageWrapper built from the raw message, not
                // the wrapper this row holds.
                EventBus.getDefault().post(new ResendMessageEvent(new MessageWrapper(data.getImMessageWrapper().getMessage())));
            }
        });
        ChatUtils.initStatus(status, data.getImMessageWrapper().getMessage());
        // The long press asks first with the recall strings; only confirming runs the listener.
        ChatUtils.setConfirmOnLongClick(itemView, R.string.chat_recall_or_not, R.string.chat_recall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the whole MessageInfo so subscribers can find the row as well as the
                // message.
                EventBus.getDefault().post(new RevokeMsgEvent(data));
            }
        });
    }
}
