// Stand-in for FlutterBoost's Utils (com.idlefish.flutterboost): builds a page url with its params.
package com.idlefish.flutterboost;

import android.net.Uri;

import java.util.Map;

public class Utils {
    /** The url with each param appended as an encoded query parameter. */
    public static String assembleUrl(String url, Map<String, Object> urlParams) {
        if (urlParams == null || urlParams.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> e : urlParams.entrySet()) {
            sb.append(sep).append(Uri.encode(e.getKey())).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
            sep = '&';
        }
        return sb.toString();
    }
}
