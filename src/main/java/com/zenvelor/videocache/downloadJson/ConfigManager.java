/*
 * Keeps the cached byte ranges of one cache file and saves them as JSON next to that file,
 * together with the length and mime the HttpSource knows. The constructor loads any saved table
 * and pushes its length and mime into the source; insertElement merges a new range in and saves at
 * once, close saves again, and deleteTable forgets everything. Public methods lock on the
 * instance, so threads sharing one manager see one list.
 */
package com.zenvelor.videocache.downloadJson;

import com.zenvelor.videocache.HttpSource;
import com.zenvelor.videocache.ProxyException;
import com.zenvelor.videocache.file.CacheFile;
import com.zenvelor.videocache.log.ProxyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The segment table of one cache file, kept beside it as "&lt;key&gt;.json" with the source's
 * length and mime, so a cached url is served without asking the network.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";

    /**
     * Named after the cache file plus ".json", in the same directory.
     */
    private final File table;
    private final HttpSource source;
    /**
     * insertElement keeps this sorted by start and disjoint, provided the loaded table already
     * was.
     */
    private final List<CacheElement> elements = new ArrayList<>();

    public ConfigManager(CacheFile cache, HttpSource source) {
        this.table = new File(cache.getDirectory(), cache.getFileName() + ".json");
        this.source = source;
        // Runs in the constructor, so the source learns a saved length and mime before any request
        // asks the network.
        load();
    }

    private void load() {
        // With no table yet the list starts empty and the source is left as it is.
        if (!table.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(table)) {
            // Sized to the file length; the loop goes on because one read may return fewer bytes.
            byte[] bytes = new byte[(int) table.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    // A file that shrinks while being read ends early, and only the bytes read are
                    // parsed.
                    break;
                }
                read += n;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            JSONArray array = json.getJSONArray("elements");
            for (int i = 0; i < array.length(); i++) {
                JSONArray pair = array.getJSONArray(i);
                elements.add(new CacheElement(pair.getLong(0), pair.getLong(1)));
            }
            // Missing keys give -1 and null, which setInfo ignores.
            source.setInfo(json.optLong("length", -1), json.optString("mime", null));
        } catch (IOException | JSONException e) {
            ProxyLog.e(TAG, "unreadable table " + table + ": " + e);
            // An unreadable table counts as nothing cached; segments already added from it are
            // dropped so no partial list survives.
            elements.clear();
        }
    }

    /**
     * Rewrites the whole file each time; failures are only logged, so the list in memory can be
     * ahead of the file.
     */
    private void save() {
        try {
            JSONArray array = new JSONArray();
            for (CacheElement element : elements) {
                array.put(new JSONArray().put(element.start).put(element.end));
            }
            // The length is written even when -1, which load then treats as unknown.
            JSONObject json = new JSONObject().put("elements", array).put("length", source.getKnownLength());
            if (source.getKnownMime() != null) {
                json.put("mime", source.getKnownMime());
            }
            File dir = table.getParentFile();
            // Creates the directory first if the cache folder is missing.
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(table)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            ProxyLog.e(TAG, "cannot write table " + table + ": " + e);
        }
    }

    /**
     * Clears the list and deletes the file; the source's length and mime are kept.
     */
    public synchronized void deleteTable() {
        elements.clear();
        table.delete();
    }

    /**
     * The cached segment holding offset, or null.
     */
    public synchronized CacheElement getCacheElement(long offset) {
        // Linear search; with disjoint segments at most one holds offset, and the first match is
        // returned.
        for (CacheElement element : elements) {
            if (element.contains(offset)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Records [start, end) as cached, merged with the segments it touches.
     */
    public synchronized void insertElement(long start, long end) {
        // Empty or reversed ranges are ignored.
        if (end <= start) {
            return;
        }
        List<CacheElement> merged = new ArrayList<>();
        for (CacheElement element : elements) {
            // Segments that only touch are joined too: [0,100) and a new [100,200) become [0,200),
            // since 100 < 100 is false.
            if (element.end < start || element.start > end) {
                merged.add(element);
            } else {
                // Every overlapping segment widens the new range and is dropped: inserting
                // [50,150) into [0,100) and [300,400) gives [0,150) and [300,400).
                start = Math.min(start, element.start);
                end = Math.max(end, element.end);
            }
        }
        int i = 0;
        // Inserts before the first remaining segment starting at or after the merged start, so the
        // list stays sorted.
        while (i < merged.size() && merged.get(i).start < start) {
            i++;
        }
        merged.add(i, new CacheElement(start, end));
        elements.clear();
        elements.addAll(merged);
        // Every insert writes the table to disk at once.
        save();
    }

    public synchronized List<CacheElement> getCachedElementList() {
        // Returns a copy, so callers can iterate while inserts go on.
        return new ArrayList<>(elements);
    }

    /**
     * True when one segment covers the whole source.
     */
    public synchronized boolean isDownloadComplete() throws ProxyException {
        // May send a HEAD request while the length is unknown, and is false if it stays unknown;
        // with length 5000 only a single [0,5000) counts as complete.
        long length = source.length();
        return length >= 0 && elements.size() == 1 && elements.get(0).start == 0 && elements.get(0).end >= length;
    }

    public synchronized void close() {
        // Saves once more; nothing is released, so the manager stays usable.
        save();
    }
}
