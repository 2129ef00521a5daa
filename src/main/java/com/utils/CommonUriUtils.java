/*
 * Resolves a Uri to a local path by one of two routes. A file Uri is read directly. Any other Uri
 * is treated as content: it is named from the provider's DISPLAY_NAME and streamed into the folder
 * that FileUtils.getCacheDirectory gives.
 */
package com.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Turns a content or file Uri into a path that can be read as a file.
 */
public class CommonUriUtils {

    /**
     * A file Uri gives its path; a content Uri is copied into the cache folder "uri" and the copy's
     * path is returned; null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only the file scheme skips the copy; its path comes back as it is, without checking that
        // the file exists.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback name built from the current time, used when the provider gives no usable name.
        String name = "file_" + System.currentTimeMillis();
        // A failing query is ignored: only the name is lost, and the copy still runs.
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0 && c.getString(idx) != null) {
                    // getName keeps only the last segment, e.g. a/b/photo.jpg gives photo.jpg;
                    // empty, "." and ".." keep the fallback name.
                    String display = new File(c.getString(idx)).getName();
                    if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) {
                        name = display;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // An earlier file of the same name in that folder is overwritten.
        File out = new File(FileUtils.getCacheDirectory(context, "uri"), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(out)) {
            // A provider may give no stream; the call then returns null.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                fos.write(buf, 0, n);
            }
            // Any read or write error returns null instead of a path.
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
