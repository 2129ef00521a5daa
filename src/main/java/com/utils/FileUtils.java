/*
 * Resolves a named subfolder of the app's cache, preferring the external cache, and creates it
 * when it is absent before returning it.
 */
package com.utils;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app.
 */
public class FileUtils {

    /**
     * The folder name under the app's external cache, or under the internal cache when there is
     * no external storage; created if missing.
     */
    public static File getCacheDirectory(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        // A null or empty name gives the cache root itself.
        File dir = name == null || name.isEmpty() ? base : new File(base, name);
        if (!dir.exists()) {
            // mkdirs also creates parents, so name may hold nested folders such as a/b.
            dir.mkdirs();
        }
        return dir;
    }
}
