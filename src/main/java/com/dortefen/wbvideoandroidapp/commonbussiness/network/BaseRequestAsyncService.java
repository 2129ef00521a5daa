/*
 * Template for the module's GET requests: getData builds the url from crateUrl() and
 * appendParams(), sends it on OkHttp's queue, and turns the body into T with parseJson. The
 * outcome reaches a RequestResponse, whose flag is handed to ResponseCallback to choose the
 * callback thread. onSuccess means only that the request completed and the body parsed; the server
 * status comes separately through getCode and getMsg.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.network;

import com.dortefen.wbvideoandroidapp.common.thirdparty.network.ResponseCallback;
import com.okhttputils.OkHttpUtils;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request of the video module: subclasses give the url, the query parameters, and how to
 * read the answer and its status code and message.
 */
public abstract class BaseRequestAsyncService<T> {

    protected abstract int getCode(T t);

    protected abstract String getMsg(T t);

    protected abstract String crateUrl();

    protected abstract Map<String, String> appendParams();

    protected abstract T parseJson(String jsonStr);

    /**
     * Sends the request; the answer reaches response on the thread it asked for.
     */
    public void getData(final RequestResponse<T> response) {
        HttpUrl url = HttpUrl.parse(crateUrl());
        // An unparsable url fails at once on the calling thread, not through ResponseCallback, and
        // no request is sent.
        if (url == null) {
            response.onFail(ResponseCallback.HTTP_STATUS_CODE_ONFAILURE, "url");
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        Map<String, String> params = appendParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // HttpUrl encodes each key and value; a null map adds no parameters.
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new ResponseCallback(response.mainThread) {
            @Override
            public void onSuccess(String response_body) {
                T t;
                try {
                    // A parse that throws or returns null is reported as a failure with the same
                    // code and fixed message, so onSuccess never receives null data.
                    t = parseJson(response_body);
                } catch (RuntimeException e) {
                    response.onFail(ResponseCallback.HTTP_STATUS_CODE_ONFAILURE, "解析失败");
                    return;
                }
                if (t == null) {
                    response.onFail(ResponseCallback.HTTP_STATUS_CODE_ONFAILURE, "解析失败");
                    return;
                }
                // Passes the server's status code and message as they are, even when they signal
                // an error, so callers must check status_code themselves.
                response.onSuccess(getCode(t), getMsg(t), t);
            }

            @Override
            public void onFail(int HttpStatusCode, String Msg) {
                response.onFail(HttpStatusCode, Msg);
            }
        });
    }

    /**
     * The answer of one request; on the main thread unless built with false.
     */
    public abstract static class RequestResponse<T> {
        final boolean mainThread;

        public RequestResponse() {
            this(true);
        }

        public RequestResponse(boolean mainThread) {
            this.mainThread = mainThread;
        }

        public abstract void onSuccess(int status_code, String status_msg, T data);

        /**
         * Does nothing by default, so subclasses that don't override it drop failures silently.
         */
        public void onFail(int HttpStatusCode, String Msg) {
        }
    }
}
