/*
 * Each test writes JSON answers into a temporary folder as files named after request paths, then
 * starts a StandInServer on that folder. It points the app at that server through
 * ServerRedirect.PROPERTY, builds TSHomeActivity, and asserts on the text of every visible view.
 * Waiting is done by idling the main looper in 10 ms steps for a fixed time rather than by polling
 * a condition. Selecting a tab and posting an EventBus load-more event each trigger a further
 * load, and both are checked through the collected texts.
 */
package com.ralbevex.tripartitesaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbevex.tripartitesaas.activity.TSHomeActivity;
import com.ralbevex.tripartitesaas.utils.TSDBLoadMoreEventAction;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The tripartite home shows the server's cards; choosing a backlog tab loads that tab's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w400dp-h3000dp")
public class TSHomeActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null until a test starts it, which is why tearDown checks it.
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
     * For example, "api/v1/sjapp/tripartite/home" becomes
     * answers/api/v1/sjapp/tripartite/home.json, with its parent folders created first.
     */
    private static void answer(File folder, String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitForServer(long millis) throws InterruptedException {
        // millis / 10 rounds of idle and a 10 ms sleep each, so 1500 gives 150 rounds, at least
        // 1.5 seconds.
        for (long i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theHomeShowsTheCardsAndABacklogTabLoadsItsOrders() throws Exception {
        File folder = tmp.newFolder("answers");
        answer(folder, "app/message/notRead/count", "{\"data\":{\"bellNum\":5}}");
        // UnknownCard sits between known cards, so the later SM cards showing up proves an unknown
        // type does not stop the rest.
        answer(folder, "api/v1/sjapp/tripartite/home", "{\"data\":{\"cardList\":["
                + "{\"type\":\"BDStatisticsCard\",\"data\":{\"BDStatisticsCardItems\":[{\"title\":\"今日订单\",\"value\":\"12\"}]}},"
                + "{\"type\":\"OrderRemindCard\",\"data\":{\"orderRemindCardItems\":[{\"name\":\"张先生\",\"content\":\"空调清洗\","
                + "\"remindText\":\"立即跟进\",\"tags\":[\"加急\"]}]}},"
                + "{\"type\":\"BDTodoOrderCard\",\"data\":{\"BDTodoOrderCardTodoList\":["
                + "{\"title\":\"待派单\",\"count\":1,\"data\":[{\"name\":\"王女士\",\"content\":\"保洁3小时\"}],\"options\":[{\"title\":\"派单\"}]},"
                + "{\"title\":\"待服务\",\"count\":0,\"data\":[]}]}},"
                + "{\"type\":\"UnknownCard\",\"data\":{}},"
                + "{\"type\":\"SMStatisticsCard\",\"data\":{\"mainTitle\":\"本月签约额\",\"mainValue\":\"8888\","
                + "\"sMStatisticsCardItems\":[{\"title\":\"新签\",\"value\":\"3\"}]}},"
                + "{\"type\":\"SMManagerCard\",\"data\":{\"companyName\":\"安心家政\",\"dataManager\":\"数据经理李四\","
                + "\"items\":[{\"title\":\"门店数\",\"value\":\"7\"}]}}]}}");
        // Only the second tab's list has an order, so its name can show only after that tab is
        // chosen.
        answer(folder, "api/v1/sjapp/tripartite/todoOrderList", "{\"data\":{\"BDTodoOrderCardTodoList\":["
                + "{\"title\":\"待派单\",\"count\":1,\"data\":[]},"
                + "{\"title\":\"待服务\",\"count\":1,\"data\":[{\"name\":\"赵先生\",\"content\":\"搬家\"}]}]}}");
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());

        // The 3000dp-tall screen from @Config leaves room to lay out every card, so all of their
        // texts are collected.
        TSHomeActivity activity = Robolectric.buildActivity(TSHomeActivity.class).setup().get();
        waitForServer(1500);

        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("今日订单", "12", "5")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张先生", "空调清洗", "立即跟进", "加急")));
        // Tab titles combine the title with its count, as in "待派单(1)" from title 待派单 and count 1.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待派单(1)", "待服务(0)", "王女士", "保洁3小时", "派单")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("8888", "本月签约额", "新签", "3")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("安心家政", "数据经理李四", "门店数", "7")));
        // Before a tab is chosen, the second tab's order must not be shown.
        assertFalse(texts.toString(), texts.contains("赵先生"));

        SlidingTabLayout tabs = activity.findViewById(R.id.tb_owner_switch);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        waitForServer(1500);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(server.toString(), texts(activity).contains("赵先生"));

        // A later page adds its orders to the tab's.
        EventBus.getDefault().post(new TSDBLoadMoreEventAction(1, "1"));
        waitForServer(1500);
        // The same answer is served again, so a count of two shows the new page was appended
        // rather than replacing the list.
        assertEquals(2, Collections.frequency(texts(activity), "赵先生"));
    }

    private static List<String> texts(TSHomeActivity activity) {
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
