package com.utils.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Unread counts of the message centre.
 */
public class MessageNetworkUtils {

    /**
     * Asks the server for the unread notices ("bellNum") and shows the count on the badge (99+
     * above 99); no unread notice, or no answer, hides it.
     */
    public static void commonGetMsgNotReadCount(Context context, final TextView badge) {
        if (badge == null) {
            return;
        }
        OkHttpUtils.get(Urls.MESSAGE_NOT_READ_COUNT)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                        int count = 0;
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            if (data != null) {
                                count = data.optInt("bellNum");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        badge.setText(count > 99 ? "99+" : String.valueOf(count));
                    }
                });
    }
}
