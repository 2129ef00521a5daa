/*
 * Each test writes JSON answers into a temporary folder as files named after request paths, starts
 * a StandInServer on it, and points the app there through ServerRedirect.PROPERTY. openHome then
 * builds the SaaS guide, which must start SHomeActivity and finish itself, and builds that home
 * from the captured intent. Assertions read the text of every visible view. A reload event and a
 * detach and reattach of each home fragment check that the content is refreshed and not
 * duplicated. Waits idle the main looper for fixed periods.
 */
package com.soldavik.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity;
import com.soldavik.saas.activity.SHomeActivity;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.eventbus.SReloadEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The SaaS guide opens the SaaS home with the server's tabs; its home tab shows the server's cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaasHomeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null until openHome starts it, which is why tearDown checks it.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // The redirect is cleared before the server stops.
        System.clearProperty(ServerRedirect.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * For example, "api/v1/sjapp/home/baseinfo" becomes answers/api/v1/sjapp/home/baseinfo.json,
     * with its parent folders created first.
     */
    private void answer(File folder, String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitForServer(long millis) throws InterruptedException {
        // millis / 10 rounds of idle and a 10 ms sleep each, so 1000 gives 100 rounds.
        for (long i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theHomeTabShowsTheCardsTheServerSends() throws Exception {
        File folder = tmp.newFolder("answers");
        // A single tab whose tabUrl is "home" decides which fragment the home shows.
        answer(folder, "api/v1/zhjzapp/saas/switch", "{\"data\":{\"settleIn\":0,\"face\":\"\",\"name\":\"王店长\",\"list\":["
                + "{\"tabName\":\"首页\",\"tabType\":0,\"tabUrl\":\"home\"}]}}");
        // The cards sit under result.data. SomeFutureCard has no data, and the cards after it
        // still showing proves it is skipped. The two KinKongCard entries use one web link and one
        // hysjt link.
        answer(folder, "api/v1/sjapp/home/baseinfo", "{\"result\":{\"data\":{\"companyName\":\"安心家政\",\"uiCardList\":["
                + "{\"uiType\":\"NotificationCard\",\"data\":[{\"message\":\"您有3条新订单\",\"jumpUrl\":\"https://web.example/orders\"}]},"
                + "{\"uiType\":\"SomeFutureCard\"},"
                + "{\"uiType\":\"KinKongCard\",\"data\":[{\"title\":\"订单管理\",\"jumpUrl\":\"https://web.example/o\"},"
                + "{\"title\":\"消息\",\"jumpUrl\":\"hysjt://native/page/core/chat\"}]},"
                + "{\"uiType\":\"BusinessDataCard\",\"data\":{\"title\":\"经营数据\",\"list\":[{\"title\":\"昨日访客\",\"content\":\"128\","
                + "\"list\":[{\"title\":\"新客户\",\"content\":\"12\"}]}]}}]}}}");
        List<String> texts = texts(openHome(folder));
        assertTrue(texts.toString(), texts.contains("首页"));
        assertTrue(texts.toString(), texts.contains("安心家政"));
        assertTrue(texts.toString(), texts.contains("您有3条新订单"));
        assertTrue(texts.toString(), texts.contains("订单管理"));
        assertTrue(texts.toString(), texts.contains("消息"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("经营数据", "昨日访客", "128", "新客户", "12")));
    }

    @Test
    public void aReloadShowsTheNewFiguresAndTheHomeShownAgainKeepsOneHeaderAndSpacing() throws Exception {
        File folder = tmp.newFolder("answers");
        // Two tabs, home and oldHome, so the later loop reattaches both home fragments.
        answer(folder, "api/v1/zhjzapp/saas/switch", "{\"data\":{\"list\":[{\"tabName\":\"首页\",\"tabType\":0,\"tabUrl\":\"home\"},"
                + "{\"tabName\":\"数据\",\"tabType\":0,\"tabUrl\":\"oldHome\"}]}}");
        // %s is the visitor count, 128 at first and 256 for the reload.
        String figures = "{\"result\":{\"data\":{\"companyName\":\"安心家政\",\"uiCardList\":[{\"uiType\":\"BusinessDataCard\","
                + "\"data\":{\"title\":\"经营数据\",\"list\":[{\"title\":\"昨日访客\",\"content\":\"%s\"}]}}]}}}";
        answer(folder, "api/v1/sjapp/home/baseinfo", String.format(figures, "128"));
        SHomeActivity activity = openHome(folder);

        // The answer file is overwritten before the reload, so the next request is expected to
        // return 256.
        answer(folder, "api/v1/sjapp/home/baseinfo", String.format(figures, "256"));
        SReloadEvent reload = new SReloadEvent();
        // The tabUrl "home" aims the reload at the home tab.
        reload.setTabUrl("home");
        EventBus.getDefault().post(reload);
        waitForServer(1000);
        assertTrue(texts(activity).toString(), texts(activity).contains("256"));

        // Both native home tabs, the home and the shop owner's data, shown again.
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment tab : fragments.getFragments()) {
            // commitNow makes each detach and attach run at once, so the fragment's view is
            // rebuilt before the check.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
            waitForServer(300);
            // Exactly one item decoration means reattaching did not add the spacing a second time.
            assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.rcv_root)).getItemDecorationCount());
        }
        // A single 经营数据 header after both reattachments means cards were not added twice.
        assertEquals(1, Collections.frequency(texts(activity), "经营数据"));
    }

    /** The SaaS guide, on the server's answers in the folder, opens the SaaS home. */
    private SHomeActivity openHome(File folder) throws Exception {
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Set before the guide is built, so the guide runs with the test distribute.
        LibraryDistribute.setDistribute(new TestDistribute());

        SGuidePageActivity guide = Robolectric.buildActivity(SGuidePageActivity.class,
                new Intent(app, SGuidePageActivity.class).putExtra("goWhere", "1")).setup().get();
        waitForServer(1000);
        // Robolectric records the started activity instead of launching it, so the test takes the
        // intent from there.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(SHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The home is built from the guide's own intent, so any extras the guide set reach it.
        SHomeActivity activity = Robolectric.buildActivity(SHomeActivity.class, home).setup().get();
        waitForServer(1500);
        return activity;
    }

    private static List<String> texts(SHomeActivity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk that skips whole subtrees under views that are not VISIBLE, so hidden or
     * gone text is never counted.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
