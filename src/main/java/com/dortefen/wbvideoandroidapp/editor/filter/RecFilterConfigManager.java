/*
 * Index of the registered filters by shown name. init builds it from any number of lists, and the
 * editor reads it for a LUT action's name and default strength. init clears the index first, so
 * each call replaces it, and a name repeated across lists keeps the later list's filter. All
 * methods synchronize on the class.
 */
package com.dortefen.wbvideoandroidapp.editor.filter;

import com.dortefen.wbvideoandroidapp.commonbussiness.filter.register.RecFiltersRegister;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The LUT filters by their shown name: the LUT's own name and the default strength.
 */
public class RecFilterConfigManager {
    private static final float DEFAULT_STRENGTH = 1f;
    private static final Map<String, RecFiltersRegister.Filter> sFilters = new HashMap<>();

    @SafeVarargs
    public static synchronized void init(LinkedHashMap<Integer, RecFiltersRegister.Filter>... filterLists) {
        sFilters.clear();
        for (LinkedHashMap<Integer, RecFiltersRegister.Filter> list : filterLists) {
            for (RecFiltersRegister.Filter filter : list.values()) {
                sFilters.put(filter.getName(), filter);
            }
        }
    }

    /** The LUT's name for the filter shown as name; the name itself when unknown. */
    public static synchronized String getCertainConfigSubname(String name) {
        RecFiltersRegister.Filter filter = sFilters.get(name);
        return filter == null ? name : filter.getSubname();
    }

    /** The filter's default strength (0..1); full strength when unknown. */
    public static synchronized float getCertainConfigValue(String name) {
        RecFiltersRegister.Filter filter = sFilters.get(name);
        // Unknown names, including every lookup before init, get full strength 1.
        return filter == null ? DEFAULT_STRENGTH : filter.getStrength();
    }
}
