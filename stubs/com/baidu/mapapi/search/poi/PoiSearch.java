// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
// A city search asks the place service (https://mapsearch.example/place/v2/search, sent to the stand-in
// server when its setting is on) and reads its JSON answer as Baidu's place API writes it ("status",
// "results": name, address, province, city, area, uid, location {lat, lng}). Status 0 with results
// answers NO_ERROR, any other answer RESULT_NOT_FOUND, no answer NETWORK_ERROR; on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.standin.server.ServerRedirect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PoiSearch {
    /** Every city search made, oldest first. */
    public static final List<PoiCitySearchOption> searches = new ArrayList<>();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerRedirect.interceptor()).build();
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        // Each option is also kept in the static searches list, which Baidu's SDK does not do;
        // nothing in this class ever empties it, so it grows with every search.
        searches.add(option);
        // Unlike Baidu's SDK, which reaches Baidu's own search service, the URL is built here by
        // hand and sent through the ServerRedirect interceptor.
        HttpUrl url = HttpUrl.get("https://mapsearch.example/place/v2/search").newBuilder()
                .addQueryParameter("query", option.keyword).addQueryParameter("region", option.city)
                .addQueryParameter("page_num", String.valueOf(option.pageNum))
                .addQueryParameter("page_size", String.valueOf(option.pageCapacity))
                .addQueryParameter("output", "json").build();
        new Thread(() -> {
            PoiResult result = new PoiResult();
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                JSONObject answer = new JSONObject(response.body().string());
                JSONArray results = answer.optJSONArray("results");
                for (int i = 0; answer.optInt("status", -1) == 0 && results != null && i < results.length(); i++) {
                    result.getAllPoi().add(poi(results.getJSONObject(i)));
                }
                result.error = result.getAllPoi().isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
            } catch (Exception e) {
                result.error = e instanceof java.io.IOException ? SearchResult.ERRORNO.NETWORK_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onGetPoiResult(result);
            });
        }).start();
        return true;
    }

    private static PoiInfo poi(JSONObject item) {
        PoiInfo poi = new PoiInfo();
        poi.name = item.optString("name");
        poi.uid = item.optString("uid");
        poi.address = item.optString("address");
        poi.province = item.optString("province");
        poi.city = item.optString("city");
        poi.area = item.optString("area");
        JSONObject location = item.optJSONObject("location");
        if (location != null) {
            poi.location = new LatLng(location.optDouble("lat"), location.optDouble("lng"));
        }
        return poi;
    }

    public void destroy() {
        listener = null;
    }
}
