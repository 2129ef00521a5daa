/*
 * Downloads an image with one shared OkHttpClient and writes it under the public Pictures folder.
 * The route depends on the SDK level: a MediaStore insert on Android 10 (Q) and later, a plain
 * file before that. The listener hears only of success, through the overload that matches the
 * route, so a listener must implement both.
 */
package com.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.distribute.LibraryDistribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves pictures from the network to the phone's gallery.
 */
public class BitmapUtil {

    public interface SaveImageListener {
        /** Saved as a file (before Android 10). */
        void onSaveSuccess(File file);

        /** Saved through MediaStore (Android 10 and later). */
        void onSaveSuccess(Uri uri);
    }

    /**
     * One client for every call, so OkHttp's connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Downloads the picture and saves it under Pictures; runs on the caller's thread, so call it
     * off the main thread. Nothing is reported when the download or the write fails.
     */
    public static void saveImageByUrl(String url, SaveImageListener listener) {
        Context context = LibraryDistribute.getDistribute().getApplication();
        // The name always ends in .jpg and the MIME type is always image/jpeg, whatever the server
        // sent; the bytes are copied unchanged.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        // try-with-resources closes the response, and with it the body stream, on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx reply or a missing body returns with no callback.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            InputStream in = response.body().byteStream();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // RELATIVE_PATH places the entry under Pictures without any file path.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert gives null when the provider refuses the row; the call then ends with no
                // callback.
                if (uri == null) {
                    return;
                }
                // The output stream is closed before the listener runs, so the data is written out
                // by the time it hears of the Uri.
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
                listener.onSaveSuccess(uri);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // If the folder cannot be made, FileOutputStream throws and the catch below ends
                // the call with no callback.
                dir.mkdirs();
                File file = new File(dir, name);
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                listener.onSaveSuccess(file);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1; it closes neither stream, because the callers'
     * try blocks do that.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
