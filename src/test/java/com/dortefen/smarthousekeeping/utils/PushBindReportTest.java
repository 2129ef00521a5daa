/*
 * Sends push-bind reports through PushBindReport.INSTANCE to a server started for each test, then
 * reads its request log to check the path, parameters and user id sent. Robolectric runs a plain
 * Application, so setUp wires up what the report needs before any report: the application context,
 * the TestDistribute distribution, the OkHttp client and user 10001.
 */
package com.dortefen.smarthousekeeping.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.distribute.LibraryDistribute;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The push-bind report reaches the push server with the device and the bind result. (The user id is
 * the one read when the report object was first used, by whichever test ran first.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushBindReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(tmp.newFolder("answers"));
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        LibraryDistribute.setDistribute(new TestDistribute());
        OkHttpUtils.init(app);
        UserUtils.setUserId(app, "10001");
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    @Test
    public void reportGoesToThePushServer() throws Exception {
        PushBindReport.INSTANCE.reportBind("0", "ok", "1");
        String log = awaitReports(1);
        // The first logged line is the bind, sent as a POST to /push/bind.
        assertTrue(log, log.startsWith("POST\t/push/bind\t"));
        assertTrue(log, log.contains("bindCode=0"));
        assertTrue(log, log.contains("event=1"));
        // did is 36 characters of hex digits and dashes, the shape of a UUID string.
        assertTrue(log, log.matches("(?s).*did=[0-9a-f-]{36}.*"));
    }

    @Test
    public void reportAfterTheAccountChangesCarriesTheNewUserId() throws Exception {
        PushBindReport.INSTANCE.reportBind("0", "ok", "1");
        awaitReports(1);
        // The account changes between the two reports; the second log line is expected to carry
        // the new id.
        UserUtils.setUserId(RuntimeEnvironment.getApplication(), "20002");
        PushBindReport.INSTANCE.reportBind("0", "ok", "1");
        String[] lines = awaitReports(2).split("\n");
        assertTrue(lines[lines.length - 1], lines.length == 2 && lines[1].contains("uid=20002"));
    }

    /** The server's request log once it holds that many reports, or after five seconds. */
    private String awaitReports(int count) throws Exception {
        String log = "";
        // split with limit -1 keeps empty trailing pieces, so n reports give n + 1 pieces, and the
        // loop stops once there are count reports. For count 1, an empty log gives 1 piece and one
        // report gives 2. At most 500 rounds of 10 ms.
        for (int i = 0; i < 500 && log.split("/push/bind", -1).length <= count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            File file = server.log();
            log = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        return log;
    }
}
