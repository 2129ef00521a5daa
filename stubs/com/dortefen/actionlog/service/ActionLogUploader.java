/* Stand-in for the in-house action-log SDK (not served):  posts a gzip batch to the log server (https://actionlog.example/upload, sent to the stand-in
 * server when its setting is on) and returns the body of the answer; "0" means accepted. */
package com.dortefen.actionlog.service;

import android.content.Context;

import com.standin.server.ServerRedirect;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ActionLogUploader {
    static final String UPLOAD_URL = "https://actionlog.example/upload";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerRedirect.interceptor()).build();

    private ActionLogUploader() {
    }

    public static String upload(Context context, byte[] gzipBody) throws IOException {
        Request request = new Request.Builder()
                .url(UPLOAD_URL)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(gzipBody, MediaType.get("text/plain; charset=utf-8")))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string().trim() : "";
        }
    }
}
