package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.common.gmacs.core.WChatClient;
import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.hychat.logic.WRTCInitLogic;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the current user in to IM: constructing it swaps the sign-in ticket for an IM token
 * ({"data": {"token": ..., "source": ...}}) and logs the first IM client in with it.
 */
public class IMLoginUtils {
    public static final String APP_ID = "YOUR_IM_APP_ID";
    public static final int CLIENT_TYPE = 2;
    /** The user source the IM server gives merchants when the token answer names none. */
    public static final int DEFAULT_SOURCE = 2;
    private static final String TAG = "IMLoginUtils";

    public IMLoginUtils(Context context) {
        final Context appContext = context.getApplicationContext();
        final String userId = UserUtils.getUserId(appContext);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        OkHttpUtils.get(Urls.IM_TOKEN)
                .params("userId", userId)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            String token = data == null ? "" : data.optString("token");
                            if (TextUtils.isEmpty(token)) {
                                Log.e(TAG, "no im token");
                                return;
                            }
                            WChatClient.at(0).login(userId, data.optInt("source", DEFAULT_SOURCE), token);
                        } catch (Exception e) {
                            Log.e(TAG, "im token answer", e);
                        }
                    }
                });
    }

    /** Sets up the audio/video call kit for the IM app. */
    public static void configWRTC() {
        WRTCInitLogic.getInstance().initWRTC(0, APP_ID, String.valueOf(CLIENT_TYPE));
    }
}
