/*
 * Makes the file a camera writes into and the Uri handed to it. createTmpFile picks a folder and
 * creates an empty file named by the time. getUri then wraps that File for another app, so the two
 * are called in that order.
 */
package com.view.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for pictures taken with the camera.
 */
public class FileUtils {

    /** A new empty JPEG file in the app's pictures folder, named by the time. */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; the folder then
        // falls back to app-internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The millisecond field keeps two calls in the same second apart; a fixed locale keeps the
        // digit format the same on every device.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        // createNewFile returns false for an existing file. The exists test comes first, so a
        // clash reuses the file instead of throwing.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }

    /** A Uri another app (the camera) may write to: through the app's file provider from Android 7 on. */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider" and must match a declared
            // provider; otherwise getUriForFile throws IllegalArgumentException, which
            // EditPictureActivity catches.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
