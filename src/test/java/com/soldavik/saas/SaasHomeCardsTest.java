/*
 * Checks that the SaaS home renders the to-do, order-reminder and learning-centre card kinds from
 * a server feed. The test writes JSON replies into a temporary folder, starts StandInServer on it
 * and points ServerRedirect.PROPERTY at its base URL. It then opens SGuidePageActivity, follows
 * the intent it starts to SHomeActivity and gathers every visible text in the window. Two replies
 * are needed: switch supplies a single home tab and baseinfo supplies the cards. The 4000dp-tall
 * window keeps the whole feed on screen, so cards far down the page are laid out as well.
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

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity;
import com.soldavik.saas.activity.SHomeActivity;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;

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
import java.util.Arrays;
import java.util.List;

/** The SaaS home shows the to-do, order-reminder and learning-centre cards of the server's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w400dp-h4000dp")
public class SaasHomeCardsTest {

    /**
     * A fresh folder for each test holds the reply files and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Null until StandInServer.start returns, which is why tearDown checks it before stopping.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // Cleared even when the test failed, so no later test sends its requests to a server that
        // is being stopped.
        System.clearProperty(ServerRedirect.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Writes one reply file per request path, creating parent folders first; the test relies on
     * the server answering path with this file, e.g. api/v1/sjapp/home/baseinfo is read from
     * answers/api/v1/sjapp/home/baseinfo.json.
     */
    private static void answer(File folder, String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lets real time pass for replies coming from background threads and runs the main looper so
     * their posted callbacks are delivered: millis 1000 gives 100 rounds of idle plus a 10 ms
     * sleep, at least one second in all, and a value under 10 gives no round at all.
     */
    private static void waitForServer(long millis) throws InterruptedException {
        for (long i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theHomeShowsEachCardKind() throws Exception {
        File folder = tmp.newFolder("answers");
        // The switch reply lists exactly one tab, the home tab, whose page is the one that shows
        // the baseinfo cards.
        answer(folder, "api/v1/zhjzapp/saas/switch", "{\"data\":{\"settleIn\":0,\"list\":["
                + "{\"tabName\":\"首页\",\"tabType\":0,\"tabUrl\":\"home\"}]}}");
        // One card of each checked kind: the second to-do card has showMore 0, so its moreTitle
        // must stay hidden; the order card has no overtime value; and the video item's clickTime
        // 88 is expected back as 88人.
        answer(folder, "api/v1/sjapp/home/baseinfo", "{\"result\":{\"data\":{\"uiCardList\":["
                + "{\"uiType\":\"TodoCenterCard\",\"data\":{\"title\":\"待办中心\",\"count\":5,\"showMore\":1,\"moreTitle\":\"全部待办\","
                + "\"moreJumpUrl\":\"https://web.example/todo\",\"list\":[{\"title\":\"待接单\",\"count\":\"3\"}]}},"
                + "{\"uiType\":\"TodoCenterNewCard\",\"data\":{\"title\":\"今日待办\",\"showMore\":0,\"moreTitle\":\"隐藏\","
                + "\"list\":[{\"title\":\"待回访\",\"count\":\"2\"}]}},"
                + "{\"uiType\":\"TodoListCard\",\"data\":{\"title\":\"待处理\",\"list\":[{\"title\":\"待签约\",\"count\":\"4\"}]}},"
                + "{\"uiType\":\"OrderListCard\",\"data\":[{\"name\":\"李女士\",\"type\":\"日常保洁\",\"titleFirst\":\"服务地址\","
                + "\"address\":\"朝阳路1号\",\"titleSecond\":\"服务时间\",\"time\":\"明天 9:00\",\"remindText\":\"去联系\","
                + "\"url\":\"https://web.example/order/1\",\"remindTagItems\":[{\"title\":\"新单\",\"color\":\"#FF6600\"}]}]},"
                + "{\"uiType\":\"LearningCenterCard\",\"data\":{"
                + "\"audio\":{\"title\":\"听课\",\"moreTitle\":\"更多音频\",\"list\":[{\"name\":\"开店第一课\",\"title\":\"入门\","
                + "\"playCountTime\":\"1200次\",\"showStar\":\"1\",\"startCount\":\"4.5\"}]},"
                + "\"video\":{\"title\":\"视频课\",\"moreTitle\":\"全部视频\",\"moreJumpUrl\":\"https://web.example/v\","
                + "\"list\":[{\"title\":\"如何接单\",\"createTime\":\"2026-01-01\",\"clickTime\":\"88\"}]}}}]}}}");
        server = StandInServer.start(folder);
        // Set before any activity is built, so both the guide's request and the home's request go
        // to the local server.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        LibraryDistribute.setDistribute(new TestDistribute());

        // With goWhere 1 the test expects the guide, once the switch reply has arrived, to start
        // SHomeActivity.
        Robolectric.buildActivity(SGuidePageActivity.class,
                new Intent(app, SGuidePageActivity.class).putExtra("goWhere", "1")).setup();
        waitForServer(1000);
        // Robolectric only records the started intent, so the home activity is built by hand from
        // it.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(SHomeActivity.class.getName(), home.getComponent().getClassName());
        SHomeActivity activity = Robolectric.buildActivity(SHomeActivity.class, home).setup().get();
        // The home fetches baseinfo after it is set up; the longer wait covers that request and
        // the binding of the cards.
        waitForServer(1500);

        List<String> texts = new ArrayList<>();
        // Walks from the decor view, so texts anywhere in the window are collected, the tab bar
        // included.
        collectTexts(activity.getWindow().getDecorView(), texts);
        // to-do centre: the "more" row shows with showMore 1, hides with 0
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待办中心", "5", "全部待办", "待接单", "3")));
        // The other two to-do card kinds must show their titles and each list item's title and
        // count in the same way as the first card.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("今日待办", "待回访", "2", "待处理", "待签约", "4")));
        // The absence check works because collectTexts skips every view that is not VISIBLE, so a
        // hidden more row contributes no text.
        assertTrue(texts.toString(), !texts.contains("隐藏"));
        // order reminder page (the overtime row stays hidden without a value)
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李女士", "日常保洁", "新单", "朝阳路1号", "明天 9:00", "去联系")));
        // learning centre: audio row and video row
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("听课", "更多音频", "开店第一课", "1200次", "视频课", "如何接单", "88人")));
    }

    /**
     * Depth-first walk that records the text of every visible TextView, subclasses such as buttons
     * included. A view that is GONE or INVISIBLE is skipped together with its whole subtree, which
     * is how hidden rows are left out. The list follows tree order, but the assertions only test
     * membership.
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
