/*
 * Stand-in for the video editor engine's editor (not served; the engine is not rebuilt). A plain
 * renderer: export writes the first video or image that the edit JSON's "resource" names to the
 * output file, as is, on a background thread, reporting progress; thumbnails are the source's frames
 * (ZenveLorUtils), made one task at a time on a background thread. Listeners run on the main thread.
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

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

    private final Set<String> runningTasks = new HashSet<>();

    /** Makes a thumbnail of url at each time (ms) of the task while the task is running. */
    public void getThumbnail(ArrayList<Long> times, String taskId, String url, int width, int height, int degree,
                             WBThumbnailListener listener) {
        synchronized (runningTasks) {
            runningTasks.add(taskId);
        }
        final ArrayList<Long> copy = new ArrayList<>(times);
        new Thread(() -> {
            for (int i = 0; i < copy.size(); i++) {
                synchronized (runningTasks) {
                    if (!runningTasks.contains(taskId)) {
                        return;
                    }
                }
                final int pos = i;
                final long time = copy.get(i);
                final android.graphics.Bitmap frame = ZenveLorUtils.getFrameAtTime(url, time, width, height, degree);
                main.post(() -> listener.onThumbnail(pos, time, frame));
            }
        }, "zenvelor-thumbnail").start();
    }

    /** Only these tasks go on; the others stop at their next frame. */
    public void setRunningTasks(Collection<String> tasks) {
        synchronized (runningTasks) {
            runningTasks.retainAll(tasks);
            runningTasks.addAll(tasks);
        }
    }

    public void stopTask(String taskId) {
        synchronized (runningTasks) {
            runningTasks.remove(taskId);
        }
    }

    public void stopThumbnail() {
        synchronized (runningTasks) {
            runningTasks.clear();
        }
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

    public interface WBThumbnailListener {
        void onThumbnail(int pos, long time, android.graphics.Bitmap bitmap);
    }

    public interface ExportListener {
        void onProgress(int progress);

        void onSuccess(String outputPath);

        void onError(int code, String message);
    }
}
