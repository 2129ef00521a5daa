// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
// No search server is reachable here: every search is recorded and answered RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** Every city search made, oldest first. */
    public static final List<PoiCitySearchOption> searches = new ArrayList<>();
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** No search service is reachable: the answer, on the main thread, is RESULT_NOT_FOUND. */
    public boolean searchInCity(PoiCitySearchOption option) {
        searches.add(option);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetPoiResult(new PoiResult());
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
