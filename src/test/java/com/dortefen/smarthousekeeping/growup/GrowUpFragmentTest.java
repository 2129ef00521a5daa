/*
 * Hosts GrowUpFragment and NewestFragment in a bare FragmentActivity under Robolectric and checks
 * what they render from the server's answers. The tests use MineScreenTestBase's answer to set the
 * body served for a path and request to read a logged request line such as
 * "GET\t/app/school/articles/homeTitle". They call requests with the running count of requests
 * expected so far. NewestFragment is on the default EventBus, so each test unregisters it, to keep
 * the shared bus from holding a fragment from a finished test.
 */
package com.dortefen.smarthousekeeping.growup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.fragment.growup.GrowUpFragment;
import com.dortefen.smarthousekeeping.fragment.growup.NewestFragment;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.ui.dialog.PublishPostDialog;
import com.utils.eventbus.RefreshGrowUpEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The growth tab in a plain host: offline view, retry, tabs from the title request, the city's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1000dp")
public class GrowUpFragmentTest extends MineScreenTestBase {

    @Test
    public void retryShowsTheTabsAndTheNativeTabShowsTheCityFeed() throws Exception {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GrowUpFragment()).commitNow();
        // No answer exists yet for the title request, so the first load fails and the offline view
        // is shown.
        assertTrue(request("GET\t/app/school/articles/homeTitle").length() > 0);
        View failure = host.findViewById(R.id.view_no_internet);
        assertEquals(View.VISIBLE, failure.getVisibility());

        // Three tabs come back. The tab of type 9 gets no page, and the type 2 tab keeps its
        // title.
        answer("app/school/articles/homeTitle", "{\"data\":{\"list\":["
                + "{\"type\":\"1\",\"title\":\"最新\",\"link\":\"newest\"},"
                + "{\"type\":\"9\",\"title\":\"旧版\",\"link\":\"old\"},"
                + "{\"type\":\"2\",\"title\":\"课堂\",\"link\":\"https://h5.example/school\",\"tips\":\"新\"}]}}");
        answer("app/school/articles/newallInfo", "{\"result\":{\"data\":{\"url\":\"\",\"specity\":true,\"list\":["
                + "{\"itemType\":\"merchantSchool\",\"items\":[{\"id\":7,\"title\":\"开店第一课\",\"pv\":\"120\",\"likeNum\":\"8\"}]}]}}}");
        // Retry sends the title request again, and the feed request follows once the tabs are
        // built.
        host.findViewById(R.id.btn_refresh_network).performClick();
        requests(3);

        assertEquals(View.GONE, failure.getVisibility());
        ViewPager pager = host.findViewById(R.id.vp_grow_up);
        // Of the three entries, only types 1 and 2 become pages, giving two pages with 课堂 second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("课堂", pager.getAdapter().getPageTitle(1));
        assertTrue(texts(host.findViewById(R.id.tb_switch_grow_up)).containsAll(List.of("最新", "课堂")));
        String feed = request("GET\t/app/school/articles/newallInfo");
        // The feed request carries the city as cityId in its query.
        assertTrue(feed, feed.contains("cityId="));
        // The first fragment is GrowUpFragment, and the feed tab is found among its child
        // fragments.
        Fragment feedTab = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof NewestFragment).findFirst().get();
        // This test has no finally block, so the feed tab is unregistered before the last
        // assertion.
        EventBus.getDefault().unregister(feedTab);
        assertTrue(texts(host.getWindow().getDecorView()).contains("开店第一课"));
    }

    @Test
    public void achieveCardStepsOpenThePublishDialogAndThenTheFeed() throws Exception {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        answer("app/school/articles/newallInfo", "{\"result\":{\"data\":{\"url\":\"\",\"list\":["
                + "{\"itemType\":\"merchantSchool\",\"items\":[{\"id\":7,\"title\":\"开店第一课\"}]}]}}}");
        // Answers the publish permission check with one entry, which the dialog lists.
        answer("app/publish/publishAuth", "{\"data\":{\"list\":[{\"title\":\"发布保洁\",\"link\":\"https://h5.example/post\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewestFragment feed = new NewestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        try {
            request("GET\t/app/school/articles/newallInfo");
            // Certified (no auth url), nothing posted yet: step two invites to publish, step three waits.
            TextView two = host.findViewById(R.id.tv_two_step_btn);
            assertEquals("已完成", ((TextView) host.findViewById(R.id.tv_one_step_btn)).getText().toString());
            assertEquals("去发布", two.getText().toString());
            // Clicking fetches publishAuth and shows PublishPostDialog with its entries.
            two.performClick();
            request("GET\t/app/publish/publishAuth");
            PublishPostDialog dialog = (PublishPostDialog) ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof PublishPostDialog).findFirst().get();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("发布保洁"));
            dialog.dismiss();

            // After the dialog closes, the feed is fetched a third time, and step two now reads as
            // done.
            requests(3);
            assertEquals("已完成", ((TextView) host.findViewById(R.id.tv_two_step_btn)).getText().toString());
            // Step three fetches the feed a fourth time and shows the articles.
            host.findViewById(R.id.tv_three_step_btn).performClick();
            requests(4);
            assertTrue(texts(host.getWindow().getDecorView()).contains("开店第一课"));
        } finally {
            // Unregistering in finally keeps the bus clean even when an assertion fails.
            EventBus.getDefault().unregister(feed);
        }
    }

    @Test
    public void refreshShowsTheNewStories() throws Exception {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        answer("app/school/articles/newallInfo", "{\"result\":{\"data\":{\"url\":\"\",\"specity\":true,\"list\":["
                + "{\"itemType\":\"merchantStory\",\"items\":[{\"title\":\"王师傅的第一年\"}]}]}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewestFragment feed = new NewestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        try {
            requests(1);
            assertTrue(texts(host.getWindow().getDecorView()).contains("王师傅的第一年"));
            answer("app/school/articles/newallInfo", "{\"result\":{\"data\":{\"url\":\"\",\"specity\":true,\"list\":["
                    + "{\"itemType\":\"merchantStory\",\"items\":[{\"title\":\"李阿姨开了二店\"}]}]}}}");
            // The refresh event makes the feed fetch again with the answer set just above.
            EventBus.getDefault().post(new RefreshGrowUpEvent());
            requests(2);
            List<String> shown = texts(host.getWindow().getDecorView());
            // The old story is gone, so a refresh replaces the list instead of adding to it.
            assertTrue(shown.toString(), shown.contains("李阿姨开了二店") && !shown.contains("王师傅的第一年"));
        } finally {
            EventBus.getDefault().unregister(feed);
        }
    }

    /**
     * Collects the text of every TextView, including Button and other subclasses, depth-first in
     * child order. Hidden views are included too.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
