/*
 * Sends one local file as the body of a single HTTP PUT to a pre-signed address. It uses the
 * shared OkHttp client asynchronously. The callback runs on OkHttp's thread, and each outcome is
 * posted through OkHttpUtils' delivery so listeners run on the main thread. The caller's
 * UploadProcess is written only at the start and on success.
 */
package com.utils;

import android.content.Context;
import android.util.Log;

import com.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a picture to the signed upload address that AchieveUploadInfoUtils got. The result comes on
 * the main thread with the address (without its query) once the server took the file, else onFail.
 */
public class UploadUtils {
    private static final String TAG = "UploadUtils";

    /**
     * Exactly one of onResult or onFail is called per upload; onFail may be left unimplemented
     * thanks to its empty default.
     */
    public interface IUploadImageCompleteResult {
        void onResult(String url);

        /** The upload failed or the server refused it (on the main thread). */
        default void onFail() {
        }
    }

    /** Progress of one upload, in bytes; the upload goes in one piece. */
    public static class UploadProcess {
        /**
         * Public fields, shared with the caller: total is set before the request starts, and
         * uploaded jumps from 0 to total only when the server accepts.
         */
        public long uploaded;
        public long total;
    }

    public static void uploadPicFile(Context context, File file, String uploadAddress, UploadProcess process,
                                     IUploadImageCompleteResult result) {
        // File.length() returns 0 for a missing file, so total is 0 and the failure shows up when
        // the body is read.
        process.total = file.length();
        Request request = new Request.Builder()
                .url(uploadAddress)
                .put(RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed: " + uploadAddress, e);
                // Network errors and timeouts land here. The error is logged with the full
                // address, and the listener hears onFail on the main thread.
                OkHttpUtils.getDelivery().post(result::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not needed, so it is closed at once; the status code read below
                // stays available after close.
                response.close();
                // Any non-2xx status, such as 403 for an expired signature, counts as a refusal
                // and goes to onFail.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "upload refused: " + response.code());
                    OkHttpUtils.getDelivery().post(result::onFail);
                    return;
                }
                process.uploaded = process.total;
                // Drops the query, so ".../a.jpg?sig=x" reports ".../a.jpg"; the path and host
                // stay as requested.
                String url = call.request().url().newBuilder().query(null).build().toString();
                OkHttpUtils.getDelivery().post(() -> result.onResult(url));
            }
        });
    }
}
