// Stand-in hook (not part of the app): sends the app's HTTP requests to the stand-in server.
// When the JVM system property "merchant.server" holds a base URL (http://127.0.0.1:PORT), every
// request URL keeps its path and query and takes that URL's scheme, host and port. Without the
// property, URLs are left as they are. Callers: the okhttp clients (interceptor()), and any
// client that opens plain URLs (rewrite(String)).
package com.standin.server;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class ServerRedirect {

    public static final String PROPERTY = "merchant.server";

    private ServerRedirect() {
    }

    /** The server that requests go to, or null when the property is not set. */
    public static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl target = target();
        if (target == null || url == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    /** An okhttp interceptor that applies rewrite(HttpUrl) to each request. */
    public static Interceptor interceptor() {
        return chain -> {
            okhttp3.Request request = chain.request();
            HttpUrl url = rewrite(request.url());
            return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
        };
    }
}
