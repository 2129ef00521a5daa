/*
 * Checks the path from a web page's bridge call to the Flutter container. CommonHybridActicity is
 * built with its WebView, and its WebViewClient is handed a wbbpchannel URL carrying a JSON
 * command. The app's distribute must then start MerchantFlutterActivity with the Flutter page url
 * for updateShopInfo.
 */
package com.dortefen.smarthousekeeping.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.flutter.MerchantFlutterActivity;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.view.base.CommonHybridActicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * In the started app a native page that AppDistribute maps to Flutter (the shop-info editor, asked
 * for by a web page) opens in the app's Flutter container with its page url.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDistributeFlutterRouteTest {

    @Test
    public void webPageAskingForTheShopInfoEditorGetsItsFlutterPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // another test may have put its own distribute in place
        LibraryDistribute.setDistribute(AppDistribute.ins());
        // newIntent builds the hybrid page from a title, a url and a string flag. setup runs the
        // full start, so the WebView and its client exist.
        CommonHybridActicity page = Robolectric.buildActivity(CommonHybridActicity.class,
                CommonHybridActicity.newIntent(app, "任务", "https://h5.example/task", "true")).setup().get();
        WebView webView = page.getWebView();
        // Feeds the client the bridge URL as if the page had navigated to it. The JSON is
        // URL-encoded so it stays one URL, and it asks openTaskNativeWindow for uri updateShopInfo
        // with jumpType 1.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wbbpchannel://" + URLEncoder.encode(
                "{\"function\":\"openTaskNativeWindow\",\"params\":{\"requestId\":\"1\",\"uri\":\"updateShopInfo\",\"jumpType\":\"1\"}}", "utf-8"));
        // Runs work the bridge posted to the main thread, so the activity start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent flutter = shadowOf(app).getNextStartedActivity();
        assertEquals(MerchantFlutterActivity.class.getName(), flutter.getComponent().getClassName());
        // Only create is run, which is enough to build the container's content view and read its
        // url params.
        BoostFlutterActivity container = Robolectric.buildActivity(MerchantFlutterActivity.class, flutter).create().get();
        ViewGroup content = container.findViewById(android.R.id.content);
        assertEquals("hysjt://flutter/page/core/updateShopInfo", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("updateShopInfo", container.getContainerUrlParams().get("symbol"));
    }
}
