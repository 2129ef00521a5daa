/*
 * Handles notification clicks from the Umeng SDK: each of the three overrides first lets the base
 * handler dismiss the notification, launch the app or open the activity, then logs which kind of
 * click happened along with the message's raw payload.
 */
package torrinix;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.dortefen.wbpush.utils.PushUtils;

import prinelin.StringBuilders;

public final class UmengClickHandler extends UmengNotificationClickHandler {
    @Override // com.umeng.message.UmengNotificationClickHandler
    public final void dismissNotification(Context context, UMessage uMessage) {
        super.dismissNotification(context, uMessage);
        // The base call has already run when the raw payload is read for logging, so the logging
        // cannot block the dismissal.
        PushUtils.LogD("UmengManager", StringBuilders.newBuilder("Umeng click dismissNotification: ").append(uMessage.getRaw().toString()).toString());
    }

    @Override // com.umeng.message.UmengNotificationClickHandler
    public final void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
        PushUtils.LogD("UmengManager", StringBuilders.newBuilder("Umeng click launchApp: ").append(uMessage.getRaw().toString()).toString());
    }

    @Override // com.umeng.message.UmengNotificationClickHandler
    public final void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
        PushUtils.LogD("UmengManager", StringBuilders.newBuilder("Umeng click openActivity: ").append(uMessage.getRaw().toString()).toString());
    }
}
