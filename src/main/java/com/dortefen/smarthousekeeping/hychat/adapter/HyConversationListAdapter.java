package com.dortefen.smarthousekeeping.hychat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.gmacs.parse.message.Message;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteTalkEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.StickTopTalkEvent;
import com.dortefen.smarthousekeeping.hychat.ui.activity.ServiceAccountActivity;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.hychat.util.ImageUtil;
import com.dortefen.smarthousekeeping.ui.ChatListPopWindow;
import com.dortefen.smarthousekeeping.utils.DateTimeUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Conversation list rows: avatar, name, tags, send state, last message, time and unread badge,
 * with tap to open a chat and long press for pin or delete.
 */
public class HyConversationListAdapter extends RecyclerView.Adapter<HyConversationListAdapter.ConversationViewHolder> {
    protected ArrayList<TalkWrapper> mTalks;

    public HyConversationListAdapter(ArrayList<TalkWrapper> mTalks) {
        this.mTalks = mTalks;
    }

    @Override
    public int getItemCount() {
        return mTalks == null ? 0 : mTalks.size();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hy_conversation_list, parent, false);
        return new ConversationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder viewHolder, int currentPosition) {
        final TalkWrapper talkWrapper = mTalks.get(currentPosition);
        // A null entry leaves the recycled holder showing whatever it last bound.
        if (talkWrapper == null) {
            return;
        }

        viewHolder.userAvatar
                .setDefaultImageResId(R.drawable.gmacs_ic_default_avatar)
                .setErrorImageResId(R.drawable.gmacs_ic_default_avatar)
                .setImageUrl(ImageUtil.makeUpUrl(talkWrapper.getOtherAvatar(), NetworkImageView.MESSAGE_IMG_RESIZE, NetworkImageView.MESSAGE_IMG_RESIZE));

        // Stays empty when there is no other-user info, so the tag row shows only for shops.
        String businessTag = "";
        if (talkWrapper.getmTalkOtherUserInfo() != null) {
            viewHolder.name.setText(talkWrapper.getmTalkOtherUserInfo().getNameToShow());
            businessTag = talkWrapper.getmTalkOtherUserInfo().getBusinessTag();
            viewHolder.businessTag.setVisibility(TextUtils.isEmpty(businessTag) ? View.GONE : View.VISIBLE);
            viewHolder.businessTag.setText(TextUtils.isEmpty(businessTag) ? "" : businessTag);
        }
        viewHolder.shopTag.setVisibility(talkWrapper.isShop() ? View.VISIBLE : View.GONE);
        // The tag container is hidden only when there is neither a business tag nor a shop tag.
        viewHolder.rl_business_tag.setVisibility((TextUtils.isEmpty(businessTag) && !talkWrapper.isShop()) ? View.GONE : View.VISIBLE);

        int resId = getSendStateImageSrcId(talkWrapper);
        if (resId != -1) {
            viewHolder.msgStatus.setVisibility(View.VISIBLE);
            viewHolder.msgStatus.setImageResource(resId);
        } else {
            viewHolder.msgStatus.setVisibility(View.GONE);
        }
        viewHolder.msgText.setText(talkWrapper.getmLastMessageStyle());
        viewHolder.msgTime.setText(messageTimeFormat(talkWrapper));

        boolean silent = talkWrapper.getTalk().isSilent();
        final boolean isStickPost = talkWrapper.getTalk().isStickPost();

        // Muted conversations never show a badge, whatever the unread count.
        if (silent) {
            viewHolder.msgCount.setVisibility(View.GONE);
        } else {
            // Counts above 99 show "..." at 7dip, counts from 1 to 99 show the number at 10dip,
            // and zero or negative hides the badge. The text size is set each time because holders
            // are recycled.
            if (talkWrapper.getmNoReadMsgCount() > 99) {
                viewHolder.msgCount.setText("...");
                viewHolder.msgCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
                viewHolder.msgCount.setVisibility(View.VISIBLE);
            } else if (talkWrapper.getmNoReadMsgCount() <= 0) {
                viewHolder.msgCount.setVisibility(View.GONE);
            } else {
                viewHolder.msgCount.setText(String.valueOf(talkWrapper.getmNoReadMsgCount()));
                viewHolder.msgCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                viewHolder.msgCount.setVisibility(View.VISIBLE);
            }
        }

        if (isStickPost) {
            viewHolder.rlItemRoot.setBackgroundResource(R.drawable.gmacs_bg_conversation_list_item_stick_post);
        } else {
            viewHolder.rlItemRoot.setBackgroundResource(R.drawable.gmacs_bg_conversation_list_item);
        }

        viewHolder.rlItemRoot.setOnClickListener(view -> {
            try {
                ChatVMUtils.INSTANCE.setShopParams(talkWrapper.getShopParams());
                Intent intent;
                // Type 19 opens the service account screen with every extra as a String; other
                // types open the chat screen named by HyUiUtil and keep the extras' own types.
                if (talkWrapper.getmTalkType() != 19) {
                    intent = new Intent(viewHolder.itemView.getContext(),
                            Class.forName(HyUiUtil.getChatClassName()));
                    intent.putExtra("talkType", talkWrapper.getmTalkType());
                    intent.putExtra("userId", talkWrapper.getmTalkOtherUserId());
                    intent.putExtra("userSource", talkWrapper.getmTalkOtherUserSource());
                    intent.putExtra("focusId", -1L);
                } else {
                    intent = new Intent(viewHolder.itemView.getContext(), ServiceAccountActivity.class);
                    intent.putExtra("talkType", "" + talkWrapper.getmTalkType());
                    intent.putExtra("serviceAccountId", "" + talkWrapper.getmTalkOtherUserId());
                    intent.putExtra("serviceAccountSource", "" + talkWrapper.getmTalkOtherUserSource());
                }
                // The refer data from the last message is passed on only when it is non-empty.
                if (talkWrapper != null && talkWrapper.getTalk() != null) {
                    Message lastMessage = talkWrapper.getTalk().getLastMessage();
                    if (lastMessage != null && !TextUtils.isEmpty(lastMessage.getRefer())) {
                        intent.putExtra("referJson", lastMessage.getRefer());
                    }
                }
                viewHolder.itemView.getContext().startActivity(intent);
                WMDAUtils.points(10248L, viewHolder.itemView.getContext());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });

        viewHolder.rlItemRoot.setOnLongClickListener(view -> {

            // The pin state is captured at bind time, so the menu offers the opposite of what this
            // row showed.
            ChatListPopWindow chatPopWindow = new ChatListPopWindow((Activity) viewHolder.rlItemRoot.getContext(), isStickPost,
                    new ChatListPopWindow.OnChatPopMenuClick() {
                        @Override
                        public void onTopClick() {
                            // currentPosition was captured at bind; the size check stops a lookup
                            // past the end if the list shrank before the menu was used.
                            if (mTalks != null && mTalks.size() > currentPosition) {
                                EventBus.getDefault().post(new StickTopTalkEvent(mTalks.get(currentPosition), !isStickPost));
                                WMDAUtils.points(10474L, viewHolder.itemView.getContext());
                            }
                        }

                        @Override
                        public void onDeleteClick() {
                            if (mTalks != null && mTalks.size() > currentPosition) {
                                EventBus.getDefault().post(new DeleteTalkEvent(mTalks.get(currentPosition)));
                                WMDAUtils.points(10473L, viewHolder.itemView.getContext());
                            }

                        }
                    });
            int height = viewHolder.rlItemRoot.getMeasuredHeight();
            // The negative offset of one row height puts the popup over the pressed row, aligned
            // to its end.
            chatPopWindow.showAsDropDown(viewHolder.rlItemRoot, 0, -height, Gravity.END);

            WMDAUtils.points(10472L, viewHolder.itemView.getContext());

            // Returning true consumes the long press so the tap handler does not also run.
            return true;
        });
    }

    /**
     * The formatted time is cached on the wrapper and reused on later binds; it is only rebuilt
     * when the cached value is null.
     */
    private String messageTimeFormat(TalkWrapper talkWrapper) {
        if (talkWrapper.getmUpdateTimeStyle() == null){
            talkWrapper.setmUpdateTimeStyle(DateTimeUtils.messageTimeFormat(talkWrapper.getTalkUpdateTime()));
        }
        return talkWrapper.getmUpdateTimeStyle();
    }

    /**
     * Returns -1 when no status icon should show. A draft hides the icon, and only the user's own
     * messages that are still sending or have failed get one.
     */
    private int getSendStateImageSrcId(TalkWrapper talkWrapper) {
        if (!TextUtils.isEmpty(talkWrapper.getmDraftBoxMsg())) {
            return -1;
        }
        if (talkWrapper.getLastMessage() == null) {
            return -1;
        }
        if (talkWrapper.getLastMessage().isSentBySelf) {
            if (talkWrapper.getLastMessage().isMsgSending()) {
                return R.drawable.gmacs_ic_msg_sending_state;
            } else if (talkWrapper.getLastMessage().isMsgSendFailed()) {
                return R.drawable.gmacs_ic_msg_sended_failed;
            }
        }
        return -1;
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItemRoot;
        NetworkImageView userAvatar;
        TextView name;
        ImageView msgStatus;
        TextView msgText;
        TextView msgTime;
        TextView msgCount;
        TextView businessTag;
        TextView shopTag;
        RelativeLayout rl_business_tag;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            rlItemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_chatitem_layout);
            userAvatar = (NetworkImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_conversation_name);
            businessTag = (TextView) itemView.findViewById(R.id.tv_business_tag);
            shopTag = (TextView) itemView.findViewById(R.id.tv_shop_tag);
            msgTime = (TextView) itemView.findViewById(R.id.tv_conversation_msg_time);
            msgStatus = (ImageView) itemView.findViewById(R.id.iv_conversation_msg_status);
            msgText = (TextView) itemView.findViewById(R.id.tv_conversation_msg_text);
            msgCount = (TextView) itemView.findViewById(R.id.tv_conversation_msg_count);
            rl_business_tag = (RelativeLayout) itemView.findViewById(R.id.rl_business_tag);
        }
    }
}
