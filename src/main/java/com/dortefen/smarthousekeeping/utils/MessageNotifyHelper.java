package com.dortefen.smarthousekeeping.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;

/**
 * Tells the shop of each customer's message with a notification (sender and text) that opens the
 * chat with that customer; a muted talk gets none. GmacsManager registers it with the IM client.
 */
public class MessageNotifyHelper implements com.common.gmacs.core.MessageManager.RecvMsgListener {
    static final String CHANNEL_ID = "im_message";

    @Override
    public void onReceiveNewMsg(final Message message) {
        final Message.MessageUserInfo sender = message.getTalkOtherUserInfo();
        if (sender == null || message.getMsgContent() == null) {
            return;
        }
        WChatClient.at(0).getRecentTalkManager(ChatVMUtils.INSTANCE.getShopParams()).getTalkByIdAsync(
                sender.mUserId, sender.mUserSource, (code, msg, talk) -> {
                    if (talk != null && talk.isSilent()) {
                        return;
                    }
                    WChatClient.at(0).getContactsManager().getUserInfoAsync(sender.mUserId, sender.mUserSource,
                            (code1, msg1, userInfo) -> notify(message, sender, userInfo));
                });
    }

    private void notify(Message message, Message.MessageUserInfo sender, UserInfo userInfo) {
        Context context = UIKitEnvi.appContext;
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "微聊消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(userInfo == null ? sender.mUserId : userInfo.getNameToShow())
                .setContentText(message.getMsgContent().getPlainText())
                .setAutoCancel(true);
        String chatClass = HyUiUtil.getChatClassName();
        if (chatClass != null) {
            Intent intent = new Intent().setClassName(context, chatClass)
                    .putExtra("talkType", message.mTalkType)
                    .putExtra("userId", sender.mUserId)
                    .putExtra("userSource", sender.mUserSource)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, (int) message.mLocalId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((sender.mUserId + "@" + sender.mUserSource).hashCode(), builder.build());
    }
}
