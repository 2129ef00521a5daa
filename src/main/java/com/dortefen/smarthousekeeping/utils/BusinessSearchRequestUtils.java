/*
 * Sends a GET with the keyword, the moduleType and the caller's paging params through a
 * DialogCallback bound to the activity. The callback then receives the modules' data on success,
 * or null on error. jumpCheckAll opens BusinessSearchCheckAllActivity with the module and the key
 * as extras.
 */
package com.dortefen.smarthousekeeping.utils;

import android.app.Activity;
import android.content.Intent;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.model.HttpParams;
import com.utils.Urls;
import com.dortefen.smarthousekeeping.activity.BusinessSearchCheckAllActivity;
import com.dortefen.smarthousekeeping.bean.BusinessSearchBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The business search: one request for a key in one module ("all" for every module), and the
 * "see all" page of one module.
 */
public class BusinessSearchRequestUtils {

    /**
     * Sends the key, the module and the caller's paging params; the callback gets the modules'
     * results, or null when the request fails.
     */
    public static void searchRequest(Activity activity, String searchKey, String moduleType,
                                     HttpParams params, final SearchCallback callback) {
        // The caller's params are added after keyword and moduleType.
        OkHttpUtils.get(Urls.APP_BUSINESS_SEARCH)
                .params("keyword", searchKey)
                .params("moduleType", moduleType)
                .params(params)
                .execute(new DialogCallback<BusinessSearchBean>(activity) {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessSearchBean bean, Request request, Response response) {
                        // A null bean and a failed request both deliver null, so callers must
                        // handle null as well as an empty list.
                        callback.onResult(bean == null ? null : bean.getData());
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // The base class's error handling runs before the caller hears of the
                        // failure.
                        super.onError(isFromCache, call, response, e);
                        callback.onResult(null);
                    }
                });
    }

    /** Opens the page with all results of one module for the key. */
    public static void jumpCheckAll(Activity activity, String moduleType, String searchKey) {
        Intent intent = new Intent(activity, BusinessSearchCheckAllActivity.class);
        // These extra keys must match the ones BusinessSearchCheckAllActivity reads.
        intent.putExtra("moduleType", moduleType);
        intent.putExtra("searchKey", searchKey);
        activity.startActivity(intent);
    }

    /**
     * Called once per request, with the modules' data or with null.
     */
    public interface SearchCallback {
        void onResult(List<BusinessSearchBean.Data> data);
    }
}
