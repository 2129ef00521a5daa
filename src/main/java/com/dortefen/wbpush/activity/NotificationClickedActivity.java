/*
 * Handles a notification click by rebuilding a PushMessageModel from the intent's
 * push_message_model JSON extra, passing it to PushHandler.handleClick, and then closing.
 */
package com.dortefen.wbpush.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.dortefen.wbpush.utils.PushUtils;

import org.json.JSONObject;

import prinelin.StringBuilders;
import prinelin.LogUtil2;

import cynetix.PushHandler;

public class NotificationClickedActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            PushUtils.LogD("NotificationClickedActivity", "NotificationClicked intent:" + intent.toString());
            // Other actions are ignored. When the extra is absent, an empty model is still passed
            // to handleClick.
            if ("com.dortefen.wbpush.RECEIVE_NOTIFICATION_CLICKED".equalsIgnoreCase(intent.getAction())) {
                PushMessageModel model = new PushMessageModel();
                String data = intent.getStringExtra("push_message_model");
                if (data != null) {
                    JSONObject jObj = new JSONObject(data);
                    model.decode(jObj);
                }
                PushHandler.getInstance().handleClick(this, model);
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, is only logged, and finish still runs below.
            LogUtil2.logError(e, StringBuilders.newBuilder("NotificationClicked error: "), "NotificationClickedActivity");
        }
        finish();
    }
}
