/*
 * Drives the home screens of a signed-in user through Robolectric against a server that
 * StandInServer starts from JSON answer files, with ServerRedirect.PROPERTY carrying its base URL
 * during each test. Each test writes the answers it needs with answer and builds a screen. It then
 * uses idleUntil to run the main looper while network work finishes, and started or open to pick
 * up and build the next screen the app launches. State that lives for the whole process (the
 * management assistant, the scan white list, the cached navigation and the login account) is reset
 * in tearDown so tests do not leak into each other. entry and tap find grid cells by their text
 * and click them.
 */
package com.dortefen.smarthousekeeping.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.sp.LibConfigUtils;
import com.soldavik.saas.activity.SHomeActivity;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.SpUtils;
import com.utils.UserUtils;
import com.view.base.CommonHybridActicity;
import com.zxing.google.activity.CaptureActivity;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.BusinessSearchActivity;
import com.dortefen.smarthousekeeping.activity.GuideActivity;
import com.dortefen.smarthousekeeping.activity.QrcodeActivity;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.dortefen.smarthousekeeping.ui.HomeManagementAssistant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The home shell of a signed-in user: the drawer's business lines switch the role, the my tab shows
 * its assistant card and its grids open entries, the growth and customers tabs show the top
 * navigation that an earlier start cached, the QR scan opens only white-listed hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeShellTest {
    /**
     * A new folder per test, so answer files written for one test never serve another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File answers;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started on this folder, so files that answer writes later, even in the
        // middle of a test, are what it serves next.
        answers = tmp.newFolder("answers");
        server = StandInServer.start(answers);
        // Pointed at this test's server before any screen is built, since screens send their
        // requests as they start.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        // Every test runs as user 10001, the same account the launcher test puts in
        // LoginClient.ACCOUNT_PROPERTY.
        UserUtils.setUserId(app, "10001");
        UserUtils.hasValidate(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
        // The assistant and the white list are one for the process: a new home starts on the shop
        // tab's card, and the white list is asked for again.
        HomeManagementAssistant.getInstance().selectHomePage();
        LibConfigUtils.getInstance(app).setZxingScanResultHostArray(null);
        // An empty navigation list means no earlier start cached one, which is the condition the
        // navigation test waits to see change.
        AppPrefersUtil.getInstance().setNaviList("");
        // Clears the account the navigation test signs in with, before logging it out.
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        LoginClient.logoutAccount();
    }

    /**
     * Writes json where the server looks for path: answer("app/my/home", ...) creates
     * answers/app/my/home.json, along with any missing parent folders.
     */
    private void answer(String path, String json) throws Exception {
        File file = new File(answers, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about three seconds; on timeout it returns quietly and the
        // caller's next assertion reports what never happened. The sleep gives work on other
        // threads time to post its results to the main looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next started screen of that class, skipping others the screens start on their own. */
    private Intent started(Class<?> screen) throws InterruptedException {
        // A one-slot array, because the lambda can only assign through an effectively final
        // holder.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Drains queued starts in order and drops those that don't match, including those with
            // no component. The loop stops as soon as a match is held, so later starts stay queued
            // for the next call.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                found[0] = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // Fails with the class name after about three seconds without a match.
        assertNotNull(screen.getName() + " started", found[0]);
        return found[0];
    }

    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // Builds the screen from the very intent the app started, so its extras reach it; setup
        // takes it through create, start and resume.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private static String lines(String current) {
        // The current business line gets isCurLogin 1 and the other gets 0: lines("1") marks the
        // SaaS line, source 1, and any value other than 0 or 1 marks neither.
        return "{\"data\":{\"name\":\"王师傅\",\"businessLine\":[{\"title\":\"商家通\",\"source\":\"0\",\"isCurLogin\":"
                + ("0".equals(current) ? 1 : 0) + "},{\"title\":\"家政SaaS\",\"source\":\"1\",\"isCurLogin\":"
                + ("1".equals(current) ? 1 : 0) + "}]}}";
    }

    @Test
    public void theDrawerSwitchesFromTheMerchantHomeToSaasAndBack() throws Exception {
        // The merchant line, source 0, is current; the second answer is served for the SaaS switch
        // path.
        answer("api/v1/zhjzapp/my/mineCenter", lines("0"));
        answer("api/v1/zhjzapp/saas/switch", "{\"data\":{\"settleIn\":0,\"name\":\"王师傅\",\"list\":[{\"tabName\":\"首页\",\"tabType\":1,\"tabUrl\":\"https://web.example/home\"}]}}");
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        ViewGroup lines = home.findViewById(R.id.ll_drawer_business_lines);
        // The drawer fills from the mineCenter answer asynchronously; its second child is the SaaS
        // line.
        idleUntil(() -> lines.getChildCount() == 2);
        lines.getChildAt(1).performClick();

        // Choosing SaaS goes through the SaaS guide page, sets the login role to 1 and closes the
        // merchant home.
        open(SGuidePageActivity.class);
        assertEquals("1", UserUtils.getUserLoginRole(app));
        assertTrue(home.isFinishing());
        // Rewritten before the SaaS home opens, so its role list sees SaaS as the current line.
        answer("api/v1/zhjzapp/my/mineCenter", lines("1"));
        SHomeActivity saas = open(SHomeActivity.class);

        RecyclerView roles = saas.findViewById(R.id.rv_switch_role);
        idleUntil(() -> roles.getAdapter() != null && roles.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        roles.measure(0, 0);
        roles.layout(0, 0, 1000, 1000);
        // The first role is the merchant line; switching back passes through the guide page again,
        // which then opens the merchant home and finishes.
        roles.getChildAt(0).findViewById(R.id.ll_role_portrait).performClick();

        SGuidePageActivity guide = open(SGuidePageActivity.class);
        assertEquals("0", UserUtils.getUserLoginRole(app));
        assertTrue(saas.isFinishing());
        open(HomepageActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theMyTabShowsItsAssistantCardAndItsGridEntriesOpenOrAlert() throws Exception {
        // Nine business entries: one with state 0 and an alert text, then eight with state 1
        // numbered 1 to 8. The test expects a more cell, and expects the last entry, 商机8, to be
        // found after tapping it.
        StringBuilder entries = new StringBuilder("{\"name\":\"服务管理\",\"state\":\"0\",\"alert\":\"请先认证\"}");
        for (int i = 1; i <= 8; i++) {
            entries.append(",{\"name\":\"商机").append(i).append("\",\"state\":\"1\"}");
        }
        // The shop section has one entry with the businessSearch symbol and jumpType 1, which the
        // test expects to open BusinessSearchActivity.
        answer("app/my/home", "{\"data\":{\"myShop\":{\"title\":\"我的店铺\",\"content\":[{\"name\":\"商机搜索\","
                + "\"symbol\":\"businessSearch\",\"jumpType\":\"1\",\"state\":\"1\"}]},"
                + "\"myBussiness\":{\"title\":\"商机中心\",\"content\":[" + entries + "]}}}");
        // The home and mine cards differ only in title, so the title in view tells which card the
        // assistant shows.
        String card = "{\"needShow\":\"1\",\"type\":\"1\",\"cardType\":\"1\",\"pageContents\":[{\"title\":\"%s\",\"buttons\":[]}]}";
        answer("app/remindcards/assistantCard", "{\"data\":{\"home\":" + String.format(card, "店铺提醒")
                + ",\"mine\":" + String.format(card, "我的提醒") + "}}");
        AppPrefersUtil.getInstance().setMyGudideShowCompleted();
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        TextView assistant = home.findViewById(R.id.tv_management_assistant_title);
        // Before any tab is chosen, the assistant shows the home card.
        idleUntil(() -> "店铺提醒".contentEquals(assistant.getText()));
        home.findViewById(R.id.tv_tab_my).performClick();
        // the assistant shows the tab's card
        assertEquals("我的提醒", assistant.getText().toString());
        // Searched from the window's decor view, so cells are found wherever the tab places its
        // grids.
        View root = home.getWindow().getDecorView();
        idleUntil(() -> entry(root, "更多") != null);

        // The state 0 entry opens nothing and shows its alert text as a toast.
        tap(entry(root, "服务管理"));
        assertEquals("请先认证", ShadowToast.getTextOfLatestToast());
        tap(entry(root, "更多"));
        assertNotNull(entry(root, "商机8"));
        tap(entry(root, "商机搜索"));
        open(BusinessSearchActivity.class);
    }

    @Test
    public void aScannedCodeOpensOnlyOnAHostOfTheWhiteList() throws Exception {
        answer("api/v1/zhjzapp/domain/getWhiteList", "{\"whiteList\":[\"web.example\"]}");
        // The scan screen is expected to start CaptureActivity with camera permission already
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Consent was given, so the home sets up the SDKs (Flutter tracks the screens).
        SpUtils.setShowedPrivacyDialog(app, true);
        Robolectric.buildActivity(HomepageActivity.class).setup();
        QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        // The intent CaptureActivity was started with is kept, so results can be delivered as its
        // answer.
        Intent camera = started(CaptureActivity.class);
        // Waits until the white list from the answer is stored in LibConfigUtils; tearDown clears
        // it again.
        idleUntil(() -> LibConfigUtils.getInstance(app).getZxingScanResultHostArray() != null);

        // A host that is not on the list starts nothing.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT_KEY, "https://evil.example/phish"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A listed host starts a screen that carries the whole scanned URL in its url extra.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT_KEY, "https://web.example/pay"));
        assertEquals("https://web.example/pay", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theNavigationThatOneStartCachesShowsOnTheGrowthAndCustomersTabsOfTheNext() throws Exception {
        // Two growth entries (a link, and one with a more list of sub-entries) and one customers
        // entry; the test expects 2 and 1 items, and a popup for the more entry.
        answer("app/global/more", "{\"data\":{\"grow\":[{\"title\":\"课程\",\"link\":\"https://web.example/course\"},"
                + "{\"title\":\"工具\",\"more\":[{\"title\":\"帮助\",\"link\":\"https://web.example/help\"}]}],"
                + "\"customer\":[{\"title\":\"搜索\",\"link\":\"https://web.example/search\"}]}}");
        // A user who signed in before starts the app from the launcher, twice.
        SpUtils.setShowedPrivacyDialog(app, true);
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        // The launcher intent, so GuideActivity starts the way the launcher starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(GuideActivity.class, launch).setup();
        // The first start only caches the navigation: the guide opens the home, the test waits
        // until the list is stored, and then tears the home down.
        ActivityController<HomepageActivity> first = Robolectric.buildActivity(HomepageActivity.class, started(HomepageActivity.class)).setup();
        idleUntil(() -> !AppPrefersUtil.getInstance().getNaviList().isEmpty());
        first.pause().stop().destroy();

        // On the second start, the home's tabs are expected to show the list cached by the first.
        Robolectric.buildActivity(GuideActivity.class, launch).setup();
        HomepageActivity home = open(HomepageActivity.class);
        home.findViewById(R.id.tv_tab_grow_up).performClick();
        // Runs the tab switch's posted work before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grow = home.findViewById(R.id.rv_grow_up_navi);
        assertEquals(2, grow.getAdapter().getItemCount());
        // Measured and laid out so the list has child views to click.
        grow.measure(0, 0);
        grow.layout(0, 0, 1000, 200);
        grow.getChildAt(0).findViewById(R.id.ll_navi).performClick();
        assertEquals("https://web.example/course", started(CommonHybridActicity.class).getStringExtra("url"));
        // An entry with a more list opens a popup and starts no screen.
        grow.getChildAt(1).findViewById(R.id.ll_navi).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        home.findViewById(R.id.tv_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView customer = home.findViewById(R.id.rv_message_navi);
        assertEquals(1, customer.getAdapter().getItemCount());
    }

    /** The grid cell that shows name. */
    private static View entry(View view, String name) {
        // Depth-first search: a TextView whose text equals name is a match, compared with
        // contentEquals so styled text also matches.
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            View cell = view;
            // Climbs to the ancestor whose parent is the GridView, which is the cell that tap
            // needs. Matching text outside any GridView gives null here, and the search goes on
            // with the next sibling.
            while (cell.getParent() instanceof View && !(cell.getParent() instanceof GridView)) {
                cell = (View) cell.getParent();
            }
            return cell.getParent() instanceof GridView ? cell : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = entry(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View cell) {
        // cell must be a direct child of a GridView, as entry returns it; otherwise the cast
        // fails.
        GridView grid = (GridView) cell.getParent();
        int position = grid.getPositionForView(cell);
        // Calls the grid's item-click listener as a real tap would, with the cell's position and
        // id. It then idles so effects such as a toast or a screen start happen before the caller
        // checks.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
