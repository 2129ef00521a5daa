/*
 * Stand-in for the video editor engine's transcoder (not served; the engine is not rebuilt). A plain
 * renderer: a clip whose keyframe interval is within 2 s needs no export; any other is copied as is
 * into the output folder on a background thread. Listeners run on the main thread.
 */
package com.zenvelor.editor;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EditorTranscode {
    private static final long MAX_KEY_INTERVAL = 2000000L;
    private final Handler main = new Handler(Looper.getMainLooper());
    private EditorTranscodeListener listener;

    public EditorTranscode(EditorTranscodeListener listener) {
        this.listener = listener;
    }

    public void transcode(String inputPath, String outputDir, long keyInterval) {
        final EditorTranscodeListener l = listener;
        if (l == null) {
            return;
        }
        if (keyInterval <= MAX_KEY_INTERVAL) {
            main.post(() -> l.onWithoutExport(inputPath));
            return;
        }
        l.onExportStart();
        new Thread(() -> {
            JSONObject result = new JSONObject();
            try {
                File out = new File(outputDir, "transcode_" + new File(inputPath).getName());
                try (InputStream in = new FileInputStream(inputPath); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
                result.put("success", true);
                result.put("videoSavePath", out.getAbsolutePath());
                result.put("videoInputPath", inputPath);
            } catch (Exception e) {
                try {
                    result.put("success", false);
                } catch (Exception ignored) {
                }
            }
            main.post(() -> {
                if (listener != null) {
                    listener.onExportStopped(result);
                }
            });
        }, "zenvelor-transcode").start();
    }

    public void release() {
        listener = null;
    }

    public interface EditorTranscodeListener {
        void onWithoutExport(String videoPath);

        void onExportStart();

        void onExporting(int progress);

        void onExportStopped(JSONObject obj);

        void onExportCancel();

        void onExportConfig(ExportConfig config);

        void onExportError(int error, String msg);
    }
}
