/*
 * Reports whether external storage is mounted read-write; a read-only mount has a different state
 * and yields false.
 */
package com.ralbevex.cache.util;

import android.os.Environment;

/**
 * Storage checks for the caches.
 */
public class FileUtil {

    /** Whether external storage is mounted and writable. */
    public static boolean sdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
