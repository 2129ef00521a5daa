// Stand-in for the okhttp-utils fork: the request chain (params, headers, cacheMode, execute).
// R is the request's own type, so each call of the chain returns it. execute sends the request
// with okhttp and hands the answer to the callback on the main thread, using the cache as the
// cache mode says.
package com.okhttputils.request;

import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.okhttputils.cache.CacheStore;
import com.okhttputils.callback.AbsCallback;
import com.okhttputils.model.HttpParams;

import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Headers.Builder headers = new Headers.Builder();
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        params.put(map);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    protected abstract Request buildRequest();

    protected String urlWithParams() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    protected String cacheKey() {
        return urlWithParams();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        onMain(() -> callback.onBefore(this));
        final Request request = buildRequest().newBuilder().tag(tag).build();
        final String key = cacheKey();
        final boolean useCache = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        final Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            deliverCached(callback, request, call, key);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    failed(call, response, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    failed(call, response, new IOException("HTTP " + response.code() + " for " + request.url()));
                    return;
                }
                T t;
                try {
                    t = callback.convertSuccess(body, response);
                } catch (Exception e) {
                    onMain(() -> {
                        callback.onConvertError(false, call, response, body, e);
                        callback.onAfter(false, null, call, response, e);
                    });
                    return;
                }
                if (useCache) {
                    CacheStore.put(key, body);
                }
                onMain(() -> {
                    callback.onResponse(false, t, request, response);
                    callback.onAfter(false, t, call, response, null);
                });
            }

            private void failed(Call call, Response response, Exception e) {
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && deliverCached(callback, request, call, key)) {
                    onMain(() -> callback.onAfter(true, null, call, response, e));
                    return;
                }
                onMain(() -> {
                    callback.onError(false, call, response, e);
                    callback.onAfter(false, null, call, response, e);
                });
            }
        });
    }

    /** Hands the stored answer for key to the callback; false when there is none or it does not convert. */
    private static <T> boolean deliverCached(AbsCallback<T> callback, Request request, Call call, String key) {
        String body = CacheStore.get(key);
        if (body == null) {
            return false;
        }
        Response cached = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
        T t;
        try {
            t = callback.convertSuccess(body, cached);
        } catch (Exception e) {
            return false;
        }
        onMain(() -> callback.onResponse(true, t, request, null));
        return true;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkHttpUtils.getDelivery().post(runnable);
        }
    }
}
