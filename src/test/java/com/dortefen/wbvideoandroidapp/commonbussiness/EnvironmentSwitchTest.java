/*
 * Checks the debug environment switch end to end. The test sets up ContextManager and
 * WBPreferences, registers itself on the default EventBus to collect MessageEvent texts, and shows
 * EnvironmentPopupWindows over a plain activity. It then clicks the test-environment option and
 * checks four effects of that one click: the window closes, a "switch_environment" event is
 * posted, the environment and URLs change, and the choice is saved in preferences. tearDown puts
 * the online environment back, so later tests see the default URLs.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import com.dortefen.wbvideoandroidapp.common.event.MessageEvent;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.common.switch_environment.EnvironmentPopupWindows;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.EnvironmentManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.UrlInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.WBPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The debug environment switch: the choice is kept, the urls follow it, and others are told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvironmentSwitchTest {
    /**
     * Filled synchronously because EventBus's default POSTING mode calls onEvent on the posting
     * thread, which is the click's thread.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMsg());
    }

    @After
    public void tearDown() {
        // The environment is set back to online first, and then UrlInfo is cleared so that it
        // rebuilds from the online setting.
        EnvironmentManager.getInstance().updateEnvironmentInfo(EnvironmentManager.ENVIRONMENT_ONLINE);
        UrlInfo.getInstance().ClearUrlInfo();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void choosingTheTestServerSwitchesUrlsAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        ContextManager.getInstance().init(app);
        WBPreferences.init();
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The online URL is the baseline; the assertion after the click shows that the same getter
        // has moved to the test host.
        assertEquals("https://app.example/api/v1/zhjzapp/wos/token", UrlInfo.getInstance().getWosTokenUrl());

        EnvironmentPopupWindows window = new EnvironmentPopupWindows(activity);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.getContentView().findViewById(R.id.environment_test).performClick();

        assertFalse(window.isShowing());
        assertTrue(events.contains("switch_environment"));
        assertTrue(EnvironmentManager.getInstance().isTestEnvironment());
        assertEquals("https://app-test.example/api/v1/zhjzapp/wos/token", UrlInfo.getInstance().getWosTokenUrl());
        // Saved under the "environment" key; the -1 default would show up if nothing had been
        // written.
        assertEquals(EnvironmentManager.ENVIRONMENT_TEST, WBPreferences.get().getInt("environment", -1));
    }
}
