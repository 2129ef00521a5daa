/*
 * Checks the hybrid web screens. Each test builds one screen under Robolectric, reads what its
 * WebView loaded, and plays the page by handing URLs to the WebView client. The test instance
 * subscribes to the default EventBus in listen and collects the two event types it cares about
 * into events, so a test can count what a screen posted. stop unregisters it and clears the
 * distribute, so neither reaches other tests.
 */
package com.dortefen.smarthousekeeping.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.activity.shop.FangXinServiceActivity;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.activity.welfare.ActivityEntryActivity;
import com.utils.UserUtils;
import com.utils.eventbus.ActivityEntryDestroyEvent;
import com.utils.eventbus.CollegePaySuccessEvent;
import com.utils.eventbus.SJTEditPicListEvent;
import com.view.base.BaseHybridActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The web pages of posting, promotion, the assurance service and activities: what each does with its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebScreensTest {
    /**
     * Filled only by the two subscriber methods below. It starts empty in every test, since JUnit
     * makes a new instance per test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        LibraryDistribute.setDistribute(new TestDistribute());
        // EventBus rejects a subscriber without @Subscribe methods, so this class must keep at
        // least one.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        LibraryDistribute.setDistribute(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CollegePaySuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(ActivityEntryDestroyEvent event) {
        events.add(event);
    }

    /** The page calls the bridge by loading wbbpchannel://{json}. */
    private static void pageCalls(BaseHybridActivity page, String json) throws Exception {
        // The JSON is URL-encoded after the bridge scheme and passed straight to
        // shouldOverrideUrlLoading, as a page navigation would be. The looper is then drained so
        // whatever the bridge posts runs before the caller checks.
        WebView webView = page.getWebView();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wbbpchannel://" + URLEncoder.encode(json, "utf-8"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postFormOpensForTheCityAndItsSuccessPageLetsThePostAgain() {
        // The post form's address is expected to take its cityid from this stored city code, here
        // 1.
        UserUtils.setCityCode(RuntimeEnvironment.getApplication(), "1");
        PostInfoActivity post = Robolectric.buildActivity(PostInfoActivity.class).setup().get();
        assertEquals("https://post.portal.example/hy/hyindex/?cityid=1", shadowOf(post.getWebView()).getLastLoadedUrl());

        WebView webView = post.getWebView();
        // shouldOverrideUrlLoading must return true for the success URL: the screen handles it
        // itself, finishes and starts the success screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://post.portal.example/hy/postsuccess/1"));
        assertTrue(post.isFinishing());
        Intent success = shadowOf(post).getNextStartedActivity();
        assertEquals(PostInfoSuccessActivity.class.getName(), success.getComponent().getClassName());

        PostInfoSuccessActivity done = Robolectric.buildActivity(PostInfoSuccessActivity.class, success).setup().get();
        done.findViewById(com.dortefen.smarthousekeeping.R.id.tv_post_again).performClick();
        assertEquals(PostInfoActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionPagePaymentIsAnnounced() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FristPromoteActivity.class)
                .putExtra("url", "https://h5.example/promote").putExtra("title", "推广");
        FristPromoteActivity page = Robolectric.buildActivity(FristPromoteActivity.class, intent).setup().get();
        assertEquals("https://h5.example/promote", shadowOf(page.getWebView()).getLastLoadedUrl());
        // The function name selects the bridge action; empty params are enough for the payment
        // call, which must post exactly one CollegePaySuccessEvent.
        pageCalls(page, "{\"function\":\"courseOf58CollegePaySuccess\",\"params\":{}}");
        assertEquals(1, events.size());
    }

    @Test
    public void assurancePageGetsThePicturesThatWereEdited() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("url", "https://h5.example/fangxin");
        FangXinServiceActivity page = Robolectric.buildActivity(FangXinServiceActivity.class,
                FangXinServiceActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get();
        // callBackFuncName names the page function that receives the edited pictures. The posted
        // SJTEditPicListEvent must make the screen load javascript:onPics with the list as a
        // quoted JSON string; e.g. the list a.jpg becomes '["a.jpg"]'.
        pageCalls(page, "{\"function\":\"editPic\",\"params\":{\"callBackFuncName\":\"onPics\"}}");
        EventBus.getDefault().post(new SJTEditPicListEvent(1, new ArrayList<>(Arrays.asList("a.jpg"))));
        assertEquals("javascript:onPics('[\"a.jpg\"]')", shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void activityPageAnnouncesThatItClosed() {
        // The controller is kept, not just the activity, so the test can drive the screen to
        // destroyed.
        ActivityController<ActivityEntryActivity> controller = Robolectric.buildActivity(ActivityEntryActivity.class,
                ActivityEntryActivity.newIntent(RuntimeEnvironment.getApplication(),
                        Collections.<String, Object>singletonMap("url", "https://h5.example/act"))).setup();
        assertEquals("https://h5.example/act", shadowOf(controller.get().getWebView()).getLastLoadedUrl());
        // Destroying the screen must post exactly one ActivityEntryDestroyEvent.
        controller.destroy();
        assertEquals(1, events.size());
    }
}
