/*
 * Stand-in for the video editor engine's editor (not served; the engine is not rebuilt). A plain
 * renderer: export writes the first video or image that the edit JSON's "resource" names to the
 * output file, as is, on a background thread, reporting progress; listeners run on the main thread.
 */
package com.zenvelor.tools;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ZenveLorEditor {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public void export(String editJson, String outputPath, ExportListener listener) {
        cancelled = false;
        new Thread(() -> {
            try {
                File src = new File(firstSource(new JSONObject(editJson)));
                long total = Math.max(1, src.length());
                long done = 0;
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(outputPath)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (cancelled) {
                            throw new InterruptedException("cancelled");
                        }
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = (int) (done * 100 / total);
                        main.post(() -> listener.onProgress(progress));
                    }
                }
                main.post(() -> listener.onSuccess(outputPath));
            } catch (Exception e) {
                main.post(() -> listener.onError(-1, String.valueOf(e.getMessage())));
            }
        }, "zenvelor-export").start();
    }

    public void cancel() {
        cancelled = true;
    }

    private static String firstSource(JSONObject json) throws Exception {
        JSONObject resource = json.getJSONObject("resource");
        for (String kind : new String[]{"video", "image"}) {
            JSONArray array = resource.optJSONArray(kind);
            if (array != null && array.length() > 0) {
                return array.getJSONObject(0).getString("path");
            }
        }
        throw new IllegalArgumentException("no source in the edit json");
    }

    public interface ExportListener {
        void onProgress(int progress);

        void onSuccess(String outputPath);

        void onError(int code, String message);
    }
}
