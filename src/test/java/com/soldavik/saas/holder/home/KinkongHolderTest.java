/*
 * Binds KinkongHolder to a hand-built card and checks the grid of entries it fills. The card holds
 * only a RecyclerView with the id rv_func, which is enough for the holder to bind. After
 * onBindView the card is measured and laid out so the grid creates its item views. Each item view
 * is then read by id for its title, badge text and badge visibility.
 */
package com.soldavik.saas.holder.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.HomeKinKongDataBean;
import com.soldavik.saas.bean.home.HomeKinKongListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KinkongHolderTest {

    /**
     * Builds one grid entry with the given title and badge count; the count is passed as a string,
     * and every entry gets the same jump URL.
     */
    private static HomeKinKongListBean entry(String title, String count) {
        HomeKinKongListBean bean = new HomeKinKongListBean();
        bean.setTitle(title);
        bean.setCount(count);
        bean.setJumpUrl("hysjt://native/page/core/scanpage");
        return bean;
    }

    /** The grid shows each entry; a badge over 99 reads "99+", and a zero count hides it. */
    @Test
    public void bindShowsEntriesWithCappedBadges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout card = new FrameLayout(activity);
        RecyclerView grid = new RecyclerView(activity);
        grid.setId(R.id.rv_func);
        // A fixed 1000 by 1000 size gives the grid room to lay out both entries.
        card.addView(grid, new FrameLayout.LayoutParams(1000, 1000));
        activity.setContentView(card);

        KinkongHolder holder = new KinkongHolder(card);
        HomeKinKongDataBean data = new HomeKinKongDataBean();
        data.setData(Arrays.asList(entry("Orders", "120"), entry("Shop", "0")));
        holder.onBindView(activity, data);
        // Without an explicit measure and layout the RecyclerView creates no children, and
        // getChildCount would be 0.
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1000, 1000);

        assertEquals(2, grid.getChildCount());
        View first = grid.getChildAt(0);
        assertEquals("Orders", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // A count of 120 is above 99, so the badge reads 99+ instead of the number.
        assertEquals("99+", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_count).getVisibility());
        // A count of 0 hides the second entry's whole badge container, not only its text.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.rl_count).getVisibility());
    }
}
