package com.utils.pdf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a PDF into the phone's Downloads folder and reports on the main thread.
 */
public class PdfDownloader {

    public static final PdfDownloader INSTANCE = new PdfDownloader();

    public interface PdfDownloadListener {
        void error(String msg);

        /** Called with where the file was saved. */
        void done(String msg);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private PdfDownloader() {
    }

    /** Runs the download on a background thread; a name without ".pdf" gets it appended. */
    public void downloadPdf(final Context context, final String fileUrl, final String fileName,
                            final PdfDownloadListener listener) {
        if (TextUtils.isEmpty(fileUrl)) {
            listener.error("下载地址为空");
            return;
        }
        new Thread(() -> {
            String name = TextUtils.isEmpty(fileName) ? "file_" + System.currentTimeMillis() : fileName;
            if (!name.toLowerCase().endsWith(".pdf")) {
                name = name + ".pdf";
            }
            try (Response response = client.newCall(new Request.Builder().url(fileUrl).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    final String msg = "下载失败：" + response.code();
                    main.post(() -> listener.error(msg));
                    return;
                }
                final String saved = save(context, name, response.body().byteStream());
                main.post(() -> listener.done(saved));
            } catch (Exception e) {
                final String msg = "下载失败";
                main.post(() -> listener.error(msg));
            }
        }).start();
    }

    private String save(Context context, String name, InputStream in) throws java.io.IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, name);
            values.put(MediaStore.Downloads.MIME_TYPE, "application/pdf");
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                copy(in, out);
            }
            return uri.toString();
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file.getAbsolutePath();
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
