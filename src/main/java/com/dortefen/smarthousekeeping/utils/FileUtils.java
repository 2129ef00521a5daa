package com.dortefen.smarthousekeeping.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folder: its path, its size for the settings screen, and deleting it; the
 * downloaded-video cache inside it.
 */
public class FileUtils {

    /** A named folder in the cache folder (not created here). */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }

    /** Where a downloaded video of this file name is kept. */
    public static File getDiskCacheVideoPath(Context context, String fileName) {
        return new File(getDiskCacheDir(context, "video"), fileName);
    }

    /** True when a non-empty downloaded video of this file name is kept. */
    public static boolean fileIsExists(Context context, String fileName) {
        File file = getDiskCacheVideoPath(context, fileName);
        return file.isFile() && file.length() > 0;
    }

    /** Deletes one file; a null or missing path is ignored. */
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** The cache folder's size, e.g. "0.0B", "12.5KB", "3.2MB". */
    public static String getCacheSize(Context context) {
        return formatSize(folderSize(context.getCacheDir()));
    }

    /** Deletes what the folder holds, and the folder itself when deleteThisPath. */
    public static void deleteDolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return String.format(Locale.US, "%.1fB", (double) bytes);
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024d);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024d * 1024));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024d * 1024 * 1024));
    }
}
