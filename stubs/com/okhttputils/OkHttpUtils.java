// Stand-in for the in-house okhttp-utils fork (not served anywhere): the entry the app calls,
// OkHttpUtils.init/get/post, built on okhttp3. Requests go through ServerRedirect, so the
// "merchant.server" system property sends them to the stand-in server.
package com.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.okhttputils.request.GetRequest;
import com.okhttputils.request.PostRequest;
import com.standin.server.ServerRedirect;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerRedirect.interceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler DELIVERY = new Handler(Looper.getMainLooper());
    private static Context context;

    public static void init(Application app) {
        context = app;
    }

    /** The application given to init, or null before it; the response cache lives in its cache folder. */
    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Callbacks are delivered on the main thread through this handler. */
    public static Handler getDelivery() {
        return DELIVERY;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
