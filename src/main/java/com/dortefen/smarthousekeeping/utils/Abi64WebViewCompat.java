/*
 * Stores the process's bitness ("64" or "32") in private preferences on every call. When the
 * stored value differs from the current one, it walks each directory in the app data directory
 * whose name starts with app_webview and deletes every GPUCache directory found at any depth. It
 * must run before any WebView is created. The first run has nothing stored, so it only records the
 * value.
 */
package com.dortefen.smarthousekeeping.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import java.io.File;

/**
 * A WebView's GPU cache written by a 32-bit process crashes the WebView of a 64-bit one (and the
 * other way round). When the app now runs with another ABI than at the last start, the WebView's
 * GPU caches are deleted before any WebView is made.
 */
public class Abi64WebViewCompat {
    private static final String PREFS = "webview_abi";
    private static final String KEY_ABI = "abi";

    public static void obliterate() {
        Application app = HyApplicationContext.getApplication();
        if (app == null) {
            return;
        }
        // Process.is64Bit requires API 23, so older devices always count as "32".
        String abi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Process.is64Bit() ? "64" : "32";
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String last = sp.getString(KEY_ABI, null);
        // When nothing has been stored yet, nothing is deleted.
        if (last != null && !last.equals(abi)) {
            // The parent of the files directory is the app's data directory, where the app_webview
            // directories sit.
            File dataDir = app.getFilesDir().getParentFile();
            if (dataDir != null) {
                File[] dirs = dataDir.listFiles((dir, name) -> name.startsWith("app_webview"));
                if (dirs != null) {
                    for (File dir : dirs) {
                        deleteGpuCaches(dir);
                    }
                }
            }
        }
        // Written after any deletion on every call; apply saves in the background.
        sp.edit().putString(KEY_ABI, abi).apply();
    }

    private static void deleteGpuCaches(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if ("GPUCache".equals(child.getName())) {
                    delete(child);
                } else {
                    deleteGpuCaches(child);
                }
            }
        }
    }

    /**
     * Children are deleted first because a directory must be empty before it can be deleted; a
     * failed delete is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
