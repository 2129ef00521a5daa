/*
 * Checks two parts of action logging against a local MockWebServer. The first test sends one
 * real-time log line, then a sign-in SDK launch, and reads each gzipped upload off the server. It
 * asserts the JSON fields each upload carries. The second test fills an ActionLogQueue directly,
 * with no network involved, and checks which entries it evicts and which it keeps.
 */
package com.dortefen.actionlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dortefen.actionlog.client.ActionLogDispatcher;
import com.dortefen.actionlog.client.ActionLogQueue;
import com.dortefen.actionlog.client.RealtimeLogUtils;
import com.distribute.LibraryDistribute;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.loginsdk.thread.LoginHandlerThreads;
import com.dortefen.smarthousekeeping.utils.LoginRegisterUtils;
import com.dortefen.wbrn.App;
import com.standin.server.ServerRedirect;
import com.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealtimeActionLogTest {

    /**
     * Both are process-wide: the system property redirects every later upload, and the distribute
     * object is static, so clearing them keeps other test classes from posting to a dead server.
     */
    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        LibraryDistribute.setDistribute(null);
    }

    /**
     * Reads the whole recorded body at once and inflates it as UTF-8. A body that is not gzip
     * makes the GZIPInputStream constructor throw, which fails the test.
     */
    private static String gunzip(RecordedRequest request) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.getBody().readByteArray()));
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A real-time log line goes out gzipped at once, with its page, action and sid map under the user's
     * header; the sign-in SDK's own log reaches the same server once the app has registered with the SDK.
     */
    @Test
    public void realtimeLogIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibraryDistribute.setDistribute(new TestDistribute());
        UserUtils.setUserId(app, "10001");
        new App(app);
        // Two canned "0" answers are queued because the test expects exactly two uploads: the
        // real-time line and the SDK's launch log. MockWebServer serves them in order.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("0"));
            server.enqueue(new MockResponse().setBody("0"));
            server.start();
            // Set only after start(), because server.url needs the bound port.
            System.setProperty(ServerRedirect.PROPERTY, server.url("/").toString());

            RealtimeLogUtils.INSTANCE.writeActionLogWithSid(app, "shop", "click", "cate", "{\"k\":\"v\"}", "p1");

            // takeRequest returns null when nothing arrives within 10 seconds, so a missing upload
            // fails here with an exception rather than hanging the test.
            String body = gunzip(server.takeRequest(10, TimeUnit.SECONDS));
            assertTrue(body, body.endsWith("\r\n"));
            assertTrue(body, body.contains("\"pagetype\":\"shop\"") && body.contains("\"actiontype\":\"click\""));
            assertTrue(body, body.contains("\"sidDict\":{\"k\":\"v\"}") && body.contains("\"params\":\"p1\""));
            assertTrue(body, body.contains("\"uid\":\"10001\"") && body.contains("\"product\":\"sjt\""));

            // The SDK's upload only reaches this server after the app has registered with it, so
            // LoginRegisterUtils must be built before launch.
            new LoginRegisterUtils(app);
            LoginClient.launch(app, 33);
            // launch posts its work to the SDK's own handler thread. Under Robolectric that looper
            // has to be idled by hand before any request appears.
            shadowOf(LoginHandlerThreads.getHandlerThread().getLooper()).idle();
            body = gunzip(server.takeRequest(10, TimeUnit.SECONDS));
            assertTrue(body, body.contains("\"pagetype\":\"loginsdk\"") && body.contains("\"actiontype\":\"launch\""));
            assertTrue(body, body.contains("\"params\":\"33\""));
        }
    }

    /** A full queue drops its oldest half (handed back for the local file) before it takes the next entry. */
    @Test
    public void fullQueueTrimsTheOldestHalf() {
        // Worked case: 350 adds each evict nothing. The 351st add returns the oldest 175 (indices
        // 0 to 174) and keeps the other 175 plus the new entry, giving 176. Order is preserved:
        // index 175 comes first and the newest comes last.
        ActionLogQueue queue = new ActionLogQueue();
        List<ActionLogDispatcher.ActionLogData> added = new ArrayList<>();
        for (int i = 0; i < 350; i++) {
            ActionLogDispatcher.ActionLogData data = ActionLogDispatcher.ActionLogData.obtain();
            added.add(data);
            assertEquals(0, queue.addTrimmingOverflow(data).size());
        }
        ActionLogDispatcher.ActionLogData last = ActionLogDispatcher.ActionLogData.obtain();
        List<ActionLogDispatcher.ActionLogData> evicted = queue.addTrimmingOverflow(last);
        assertEquals(added.subList(0, 175), evicted);

        List<ActionLogDispatcher.ActionLogData> rest = queue.takeAll();
        assertEquals(176, rest.size());
        assertEquals(added.get(175), rest.get(0));
        assertEquals(last, rest.get(175));
    }
}
