// Stand-in for the IM SDK's quick-chat service (com.common.gmacs, not served): posts a card's data
// to its URL with okhttp, off the main thread, and answers on the main thread (0 and the body on
// HTTP success, else 1 and the error).
package com.common.gmacs.core;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class BangBangManager implements IBangBangManager {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void smartCardRequestSession(String shopParams, final String url, final String postData,
                                        final BangBangCallback callback) {
        new Thread(() -> {
            int code;
            String msg;
            String data = null;
            try {
                RequestBody body = RequestBody.create(postData == null ? "" : postData,
                        MediaType.parse("application/x-www-form-urlencoded"));
                try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                    code = response.isSuccessful() ? 0 : 1;
                    msg = response.isSuccessful() ? "" : "HTTP " + response.code();
                    data = response.body() == null ? null : response.body().string();
                }
            } catch (Exception e) {
                code = 1;
                msg = String.valueOf(e.getMessage());
            }
            final int c = code;
            final String m = msg;
            final String d = data;
            WChatClient.runOnMain(() -> callback.done(c, m, d));
        }).start();
    }
}
