/*
 * Drives the coupon screen through the router and a stubbed server. Each test first stores a
 * canned answer for the card list path. It then opens the screen with openFromRouter, which routes
 * a coupon entry from a blank activity and builds the activity that was started. The request log
 * must show one list call per tab, three in all, before the rendered card or the empty state is
 * checked.
 */
package com.dortefen.smarthousekeeping.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.activity.mycenter.PersonalCouponActivity;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.netbean.RouterCommonBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** Coupons: the router entry opens the screen; each of the three tabs asks for its own card state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1000dp")
public class PersonalCouponTest extends MineScreenTestBase {
    private Application app;

    @Before
    public void router() {
        // The application context and the router tables must be in place before any routing,
        // because openFromRouter resolves the coupon symbol through the tables that
        // RouterUtil.register hands to HRouter.init.
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
    }

    /**
     * Routes a native entry (state 1, jump type 1, symbol coupon) from a throwaway activity and
     * asserts that the router started PersonalCouponActivity. It then builds that activity from
     * the same intent, so the router's extras reach onCreate.
     */
    private PersonalCouponActivity openFromRouter() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterCommonBean bean = new RouterCommonBean();
        bean.setState("1");
        bean.setJumpType("1");
        bean.setSymbol("coupon");
        RouterUtil.Companion.pageTrans(from, bean);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PersonalCouponActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalCouponActivity.class, intent).setup().get();
    }

    @Test
    public void eachTabListsItsCardState() throws Exception {
        answer("app/prize/usercard/list", "{\"data\":[{\"cardName\":\"置顶券\",\"amount\":\"20\",\"useDesc\":\"满100可用\",\"validTime\":\"2026-12-31\"}]}");
        PersonalCouponActivity screen = openFromRouter();
        // Only the list calls are kept, so other requests the screen makes can't change the count;
        // three means each tab asked once.
        List<String> lists = requests(3).stream().filter(l -> l.contains("/app/prize/usercard/list")).collect(Collectors.toList());
        assertEquals(3, lists.size());
        // The tabs' calls may arrive in any order, so each cardState value is matched anywhere in
        // the list rather than by position.
        for (String state : new String[]{"cardState=1", "cardState=2", "cardState=3"}) {
            assertTrue(lists.toString(), lists.stream().anyMatch(l -> l.contains(state)));
        }
        List<TextView> names = find(screen.getWindow().getDecorView(), R.id.tv_coupon_name, TextView.class);
        // The same one-card answer serves all three tabs, so at least one name view exists, and
        // the first must carry the answered card name.
        assertTrue(names.size() >= 1);
        assertEquals("置顶券", names.get(0).getText().toString());
    }

    @Test
    public void emptyListLinksToTheWelfareHome() throws Exception {
        // An empty data array puts the tabs into their empty state.
        answer("app/prize/usercard/list", "{\"data\":[]}");
        PersonalCouponActivity screen = openFromRouter();
        // The result is unused; the call waits until the three list loads are logged, so the empty
        // views exist before they are looked up.
        requests(3);
        View acquire = find(screen.getWindow().getDecorView(), R.id.tv_coupon_immediate_acquire, View.class).get(0);
        assertEquals(View.VISIBLE, acquire.getVisibility());
        // The acquire link is visible only in the empty state, and tapping it finishes the coupon
        // screen.
        acquire.performClick();
        assertTrue(screen.isFinishing());
    }
}
