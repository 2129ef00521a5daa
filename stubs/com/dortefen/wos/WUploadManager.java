/*
 * Stand-in for the in-house object-storage upload SDK "WOS" (not served). An upload copies the file
 * into <cache dir>/wos/<object key> on a background thread, reports progress, and hands back the
 * copy's file:// URL as the access URL; listeners are called on the main thread.
 */
package com.dortefen.wos;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class WUploadManager {
    private static final WUploadManager INSTANCE = new WUploadManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile File dir;

    public static WUploadManager get() {
        return INSTANCE;
    }

    public void init(Context context, boolean online) {
        dir = new File(context.getApplicationContext().getCacheDir(), "wos");
    }

    public void uploadAsync(WFilePathInfo info, OnUploadListener listener, OnUploadProgressListener progress) {
        new Thread(() -> upload(info, listener, progress), "wos-upload").start();
    }

    private void upload(WFilePathInfo info, OnUploadListener listener, OnUploadProgressListener progress) {
        String key = info.fileName;
        try {
            if (dir == null) {
                throw new IOException("WUploadManager not initialised");
            }
            if (!info.checkValid()) {
                throw new IOException("invalid file path info");
            }
            File src = new File(info.filePath);
            File dst = new File(dir, key);
            File parent = dst.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long total = src.length();
            long sent = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    final long s = sent;
                    if (progress != null) {
                        main.post(() -> progress.onUploadProgress(key, s, total));
                    }
                }
            }
            WosUrl url = new WosUrl(Uri.fromFile(dst).toString());
            main.post(() -> listener.onUploadSuccess(key, url));
        } catch (IOException e) {
            WError error = new WError(e.getMessage(), e);
            main.post(() -> listener.onUploadFailed(key, error));
        }
    }

    public static class WosUrl {
        public final String accessUrl;

        public WosUrl(String accessUrl) {
            this.accessUrl = accessUrl;
        }
    }

    public interface OnUploadListener {
        void onUploadSuccess(String key, WosUrl url);

        void onUploadFailed(String key, WError ex);
    }

    public interface OnUploadProgressListener {
        void onUploadProgress(String key, long sent, long total);
    }
}
