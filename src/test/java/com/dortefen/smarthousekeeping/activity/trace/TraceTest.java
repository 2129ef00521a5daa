/*
 * Runs the visitor screen Trace against a StandInServer that serves answer files from a temporary
 * folder by endpoint path; ServerRedirect.PROPERTY points the app at it. Each test first sets the
 * application context, opens the database and sets a user id, because the screen keeps visitor
 * rows for that user through FootmarkDaoOperate. tearDown clears the redirect and stops the server
 * even when a test fails, so the next test starts unredirected.
 */
package com.dortefen.smarthousekeeping.activity.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.db.dao.FootmarkEntity;
import com.db.dao.gen.FootmarkEntityDao;
import com.db.helper.DbManager;
import com.db.helper.FootmarkDaoOperate;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The visitor screen: the server's visitors are stored and listed under 本店访客. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Assigned by each test once started; still null if a test failed before that, which tearDown
     * checks.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void visitorsFromTheServerAreStoredAndListedWithTheirLastChatMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        DbManager.init(app);
        UserUtils.setUserId(app, "10001");
        File answers = tmp.newFolder("answers");
        // The answer for app/trace/list sits at the same relative path with .json added.
        File list = new File(answers, "app/trace/list.json");
        list.getParentFile().mkdirs();
        // traceTime is the current time in milliseconds as a string, so the visitor is fresh and
        // survives the pruning on opening; bUserId is the user set above, and cUserId c1 is the
        // chat sender below.
        Files.write(list.toPath(), ("{\"data\":[{\"id\":7,\"bUserId\":\"10001\",\"cUserId\":\"c1\",\"cUserName\":\"李女士\","
                + "\"invatation\":\"看过保洁服务\",\"traceTime\":\"" + System.currentTimeMillis() + "\"}]}").getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(answers);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());

        // the visitor has written in the chat: the visitors list shows the last message
        WChatClient.initClients(null, Collections.singletonList(new SDKOptions("app")));
        // Logged in as the same user id; the message then comes from c1, the visitor's cUserId,
        // and the list is expected to show it on that visitor's row.
        WChatClient.at(0).login("10001", 2, "token");
        IMTextMsg text = new IMTextMsg();
        text.mMsg = "在吗";
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "李女士", text);

        Trace trace = Robolectric.buildActivity(Trace.class).setup().get();
        View root = trace.getWindow().getDecorView();
        // The list loads over the network, so the loop sleeps and advances the main looper 20 ms
        // at a time, for up to 250 rounds, until the visitor's name appears.
        for (int i = 0; i < 250 && !hasText(root, "李女士"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertTrue(hasText(root, "李女士"));
        assertTrue(hasText(root, "看过保洁服务"));
        // The last message may show later than the row, so it gets its own wait of up to 100
        // rounds.
        for (int i = 0; i < 100 && !hasText(root, "在吗"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(root, "在吗"));
        assertTrue(((RadioButton) trace.findViewById(R.id.rb_local)).isChecked());
        // the tabs keep the back and help icons beside them
        for (int id : new int[]{R.id.rb_local, R.id.rb_free, R.id.iv_visitor_topleft, R.id.iv_visitor_topright}) {
            assertTrue(trace.findViewById(id).isShown());
        }
    }

    @Test
    public void openingTheScreenPrunesVisitorsWithoutChatAfter7DaysAndWithChatAfter30() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        DbManager.init(app);
        UserUtils.setUserId(app, "10002");
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        // Pruning traced: row 1, 8 days without chat, goes (over 7); row 2, 6 days without chat,
        // stays; row 3, 8 days with chat, stays (under 30); row 4, 31 days with chat, goes. That
        // leaves [2, 3].
        long[][] rows = {{1, 8, 0}, {2, 6, 0}, {3, 8, 1}, {4, 31, 1}}; // id, days ago, has chat
        for (long[] row : rows) {
            FootmarkEntity entity = new FootmarkEntity();
            entity.setId(row[0]);
            entity.setbUserId("10002");
            entity.setTraceTime(String.valueOf(now - row[1] * day));
            entity.setChatContent(row[2] == 1 ? "你好" : null);
            FootmarkDaoOperate.insert(app, entity);
        }
        // The answers folder is empty, so the pruning acts only on the rows inserted above.
        server = StandInServer.start(tmp.newFolder("answers"));
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());

        // Only setup runs before the query, with no looper idling, so the pruning is done during
        // setup itself.
        Robolectric.buildActivity(Trace.class).setup();
        List<Long> kept = new ArrayList<>();
        for (FootmarkEntity entity : FootmarkDaoOperate.queryByCondition(app, FootmarkEntityDao.Properties.BUserId.eq("10002"))) {
            kept.add(entity.getId());
        }
        assertEquals("[2, 3]", kept.toString());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly;
     * contentEquals compares against the CharSequence, so styled text still matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
