package com.dortefen.smarthousekeeping.growup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.fragment.growup.GrowUpFragment;
import com.dortefen.smarthousekeeping.fragment.growup.NewestFragment;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        assertTrue(request("GET\t/app/school/articles/homeTitle").length() > 0);
        View failure = host.findViewById(R.id.view_no_internet);
        assertEquals(View.VISIBLE, failure.getVisibility());

        answer("app/school/articles/homeTitle", "{\"data\":{\"list\":["
                + "{\"type\":\"1\",\"title\":\"最新\",\"link\":\"newest\"},"
                + "{\"type\":\"9\",\"title\":\"旧版\",\"link\":\"old\"},"
                + "{\"type\":\"2\",\"title\":\"课堂\",\"link\":\"https://h5.example/school\",\"tips\":\"新\"}]}}");
        answer("app/school/articles/newallInfo", "{\"result\":{\"data\":{\"url\":\"\",\"specity\":true,\"list\":["
                + "{\"itemType\":\"merchantSchool\",\"items\":[{\"id\":7,\"title\":\"开店第一课\",\"pv\":\"120\",\"likeNum\":\"8\"}]}]}}}");
        host.findViewById(R.id.btn_refresh_network).performClick();
        requests(3);

        assertEquals(View.GONE, failure.getVisibility());
        ViewPager pager = host.findViewById(R.id.vp_grow_up);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("课堂", pager.getAdapter().getPageTitle(1));
        assertTrue(texts(host.findViewById(R.id.tb_switch_grow_up)).containsAll(List.of("最新", "课堂")));
        String feed = request("GET\t/app/school/articles/newallInfo");
        assertTrue(feed, feed.contains("cityId="));
        assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewestFragment));
        assertTrue(texts(host.getWindow().getDecorView()).contains("开店第一课"));
    }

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
