// Stand-in for the okhttp-utils fork: the callback a request hands its answer to. Every method
// runs on the main thread except convertSuccess, which runs on okhttp's thread.
package com.okhttputils.callback;

import com.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns a successful answer's body into T (off the main thread). */
    public abstract T convertSuccess(String body, Response response) throws Exception;

    /** response is null when t comes from the cache. */
    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /** A failed call, or an answer that is not 2xx (response then holds it). */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** convertSuccess failed on a 2xx answer; by default that is an error like any other. */
    public void onConvertError(boolean isFromCache, Call call, Response response, String body, Exception e) {
        onError(isFromCache, call, response, e);
    }

    /** After the network answer was delivered, whatever it was. */
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
    }
}
