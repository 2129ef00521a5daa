package com.dortefen.smarthousekeeping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.distribute.LibraryDistribute;
import com.netbean.WebFragmentConfigBean;
import com.soldavik.saas.activity.SHomeActivity;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.AccountListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MobileValidateActivity;
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity;

import org.junit.After;
import org.junit.Before;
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

/** Sign-in: the login choice, the sign-in SDK, the app's own login, then the SaaS guide and home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File answers;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A plain Application: no app distribute tracks open screens (other tests may leave theirs).
        LibraryDistribute.setDistribute(null);
        // Each test gets a fresh answers folder, so replies written by one test are never served
        // in another.
        answers = tmp.newFolder("answers");
        server = StandInServer.start(answers);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        System.clearProperty(LoginClient.PHONE_PROPERTY);
        // Also signs the SDK out, so a sign-in from one test is not still active in the next.
        LoginClient.logoutAccount();
        server.stop();
    }

    /**
     * Writes the reply for path as path.json under the answers folder, creating parent folders;
     * e.g. api/v1/zhjzapp/global/login becomes answers/api/v1/zhjzapp/global/login.json. A later
     * call for the same path overwrites the earlier reply.
     */
    private void answer(String path, String json) throws Exception {
        File file = new File(answers, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Taps "登录" on the login choice and opens the sign-in screen it starts. */
    private LoginActivity tapLogin() {
        ChooseToLoginOrRegisterActivity choice = Robolectric.buildActivity(ChooseToLoginOrRegisterActivity.class).setup().get();
        // The login choice's tap must start LoginActivity with from=login. That same intent builds
        // the sign-in screen, so the screen sees the extras the tap gave it.
        choice.findViewById(R.id.tv_login).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("login", started.getStringExtra("from"));
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    /**
     * Polls up to 250 times, draining the main looper and then sleeping 20 ms, about five seconds
     * in all. Returns the first activity started from the application in that time, or null.
     * Draining first lets callbacks posted from background threads run and start the next screen.
     */
    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void signingInOpensTheSaasGuideAndThenTheSaasHome() throws Exception {
        answer("api/v1/zhjzapp/global/login", "{\"status\":0}");
        // The switch reply supplies the name and a single tab, which the SaaS home is expected to
        // receive through its extras.
        answer("api/v1/zhjzapp/saas/switch", "{\"data\":{\"settleIn\":0,\"face\":\"f.png\",\"name\":\"王师傅\",\"userFlag\":0,"
                + "\"list\":[{\"tabName\":\"首页\",\"tabType\":1,\"tabUrl\":\"https://web.example/home\"}]}}");
        // With an account id set, the SDK sign-in is expected to succeed, which leads to the app's
        // own global login call.
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");

        LoginActivity login = tapLogin();

        Intent guide = awaitStarted();
        assertEquals(SGuidePageActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", guide.getStringExtra("goWhere"));
        assertEquals("10001", UserUtils.getUserId(app));
        // The sign-in screen finishes itself once it has started the guide.
        assertTrue(login.isFinishing());

        // The guide is built from the intent it was started with, so goWhere=1 reaches it; it then
        // asks the switch endpoint and starts the home.
        SGuidePageActivity guidePage = Robolectric.buildActivity(SGuidePageActivity.class, guide).setup().get();
        Intent home = awaitStarted();
        assertEquals(SHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("王师傅", home.getStringExtra(SHomeActivity.NAME));
        ArrayList<WebFragmentConfigBean> tabs = home.getParcelableArrayListExtra("tabList");
        assertEquals("https://web.example/home", tabs.get(0).getTabUrl());
        assertTrue(guidePage.isFinishing());
    }

    @Test
    public void afterSignInAddingASubAccountValidatesThePhoneTheSignInGave() throws Exception {
        answer("api/v1/zhjzapp/global/login", "{\"status\":0}");
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        // The phone set here is what the sub-account validation later shows, masked as
        // 138****1234, with the first three and last four digits kept.
        System.setProperty(LoginClient.PHONE_PROPERTY, "13800001234");
        tapLogin();
        // Waiting for the guide ensures the sign-in has completed before the account list is
        // opened.
        assertEquals(SGuidePageActivity.class.getName(), awaitStarted().getComponent().getClassName());

        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        accounts.findViewById(R.id.tv_child_account_add).performClick();
        // Read from the account list's shadow, since this start is made from that activity.
        Intent started = shadowOf(accounts).getNextStartedActivity();
        MobileValidateActivity validate = Robolectric.buildActivity(MobileValidateActivity.class, started).setup().get();
        assertEquals("你的认证手机号：138****1234", ((TextView) validate.findViewById(R.id.tv_phone_number)).getText().toString());
        assertFalse(validate.isFinishing());
    }

    @Test
    public void withoutAnAccountTheSignInClosesBackToTheLoginChoice() throws Exception {
        // No account property is set here, so the SDK sign-in is expected to fail.
        LoginActivity login = tapLogin();

        // One idle is enough, since no network reply has to be awaited on this path.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No user id is stored. The log check below also passes when no log file exists, because
        // then the server received no request at all.
        assertTrue(android.text.TextUtils.isEmpty(UserUtils.getUserId(app)));
        // The app's own login was not asked.
        assertFalse(server.log().exists()
                && new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8).contains("global/login"));
    }
}
