package com.view.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * What the hybrid pages share: the WebView settings and the way answers reach the page script
 * (shangjiatongApp._dispatchMessageFromNative with a JSON string that carries the request's
 * responseId, as the location answers of the distribute layer do).
 */
final class HybridWebSupport {

    /** The scheme of the page script's calls: wbbpchannel://{"function":...,"params":{...}}. */
    static final String JSBRIDGE_PROTOCOL = "wbbpchannel://";

    private HybridWebSupport() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    static void setUp(WebView webView, boolean openWebCache) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(openWebCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    static boolean isTrue(String value, boolean absent) {
        return value == null ? absent : "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void callBackJs(WebView webView, String requestId, Map params) {
        if (webView == null) {
            return;
        }
        Map<Object, Object> data = params == null ? new HashMap<>() : new HashMap<Object, Object>(params);
        if (requestId != null) {
            data.put("responseId", requestId);
        }
        String json = new Gson().toJson(data).replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:shangjiatongApp._dispatchMessageFromNative('" + json + "')");
    }

    /** The page's size in CSS pixels, for getServiceParams. */
    static void sendSize(WebView webView) {
        if (webView == null) {
            return;
        }
        float density = webView.getResources().getDisplayMetrics().density;
        Map<String, Object> size = new HashMap<>();
        size.put("width", (int) (webView.getWidth() / density));
        size.put("height", (int) (webView.getHeight() / density));
        callBackJs(webView, null, size);
    }
}
