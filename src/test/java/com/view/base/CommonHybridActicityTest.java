/*
 * Robolectric tests that open CommonHybridActicity on a MockWebServer URL and drive its JS bridge
 * the way a loaded page would. setUp gives each test a fresh server with one queued HTML reply.
 * open builds the activity through newIntent. pageCalls hands a bridge call to the WebView's
 * client. Each test then checks the loaded URL, the title, the javascript: answer, a toast, or
 * that the activity is finishing.
 */
package com.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The general web page: it loads the page's URL, and the page's bridge calls do their jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonHybridActicityTest {
    /**
     * A new server for each test, shut down in tearDown, so a test's URL points at a live port
     * only while that test runs.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Queued before start, so a request for the page finds this body waiting.
        server.enqueue(new MockResponse().setBody("<html><body>page</body></html>"));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * setup() runs the activity's lifecycle up to resumed, so its WebView exists and has loaded
     * the URL before the test continues; the last newIntent argument is the string "true".
     */
    private CommonHybridActicity open(String url) {
        return Robolectric.buildActivity(CommonHybridActicity.class,
                CommonHybridActicity.newIntent(RuntimeEnvironment.getApplication(), "店铺", url, "true")).setup().get();
    }

    /** The page calls the bridge by loading wbbpchannel://{json}; the WebView's client takes it. */
    private static void pageCalls(CommonHybridActicity page, String json) throws Exception {
        WebView webView = page.getWebView();
        // The client's shouldOverrideUrlLoading is called directly, as the WebView would call it
        // on a navigation; URL-encoding keeps the braces, quotes and Chinese text inside one URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "wbbpchannel://" + URLEncoder.encode(json, "utf-8"));
        // Idling the main looper runs whatever the bridge posted to it, so the assertions that
        // follow see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThePageAndItsChangeTitleCallSetsTheTitleAndAnswers() throws Exception {
        String url = server.url("/shop/index.html").toString();
        CommonHybridActicity page = open(url);
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());

        pageCalls(page, "{\"function\":\"changeTitle\",\"params\":{\"title\":\"我的店铺\",\"requestId\":\"7\"}}");

        assertEquals("我的店铺", ((TextView) page.mTVTitle).getText().toString());
        // The bridge answers by loading a javascript: URL, so the answer replaces the page URL as
        // the last loaded one; its responseId repeats the call's requestId, 7 here.
        String answer = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:shangjiatongApp._dispatchMessageFromNative("));
        assertTrue(answer, answer.contains("\"responseId\":\"7\"") && answer.contains("\"success\":\"1\""));
    }

    @Test
    public void openToastShowsTheTextAndGobackClosesThePage() throws Exception {
        CommonHybridActicity page = open(server.url("/shop/index.html").toString());

        pageCalls(page, "{\"function\":\"openToast\",\"params\":{\"content\":\"保存成功\"}}");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // goback carries a requestId, but only the activity finishing is checked.
        pageCalls(page, "{\"function\":\"goback\",\"params\":{\"requestId\":\"8\"}}");
        assertTrue(page.isFinishing());
    }
}
