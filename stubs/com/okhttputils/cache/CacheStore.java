// Stand-in for the okhttp-utils fork: the stored answers that CacheMode reads, one file per request
// key in the application's cache folder (in memory before OkHttpUtils.init).
package com.okhttputils.cache;

import android.content.Context;

import com.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheStore {

    private static final Map<String, String> MEMORY = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static void put(String key, String body) {
        File file = file(key);
        if (file == null) {
            MEMORY.put(key, body);
            return;
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MEMORY.put(key, body);
        }
    }

    public static String get(String key) {
        File file = file(key);
        if (file != null && file.isFile()) {
            try {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException ignored) {
                // falls back to memory
            }
        }
        return MEMORY.get(key);
    }

    private static File file(String key) {
        Context context = OkHttpUtils.getContext();
        if (context == null) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), "okhttputils"), name.toString());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
