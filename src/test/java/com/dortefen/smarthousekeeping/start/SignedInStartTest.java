/*
 * Starts the app as the launcher would, for an account that signed in before and with the IM token
 * flag already marked invalid. It then waits for the home to fetch a new token from the server's
 * swap/im answer and sign in to IM with it. setUp writes that answer before starting the server,
 * and tearDown clears the account again.
 */
package com.dortefen.smarthousekeeping.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.gmacs.core.WChatClient;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.SpUtils;
import com.utils.UserUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.activity.GuideActivity;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.application.HyApplicationLike;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A start of a user who signed in before: the launcher opens the home shell, and while the home is
 * shown an IM token that the connection reported invalid is fetched again and signed in with.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File answers = tmp.newFolder("answers");
        // The answer the token fetch gets: token t-renewed, which the test later expects
        // WChatClient.at(0) to hold.
        File token = new File(answers, "swap/im.json");
        token.getParentFile().mkdirs();
        Files.write(token.toPath(), "{\"data\":{\"token\":\"t-renewed\",\"source\":2}}".getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(answers);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        LoginClient.logoutAccount();
        server.stop();
    }

    @Test
    public void theHomeRenewsAnImTokenReportedInvalid() throws Exception {
        SpUtils.setShowedPrivacyDialog(app, true);
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        UserUtils.setUserId(app, "10001");
        UserUtils.hasValidate(app);
        HyApplicationLike like = HyApplicationLike.getHyApplicationLike();
        // Set before the guide starts, so the home finds the token already reported invalid when
        // it opens.
        like.invalidIMToken.set(true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent goes to GuideActivity, whose next start is expected to be the home.
        Robolectric.buildActivity(GuideActivity.class, launch).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        // Built from the guide's own intent, so it starts exactly as the guide launched it.
        Robolectric.buildActivity(HomepageActivity.class, home).setup();

        // Up to 250 rounds of 20 ms, about five seconds, until the renewed token is in use.
        for (int i = 0; i < 250 && !"t-renewed".equals(WChatClient.at(0).getIMToken()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("t-renewed", WChatClient.at(0).getIMToken());
        // The flag is expected to be cleared once the renewed token has been signed in with.
        assertFalse(like.invalidIMToken.get());
    }
}
