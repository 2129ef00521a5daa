package com.dortefen.smarthousekeeping.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.JumpActivity;
import com.dortefen.smarthousekeeping.activity.LoginActivity;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.BusiCollegeDetailActivity;
import com.dortefen.smarthousekeeping.fragment.my.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links (com.58.zhjz://{json}) through JumpActivity, from the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(tmp.newFolder("answers"));
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        LoginClient.logoutAccount();
        server.stop();
    }

    private Intent open(String json) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.58.zhjz://" + Uri.encode(json)));
        assertEquals(JumpActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        assertTrue(jump.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    private void signIn() {
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        UserUtils.setUserId(app, "10001");
        UserUtils.hasValidate(app);
    }

    @Test
    public void anArticleLinkOpensTheArticleAndWakeupOpensTheHomeShell() {
        signIn();
        Intent article = open("{\"type\":\"58college\",\"params\":{\"ID\":\"42\"}}");
        assertEquals(BusiCollegeDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://hyapp.example/app/school/article/detail?id=42", article.getStringExtra("url"));

        Intent home = open("{\"type\":\"wakeup\",\"params\":{}}");
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        // The home shell: four bottom tabs, the shop tab shown first; a tap shows another tab.
        HomepageActivity homepage = Robolectric.buildActivity(HomepageActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View content = homepage.findViewById(R.id.fl_homepage_content);
        assertEquals("店铺", ((TextView) homepage.findViewById(R.id.tv_tab_shop)).getText().toString());
        assertNotNull(content.findViewById(R.id.tv_shop_page_username));
        homepage.findViewById(R.id.tv_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(homepage) instanceof MyFragment);
    }

    private static Fragment visible(HomepageActivity homepage) {
        for (Fragment fragment : homepage.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void signedOutALinkAsksForSignInFirst() {
        Intent next = open("{\"type\":\"wakeup\",\"params\":{}}");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
