/*
 * Fetches a URL on a small thread pool with OkHttp and decodes the body into a Bitmap. It then
 * posts either an ImageContainer or a wrapped error back to the main looper. get returns at once,
 * and requests run independently, so callbacks may arrive in a different order from the calls.
 * Listener methods are called on the main thread, so they may touch views directly.
 */
package com.dortefen.smarthousekeeping.hychat.downloader.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.smarthousekeeping.hychat.downloader.VolleyError;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Loads a picture by URL off the main thread and answers on the main thread. */
public class ImageLoader {
    private final OkHttpClient client = new OkHttpClient();
    /**
     * At most two downloads run at the same time; further get calls wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whichever pool
     * thread finished the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(final String url, final ImageListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response and its body stream whether decoding
                // succeeds or throws.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status, a missing body, or bytes that BitmapFactory cannot decode
                    // all leave bitmap null here.
                    Bitmap bitmap = response.isSuccessful() && response.body() != null
                            ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    // Turning null into an exception sends every failure through the single catch
                    // below; for example, an HTTP 404 gives a message carrying the URL and "HTTP
                    // 404".
                    if (bitmap == null) {
                        throw new IOException("no picture at " + url + " (HTTP " + response.code() + ")");
                    }
                    // Built before posting, so the main-thread runnable only reads a finished,
                    // final object.
                    final ImageContainer container = new ImageContainer(bitmap, url);
                    // isImmediate is always false here, because every result is delivered later
                    // through the handler.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(container, false);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, including an invalid URL rejected by Request.Builder or a
                    // network error, reaches the listener as a VolleyError on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorResponse(new VolleyError(e));
                        }
                    });
                }
            }
        });
    }

    public static class ImageContainer {
        private final Bitmap bitmap;
        private final String requestUrl;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }

    public interface ImageListener {
        /**
         * isImmediate tells whether the result came without waiting; this loader only ever passes
         * false.
         */
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }
}
