/*
 * Adapts OkHttp's Callback into two simpler hooks: onSuccess gets the body text of a 2xx response,
 * and onFail gets either the HTTP status or the custom code -1000 with a short message. Each path
 * wraps its hook call in a Runnable. That Runnable is posted to a main-thread Handler or run
 * directly on OkHttp's calling thread, a choice made once at construction.
 */
package com.dortefen.wbvideoandroidapp.common.thirdparty.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 封装okHttp的请求结果回调
 * 处理了一些常见的错误
 */

public abstract class ResponseCallback implements Callback {

    //自定义的错误码：onFailure
    public static final int HTTP_STATUS_CODE_ONFAILURE = -1000;

    //回调是否在主线程
    private final Handler mHandler;

    /**
     * The no-argument form delivers results on the main thread.
     */
    public ResponseCallback() {
        this(true);
    }

    public ResponseCallback(boolean isCallbackInMainThread) {
        // A null Handler is the signal, checked in every delivery branch, to run the hook
        // synchronously instead of posting it.
        mHandler = isCallbackInMainThread ? new Handler(Looper.getMainLooper()) : null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Any IOException other than the three handled types keeps this fallback text; connect
        // failures and unknown hosts share one message.
        String outFailMsg = "未知";
        if (e instanceof SocketTimeoutException) {
            outFailMsg = "请求超时";
        } else if (e instanceof ConnectException) {
            outFailMsg = "网络连接失败，请检查您的网络状况";
        } else if (e instanceof UnknownHostException) {
            outFailMsg = "网络连接失败，请检查您的网络状况";
        }
        final String finalOutFailMsg = outFailMsg;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                onFail(HTTP_STATUS_CODE_ONFAILURE, finalOutFailMsg);
            }
        };

        if (mHandler != null) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // For a 2xx status the body is read here, before posting, because string() does blocking
        // I/O and consumes the body, so it must not be left to the main thread.
        if (response.isSuccessful()) {
            //判定状态码后才去取 body。暂不急着进行 Gson解析
            final String response_body = response.body().string();
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    Log.d("ResponseCallback", "onResponse onSuccess, body:" + response_body
                            + ", code:" + response.code() + ", message:" + response.message());
                    onSuccess(response_body);
                }
            };

            if (mHandler != null) {
                mHandler.post(runnable);
            } else {
                runnable.run();
            }
        } else {
            // A non-2xx body is never read, so the response is closed at once; code() and
            // message() are still read later inside the Runnable.
            response.close();
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    Log.d("ResponseCallback", "onResponse onFail, code:" + response.code() + ", message:" + response.message());
                    onFail(response.code(), "访问失败");
                }
            };

            if (mHandler != null) {
                mHandler.post(runnable);
            } else {
                runnable.run();
            }
        }
    }

    public abstract void onSuccess(String response_body);

    /**
     * Empty by default, so subclasses that ignore errors need not override it.
     */
    public void onFail(int HttpStatusCode, String Msg) {
    }

}
