/*
 * Loads the bundled filter config once into static maps shared by the whole process, then serves
 * names, LUT paths and JSON copies from them. init() is synchronized on the class, and each
 * getAvailable* getter calls it first, so the first getter to run does the reading. The
 * getCertain*Path and *Name lookups do not call init(), so they return "" until some earlier call
 * has loaded the config.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.filter.register;

import android.content.Context;

import com.dortefen.wbvideoandroidapp.commonbussiness.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * The recommended filters bundled with the app (asset wbvideoapp_rec_filters.json): LUT filters for
 * people, landscape and food, each with its default strength, and the "other" filters, which are
 * the editor's filter actions as JSON. Lists are keyed by their position.
 */
public class RecFiltersRegister {
    private static final String TAG = "RecFiltersRegister";
    private static final String CONFIG = "wbvideoapp_rec_filters.json";

    private static final LinkedHashMap<Integer, Filter> sPeople = new LinkedHashMap<>();
    private static final LinkedHashMap<Integer, Filter> sLandscape = new LinkedHashMap<>();
    private static final LinkedHashMap<Integer, Filter> sFood = new LinkedHashMap<>();
    private static final LinkedHashMap<Integer, Filter> sOther = new LinkedHashMap<>();
    /**
     * Acts as the loaded flag: set only after all four lists were read, so a failed read leaves it
     * null and the next init() tries again.
     */
    private static JSONObject sDefault;

    /** Reads the bundled filters once, then tells the listener; without a context nothing is read. */
    public static synchronized void init(Context context, FiltersRegisterFinishListener listener) {
        if (context == null) {
            return;
        }
        if (sDefault == null) {
            try (InputStream in = context.getAssets().open(CONFIG)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read() returns -1 at the end of the stream, so the > 0 test ends the loop; the
                // bytes are gathered whole before decoding so a multi-byte UTF-8 character split
                // across buffers stays intact.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                JSONObject config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                // A missing array or object throws, which ends the read; lists already filled stay
                // filled until the retry clears them.
                read(config.getJSONArray("people"), sPeople);
                read(config.getJSONArray("landscape"), sLandscape);
                read(config.getJSONArray("food"), sFood);
                read(config.getJSONArray("other"), sOther);
                sDefault = config.getJSONObject("default");
            } catch (Exception e) {
                LogUtil.e(TAG, "filters not read: " + e.getMessage());
                return;
            }
        }
        // Also fires on later calls when the config is already loaded, so every listener that
        // passes a context is told.
        if (listener != null) {
            listener.onFilterConfigFinish();
        }
    }

    private static void read(JSONArray array, LinkedHashMap<Integer, Filter> into) {
        // Clearing first means a retry after a partial read does not keep stale entries.
        into.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Keys are array positions 0..n-1 in order; a missing strength counts as 1, and
            // missing strings become optString's empty default; the whole item is kept for
            // getCertainFilter.
            into.put(i, new Filter(item.optString("name"), item.optString("subname"), item.optString("path"),
                    (float) item.optDouble("strength", 1d), item));
        }
    }

    /**
     * Returns the shared map itself, not a copy, so changes by a caller are seen everywhere.
     */
    public static LinkedHashMap<Integer, Filter> getAvailablePeopleFilters(Context context) {
        init(context, null);
        return sPeople;
    }

    public static LinkedHashMap<Integer, Filter> getAvailableLandscapeFilters(Context context) {
        init(context, null);
        return sLandscape;
    }

    public static LinkedHashMap<Integer, Filter> getAvailableFoodFilters(Context context) {
        init(context, null);
        return sFood;
    }

    public static LinkedHashMap<Integer, Filter> getAvailableFilters(Context context) {
        init(context, null);
        return sOther;
    }

    /**
     * Example: with three people filters, index 2 gives the third path and index 3 gives "".
     */
    public static String getCertainPeopleFilterPath(int index) {
        return sPeople.containsKey(index) ? sPeople.get(index).getPath() : "";
    }

    public static String getCertainLandscapeFilterPath(int index) {
        return sLandscape.containsKey(index) ? sLandscape.get(index).getPath() : "";
    }

    public static String getCertainFoodFilterPath(int index) {
        return sFood.containsKey(index) ? sFood.get(index).getPath() : "";
    }

    public static String getAvailablePeopleFiltersName(int index) {
        return sPeople.containsKey(index) ? sPeople.get(index).getName() : "";
    }

    public static String getAvailableLandscapeFiltersName(int index) {
        return sLandscape.containsKey(index) ? sLandscape.get(index).getName() : "";
    }

    public static String getAvailableFoodFiltersName(int index) {
        return sFood.containsKey(index) ? sFood.get(index).getName() : "";
    }

    /** A copy of the "no filter" filter JSON, or null before init. */
    public static JSONObject getDefaultFilter() {
        return copy(sDefault);
    }

    /** A copy of the index-th "other" filter's JSON, or null. */
    public static JSONObject getCertainFilter(int index) {
        return sOther.containsKey(index) ? copy(sOther.get(index).json) : null;
    }

    private static JSONObject copy(JSONObject json) {
        try {
            // Rebuilds from text so callers can edit the copy without changing the stored JSON; a
            // failed rebuild yields null, the same as a missing entry.
            return json == null ? null : new JSONObject(json.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** A bundled filter: its shown name, its LUT's name and path, and its default strength (0..1). */
    public static class Filter {
        private final String name;
        private final String subname;
        private final String path;
        private final float strength;
        private final JSONObject json;

        Filter(String name, String subname, String path, float strength, JSONObject json) {
            this.name = name;
            this.subname = subname;
            this.path = path;
            this.strength = strength;
            this.json = json;
        }

        public String getName() {
            return name;
        }

        public String getSubname() {
            return subname;
        }

        public String getPath() {
            return path;
        }

        public float getStrength() {
            return strength;
        }
    }

    public interface FiltersRegisterFinishListener {
        void onFilterConfigFinish();
    }
}
