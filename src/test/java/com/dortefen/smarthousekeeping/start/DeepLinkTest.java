/*
 * Starts a server that answers from JSON files under a temporary folder, points the app at it
 * through ServerRedirect.PROPERTY, and opens deep links whose part after the scheme is a
 * URI-encoded JSON command. open() checks that the manifest sends the link to JumpActivity, runs
 * it until it finishes and returns the Intent it started. Each test then builds that screen and
 * checks what it requests or starts. signIn() and signedInStart() set up the account state the
 * links need, and tearDown() clears every system property and the login, so each test starts
 * signed out.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.SpUtils;
import com.utils.UserUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.JumpActivity;
import com.dortefen.smarthousekeeping.activity.LoginActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyCategoryActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplySelectConfigActivity;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.BusiCollegeDetailActivity;
import com.dortefen.smarthousekeeping.activity.video.VideoPublishedActivity;
import com.dortefen.smarthousekeeping.fragment.my.MyFragment;

import org.greenrobot.eventbus.EventBus;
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
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/** Deep links (com.58.zhjz://{json}) through JumpActivity, from the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private File answers;

    @Before
    public void setUp() throws Exception {
        answers = tmp.newFolder("answers");
        server = StandInServer.start(answers);
        // Set before any screen is built, so the app's requests go to this server's base URL.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        // Logging out undoes the LoginClient.launch in signIn, so signedOutALinkAsksForSignInFirst
        // sees no account whichever test ran before it.
        LoginClient.logoutAccount();
        server.stop();
    }

    private Intent open(String json) {
        // Uri.encode escapes the JSON's braces, quotes and colons, so the whole command fits after
        // the scheme as one piece.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.58.zhjz://" + Uri.encode(json)));
        assertEquals(JumpActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        // JumpActivity has to finish itself once it has started the target.
        assertTrue(jump.isFinishing());
        // Returns null if nothing was started, and a caller's getComponent() would then fail.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A start after consent, signed in: the link's screen is the first, so the start sets up the SDKs. */
    private void signedInStart() throws Exception {
        // Marks the privacy dialog as already shown, so the start carries on without asking for
        // consent.
        SpUtils.setShowedPrivacyDialog(app, true);
        signIn();
        // the default bus an earlier test in this JVM made; a new process has none, and the start installs the app's index
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Once the static field is null, EventBus.getDefault() builds a new default bus on its
        // next call.
        bus.set(null, null);
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of idling the main looper and sleeping 10 ms, about three seconds
        // of sleep in all. Replies arrive on other threads and show up only as the main looper
        // runs.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that is never met fails the test
        // instead of passing quietly.
        assertTrue(done.getAsBoolean());
    }

    /** How often the stand-in server was asked for the videos of one review state (page 1). */
    private int videoLists(String type) {
        try {
            String log = new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
            // Splitting with limit -1 keeps trailing empty pieces, so n matches always give n+1
            // pieces: a log with two matching lines splits into three and yields 2. Pattern.quote
            // makes the path and query match literally.
            return log.split(Pattern.quote("/app/video/getlistbyuser\ttype=" + type + "&pageNum=1\t"), -1).length - 1;
        } catch (java.io.IOException e) {
            // A log that cannot be read yet counts as no request.
            return 0;
        }
    }

    @Test
    public void aSignedInStartReachesArouterRoutesAnAutoReplyTradeOpensItsRules() throws Exception {
        signedInStart();
        // A reply file is named after the request path plus .json. The parent folders are created
        // first.
        File dispCates = new File(answers, "app/autoChatReply/getUserPostedDispCate.json");
        dispCates.getParentFile().mkdirs();
        Files.write(dispCates.toPath(),
                "{\"data\":[{\"dispcateid\":12,\"showname\":\"保洁\",\"showconfigtext\":\"已开启\"}]}".getBytes(StandardCharsets.UTF_8));
        Intent trades = open("{\"type\":\"openWindow\",\"params\":{\"jumpType\":\"2\",\"symbol\":\"autoReply\"}}");
        AutoReplySelectConfigActivity screen = Robolectric.buildActivity(AutoReplySelectConfigActivity.class, trades).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_auto_reply_select_config);
        waitUntil(() -> {
            // Measured and laid out on every round, because the row exists only after the reply is
            // bound and a layout pass has created its view holder.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            return trade(rows) != null;
        });
        trade(rows).performClick();
        Intent rules = shadowOf(app).getNextStartedActivity();
        assertEquals(AutoReplyCategoryActivity.class.getName(), rules.getComponent().getClassName());
        // The reply's numeric dispcateid 12 arrives as the string extra "12".
        assertEquals("12", rules.getStringExtra("dispcateid"));
    }

    /** The row below XRecyclerView's refresh header once it shows the server's trade. */
    private static View trade(RecyclerView rows) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        // Null until the view holder exists and its title shows the served trade name, which is
        // exactly what waitUntil polls for.
        TextView title = row == null ? null : row.itemView.findViewById(R.id.tv_select_config_title);
        return title != null && "保洁".contentEquals(title.getText()) ? row.itemView : null;
    }

    @Test
    public void theVideoListOpensFromItsLinkAndAChosenTabReloadsItsVideos() throws Exception {
        signedInStart();
        Intent videos = open("{\"type\":\"openWindow\",\"params\":{\"jumpType\":\"2\",\"symbol\":\"video\"}}");
        VideoPublishedActivity screen = Robolectric.buildActivity(VideoPublishedActivity.class, videos).setup().get();
        // Opening the screen asks once for page 1 of type "1000". The type is matched exactly as
        // it appears in the log.
        waitUntil(() -> videoLists("1000") == 1);
        ((TabLayout) screen.findViewById(R.id.tl_state)).getTabAt(1).select();
        // Selecting the second tab must ask for type "1000" a second time and for type "0100"
        // once.
        waitUntil(() -> videoLists("1000") == 2);
        assertEquals(1, videoLists("0100"));
    }

    private void signIn() {
        // The same id, 10001, goes into the login client's account property and into UserUtils.
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        UserUtils.setUserId(app, "10001");
        UserUtils.hasValidate(app);
    }

    @Test
    public void anArticleLinkOpensTheArticleAndWakeupOpensTheHomeShell() {
        // Only signIn runs here: the privacy flag is left unset, and these links are still
        // forwarded.
        signIn();
        Intent article = open("{\"type\":\"58college\",\"params\":{\"ID\":\"42\"}}");
        assertEquals(BusiCollegeDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article ID 42 ends up as the id query parameter of the "url" extra.
        assertEquals("https://hyapp.example/app/school/article/detail?id=42", article.getStringExtra("url"));

        Intent home = open("{\"type\":\"wakeup\",\"params\":{}}");
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        // The home shell: four bottom tabs, the shop tab shown first; a tap shows another tab.
        HomepageActivity homepage = Robolectric.buildActivity(HomepageActivity.class, home).setup().get();
        // Idling runs the work the shell has posted before its content is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        View content = homepage.findViewById(R.id.fl_homepage_content);
        assertEquals("店铺", ((TextView) homepage.findViewById(R.id.tv_tab_shop)).getText().toString());
        // The shop tab's username view inside the content frame shows that the shop tab is the one
        // shown first.
        assertNotNull(content.findViewById(R.id.tv_shop_page_username));
        homepage.findViewById(R.id.tv_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(homepage) instanceof MyFragment);
    }

    private static Fragment visible(HomepageActivity homepage) {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        for (Fragment fragment : homepage.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void signedOutALinkAsksForSignInFirst() {
        // Without signIn, the same wakeup link that opens HomepageActivity when signed in starts
        // LoginActivity instead.
        Intent next = open("{\"type\":\"wakeup\",\"params\":{}}");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
