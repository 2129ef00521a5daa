/*
 * Opens the home of a signed-in user against a server started from JSON answer files, then checks
 * the update request the home sends and the dialog, or lack of one, that follows. Each test writes
 * its update/info answer and builds HomepageActivity. It then polls the main looper until the
 * request shows in the server's log, which requestLog reads as text.
 */
package com.dortefen.smarthousekeeping.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.SpUtils;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The home shell asks the server for an update when it opens and offers the one it is told of. */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File answers;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        answers = tmp.newFolder("answers");
        server = StandInServer.start(answers);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    private String requestLog() throws Exception {
        // An empty string until the server has written its log file, so polls before the first
        // request don't fail.
        return server.log().exists() ? new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void aMandatoryUpdateIsOfferedAndOpensTheDownload() throws Exception {
        File update = new File(answers, "api/v1/zhjzapp/update/info.json");
        update.getParentFile().mkdirs();
        // showAlert and mustUpdate are both 1, so the offer is expected to be mandatory, with
        // appUrl as the download.
        Files.write(update.toPath(), ("{\"data\":{\"showAlert\":\"1\",\"mustUpdate\":\"1\",\"title\":\"发现新版本\","
                + "\"updateInfos\":[\"修复问题\"],\"appUrl\":\"https://dl.example/app.apk\"}}").getBytes(StandardCharsets.UTF_8));

        // The home is a signed-in user's.
        UserUtils.setUserId(app, "10001");
        UserUtils.hasValidate(app);
        Robolectric.buildActivity(HomepageActivity.class).setup();
        // Up to 250 rounds of 20 ms, about five seconds, keeping only a dialog that is an
        // AlertDialog.
        AlertDialog dialog = null;
        for (int i = 0; i < 250 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(20);
        }
        // Each log line holds the path, a tab and the query; the update request is expected to
        // send pretime. The log itself is the failure message.
        assertTrue(requestLog(), requestLog().contains("/api/v1/zhjzapp/update/info\tpretime="));
        assertTrue(dialog.isShowing());
        // Mandatory: no "later" button, and it cannot be dismissed with back.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        // Offering the update leaves a last-update time in SpUtils; the answer with no data in the
        // next test leaves none.
        assertFalse(SpUtils.getAppLastUpdateTime(app).isEmpty());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedActivity();
        // Other starts may come first; the download is the first ACTION_VIEW intent, with appUrl
        // as its data.
        while (download != null && !Intent.ACTION_VIEW.equals(download.getAction())) {
            download = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("https://dl.example/app.apk", download.getDataString());
    }

    @Test
    public void anUpdateAnswerWithNoDataLeavesTheHomeOpenWithNoDialog() throws Exception {
        File update = new File(answers, "api/v1/zhjzapp/update/info.json");
        update.getParentFile().mkdirs();
        // An answer with no data field.
        Files.write(update.toPath(), "{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8));

        UserUtils.setUserId(app, "10001");
        UserUtils.hasValidate(app);
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // First waits until the request is logged, then idles 25 more rounds, about half a second,
        // so the answer has been handled before the absence of a dialog is checked.
        for (int i = 0; i < 250 && !requestLog().contains("/api/v1/zhjzapp/update/info\t"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(requestLog(), requestLog().contains("/api/v1/zhjzapp/update/info\tpretime="));
        assertFalse(home.isFinishing());
        // ProgressDialog is a subclass of AlertDialog, so a loading dialog is left out; only a
        // showing AlertDialog of another kind would count as an offer.
        assertFalse(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()));
        assertTrue(SpUtils.getAppLastUpdateTime(app).isEmpty());
    }
}
