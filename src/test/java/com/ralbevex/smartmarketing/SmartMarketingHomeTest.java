/*
 * Starts SmartMarketingHomeActivity with two tab configs in its "tabList" extra. A StandInServer
 * answers from a temporary folder, and its base url goes into the ServerRedirect property. After a
 * fixed wait the test checks that the bottom navigation shows both tab names and the drawer shows
 * the name and company from the served answer. It then checks that tapping the second bottom
 * button moves the ViewPager to page 1. Finally, tapping the first drawer row must start
 * CommonHybridActicity with that row's link as its "url" extra.
 */
package com.ralbevex.smartmarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.google.gson.Gson;
import com.netbean.WebFragmentConfigBean;
import com.ralbevex.smartmarketing.activity.SmartMarketingHomeActivity;
import com.soldavik.smartmarketing.R;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.view.base.CommonHybridActicity;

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
import java.util.List;

/** The smart-marketing home shows its web tabs and the drawer from the server; a drawer entry opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartMarketingHomeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null until the test starts it, so tearDown stops it only if it was started, but always
     * clears the redirect property.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    private static WebFragmentConfigBean tab(String name, String url) {
        // Builds the bean through Gson from a JSON string in which only name and url vary; both
        // are spliced in unescaped, so they must not contain a quote or backslash.
        return new Gson().fromJson("{\"tabName\":\"" + name + "\",\"tabType\":1,\"tabUrl\":\"" + url
                + "\",\"tabTitleColor\":\"#333333\",\"tabTitleSelectColor\":\"#FF552E\"}", WebFragmentConfigBean.class);
    }

    private static void waitForServer(long millis) throws InterruptedException {
        // Runs millis / 10 rounds of idle then sleep: 1500 gives 150 rounds, about 1.5 s. It never
        // returns early, so the wait is the same whether answers come fast or slow.
        for (long i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theHomeShowsTabsAndDrawerAndOpensADrawerEntry() throws Exception {
        File folder = tmp.newFolder("answers");
        // The file sits at the request path plus ".json", the layout the server answers from.
        File mine = new File(folder, "api/v1/zhjzapp/my/mineCenter.json");
        mine.getParentFile().mkdirs();
        Files.write(mine.toPath(), ("{\"data\":{\"name\":\"李经理\",\"companyName\":\"安心营销\","
                + "\"list\":[{\"title\":\"客户画像\",\"link\":\"https://web.example/crm\"}]}}").getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the activity is built, since setup runs the activity's creation at
        // once.
        LibraryDistribute.setDistribute(new TestDistribute());

        ArrayList<WebFragmentConfigBean> tabs = new ArrayList<>();
        tabs.add(tab("营销首页", "https://web.example/sm/home"));
        tabs.add(tab("线索", "https://web.example/sm/leads"));
        // The list order here is the order of the buttons and pages: index 1 is the second tab
        // checked below.
        Intent intent = new Intent(app, SmartMarketingHomeActivity.class).putParcelableArrayListExtra("tabList", tabs);
        SmartMarketingHomeActivity activity = Robolectric.buildActivity(SmartMarketingHomeActivity.class, intent).setup().get();
        waitForServer(1500);

        List<String> texts = new ArrayList<>();
        // Walks the whole navigation subtree, so tab names are found however deeply the buttons
        // nest.
        collectTexts(activity.findViewById(R.id.sm_ll_navigation), texts);
        assertTrue(texts.toString(), texts.contains("营销首页") && texts.contains("线索"));
        assertEquals("李经理", ((TextView) activity.findViewById(R.id.tv_drawer_user_name)).getText().toString());
        assertEquals("安心营销", ((TextView) activity.findViewById(R.id.tv_user_name_update)).getText().toString());

        // tapping the second bottom button shows the second web tab
        ((LinearLayout) activity.findViewById(R.id.sm_ll_navigation)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the second tab added to "tabList".
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.sm_vp_home)).getCurrentItem());

        RecyclerView menu = activity.findViewById(R.id.rv_drawer_smart_menu);
        // Rows exist only after layout; without it getChildAt(0) would be null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        menu.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonHybridActicity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/crm", page.getStringExtra("url"));
    }

    /**
     * Depth-first, parent before children, so texts appear in layout order. Unlike the tripartite
     * test's version, hidden views are collected too.
     */
    private static void collectTexts(View view, List<String> texts) {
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
