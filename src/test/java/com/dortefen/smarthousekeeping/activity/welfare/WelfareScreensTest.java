/*
 * Drives the sign-in, points record, prize detail and exchange list screens in Robolectric. The
 * base class supplies the helpers: answer gives the JSON body for a server path, request and
 * requests check what was sent, and find collects views from the tree. Each test writes its
 * answers first and only then builds and sets up the activity, because the screens ask for their
 * data while they start. Sign-in tests pin the clock through the shared static
 * GetServiceTime.systemTimeMillis, and resetClock puts it back after every test. Lists are
 * measured and laid out by hand at 1080×1920 so that their rows exist before find searches them.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.view.commonview.TitleBar;
import com.view.rollerview.RollPagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The welfare screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareScreensTest extends MineScreenTestBase {

    /**
     * Runs after every test so that a time pinned by one sign-in test cannot leak into the next.
     * The second sign-in test sets nothing, so it runs with this -1, which is the case its name
     * calls the server time unknown.
     */
    @After
    public void resetClock() {
        GetServiceTime.systemTimeMillis = -1;
    }

    @Test
    public void signInShowsTheStreakAndSignsToday() throws Exception {
        // Pins today to 15 December 2026 at 10:00. That date lies inside the task window of 1 to
        // 31 December and falls one day after the last completion on the 14th, so signing today
        // continues the streak.
        Calendar today = Calendar.getInstance();
        today.set(2026, Calendar.DECEMBER, 15, 10, 0, 0);
        GetServiceTime.systemTimeMillis = today.getTimeInMillis();
        // The answer has two completions (constantNo 1 and 2) and three conditions, which gives
        // the title 连续签到(2/3). The conditions are deliberately out of order. The expected 115 is
        // 100 + 15, the reward whose compareData is 3. Taking the third entry in list order
        // (compareData 2, value 10) would give 110 instead.
        answer("app/task/gather", "{\"data\":{\"taskName\":\"连续签到\",\"taskHint\":\"每天签到领通宝\",\"score\":100,"
                + "\"beginDate\":\"2026-12-01 00:00:00\",\"endDate\":\"2026-12-31 23:59:59\","
                + "\"completeInfoList\":[{\"completeDate\":\"2026-12-13\",\"constantNo\":1,\"taskScore\":5},"
                + "{\"completeDate\":\"2026-12-14\",\"constantNo\":2,\"taskScore\":10}],"
                + "\"condList\":[{\"compareData\":3,\"compareValue\":15},{\"compareData\":1,\"compareValue\":5},"
                + "{\"compareData\":2,\"compareValue\":10}]}}");
        answer("app/task/dogather", "{\"status\":0,\"msg\":\"ok\"}");
        // setup() takes the activity through create, start and resume, and the gather request with
        // module_code=QD&process_code=LXQD is expected to have been sent by the time it returns.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertNotNull(request("GET\t/app/task/gather\tmodule_code=QD&process_code=LXQD\t"));
        TitleBar title = activity.findViewById(R.id.tb_sign_in);
        assertEquals("连续签到(2/3)", title.getTitleView().getText().toString());
        assertEquals("当前通宝：100", ((TextView) activity.findViewById(R.id.tv_sign_in_score)).getText().toString());
        assertEquals("每天签到领通宝", ((TextView) activity.findViewById(R.id.tv_sign_in_hint)).getText().toString());

        // Signing sends dogather. On the status 0 reply the screen is expected to move the count
        // to 3/3, add today's reward and change the button text.
        activity.findViewById(R.id.tv_sign_in_immediately).performClick();
        assertNotNull(request("GET\t/app/task/dogather\tmodule_code=QD&process_code=LXQD\t"));
        assertEquals("连续签到(3/3)", title.getTitleView().getText().toString());
        // today's reward is the third step of the streak
        assertEquals("当前通宝：115", ((TextView) activity.findViewById(R.id.tv_sign_in_score)).getText().toString());
        assertEquals("已签到", ((TextView) activity.findViewById(R.id.tv_sign_in_immediately)).getText().toString());
    }

    @Test
    public void signInWithTheServerTimeUnknownSignsToday() throws Exception {
        // With the clock unpinned, the task window is built from the real current month so that
        // today falls inside it. Calendar months are zero-based, hence the +1. For example, any
        // day in March 2026 gives 2026-03-01 00:00:00 to 2026-03-31 23:59:59, with 31 coming from
        // getActualMaximum.
        Calendar now = Calendar.getInstance();
        String month = String.format("%04d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // The completion list is empty, so today would be the first step of the streak. Only the
        // outgoing requests are checked in this test, not the screen's values.
        answer("app/task/gather", "{\"data\":{\"taskName\":\"连续签到\",\"taskHint\":\"每天签到领通宝\",\"score\":100,"
                + "\"beginDate\":\"" + month + "-01 00:00:00\",\"endDate\":\"" + month + "-"
                + now.getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:59:59\",\"completeInfoList\":[],"
                + "\"condList\":[{\"compareData\":1,\"compareValue\":5},{\"compareData\":2,\"compareValue\":10}]}}");
        answer("app/task/dogather", "{\"status\":0,\"msg\":\"ok\"}");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertNotNull(request("GET\t/app/task/gather\tmodule_code=QD&process_code=LXQD\t"));

        activity.findViewById(R.id.tv_sign_in_immediately).performClick();
        assertNotNull(request("GET\t/app/task/dogather\tmodule_code=QD&process_code=LXQD\t"));
    }

    @Test
    public void pointsRecordListsEachChange() throws Exception {
        // The second record's score is the string -20. The list is expected to split it into the
        // sign "-" and the amount "20", each in its own TextView.
        answer("app/score/list", "{\"data\":[{\"description\":\"每日签到\",\"info_complete_time\":\"2026-12-14 09:00\",\"score\":\"+15\"},"
                + "{\"description\":\"兑换福利\",\"info_complete_time\":\"2026-12-13 10:00\",\"score\":\"-20\"}]}");
        TaskRecordActivity activity = Robolectric.buildActivity(TaskRecordActivity.class).setup().get();
        assertNotNull(request("GET\t/app/score/list"));
        View list = activity.findViewById(R.id.rv_task_record);
        // Under Robolectric the RecyclerView gets no size until it is measured and laid out, and
        // it binds no rows before that, so find would come back empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Index 1 is read as the second record, 兑换福利, in the order the answer gives.
        List<TextView> titles = find(list, R.id.integral_title, TextView.class);
        assertEquals("兑换福利", titles.get(1).getText().toString());
        assertEquals("-", find(list, R.id.integral_count_switch, TextView.class).get(1).getText().toString());
        assertEquals("20", find(list, R.id.integral_count, TextView.class).get(1).getText().toString());
    }

    @Test
    public void realPrizeDetailShownAndExchangeGoesOnToTheAddress() throws Exception {
        // The detail answer carries its data as a JSON string inside result, hence the doubled
        // escaping. This one is a real prize (realPrize 1) with two pictures.
        answer("app/welfare/detail", "{\"msg\":\"\",\"result\":\"{\\\"data\\\":{\\\"activityId\\\":\\\"a1\\\","
                + "\\\"activityPrizeId\\\":\\\"ap1\\\",\\\"prizeId\\\":\\\"p1\\\",\\\"name\\\":\\\"保温杯\\\","
                + "\\\"equalValue\\\":300,\\\"realPrize\\\":1,\\\"validate\\\":1,"
                + "\\\"pics\\\":[{\\\"url\\\":\\\"a.png\\\"},{\\\"url\\\":\\\"b.png\\\"}]}}\"}");
        answer("app/welfare/isPermitExchange", "{\"data\":{\"status\":\"0\",\"msg\":\"\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareDetailActivity.class)
                .putExtra(WelfareDetailActivity.PRIZE_ID, "p1");
        WelfareDetailActivity detail = Robolectric.buildActivity(WelfareDetailActivity.class, intent).setup().get();
        assertNotNull(request("GET\t/app/welfare/detail\tprizeId=p1\t"));
        assertEquals("保温杯", ((TextView) detail.findViewById(R.id.tv_welfare_detail_title)).getText().toString());
        RollPagerView banner = detail.findViewById(R.id.rpv_welfare_detail);
        // With two pictures the banner is expected to be auto-playing, and its pager to have moved
        // off item 0.
        assertTrue(banner.isPlaying());
        assertTrue(banner.getViewPager().getCurrentItem() > 0);

        // For a real prize the exchange click first calls isPermitExchange with all three ids. On
        // status "0" it starts WelfareAddressActivity rather than exchanging on the spot.
        detail.findViewById(R.id.tv_welfare_detail_exchange).performClick();
        assertNotNull(request("GET\t/app/welfare/isPermitExchange\tactivityId=a1&prizeId=p1&activityPrizeId=ap1\t"));
        assertEquals(WelfareAddressActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponPrizeAsksForTheCostAndShowsWhyTheExchangeWasRefused() throws Exception {
        // realPrize 0 marks a prize that is not a real one. For such a prize the click opens a
        // confirm dialog that states the cost, the equalValue of 50.
        answer("app/welfare/detail", "{\"msg\":\"\",\"result\":\"{\\\"data\\\":{\\\"activityId\\\":\\\"a2\\\","
                + "\\\"activityPrizeId\\\":\\\"ap2\\\",\\\"prizeId\\\":\\\"p2\\\",\\\"name\\\":\\\"10元券\\\","
                + "\\\"equalValue\\\":50,\\\"realPrize\\\":0,\\\"validate\\\":1}}\"}");
        // Status "1" is a refusal. Its msg, 通宝不足, is expected to appear in the newest dialog after
        // the exchange request.
        answer("app/welfare/exchange", "{\"data\":{\"status\":\"1\",\"msg\":\"通宝不足\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareDetailActivity.class)
                .putExtra(WelfareDetailActivity.PRIZE_ID, "p2");
        WelfareDetailActivity detail = Robolectric.buildActivity(WelfareDetailActivity.class, intent).setup().get();
        assertNotNull(request("GET\t/app/welfare/detail\tprizeId=p2\t"));
        detail.findViewById(R.id.tv_welfare_detail_exchange).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(1, texts(ask, "本次兑换需要使用50通宝").size());
        texts(ask, "确定").get(0).performClick();
        assertNotNull(request("GET\t/app/welfare/exchange\tactivityId=a2&prizeId=p2&activityPrizeId=ap2\t"));
        requests(2);
        assertEquals(1, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通宝不足").size());
    }

    @Test
    public void prizeFromTheExchangeListIsExchangedAndTheListReloads() throws Exception {
        // currentScore arrives as a string and is shown as 我的通宝：320. The single prize's name is
        // expected as the first row's title.
        answer("app/welfare/more", "{\"data\":{\"currentScore\":\"320\",\"activities\":[{\"prizes\":["
                + "{\"prizeId\":\"p3\",\"name\":\"20元券\",\"equalValue\":100,\"realValue\":\"20\"}]}]}}");
        answer("app/welfare/detail", "{\"msg\":\"\",\"result\":\"{\\\"data\\\":{\\\"activityId\\\":\\\"a3\\\","
                + "\\\"activityPrizeId\\\":\\\"ap3\\\",\\\"prizeId\\\":\\\"p3\\\",\\\"name\\\":\\\"20元券\\\","
                + "\\\"equalValue\\\":100,\\\"realPrize\\\":0,\\\"validate\\\":1}}\"}");
        answer("app/welfare/exchange", "{\"data\":{\"status\":\"0\",\"msg\":\"兑换成功\"}}");
        // The list screen is reached through HRouter: the router is initialised with RouterUtil's
        // register() and resolves the pointexchange URI from a blank host activity. The Intent the
        // host starts is then built into the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
        HRouter.Companion.getINSTANCE().transfer(host, Uri.parse("hysjt://native/page/core/pointexchange"), null, -1, null, null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The controller is kept so that the list screen can be destroyed at the end of the test.
        ActivityController<ExchangeListActivity> listScreen = Robolectric.buildActivity(ExchangeListActivity.class, opened).setup();
        ExchangeListActivity list = listScreen.get();
        assertNotNull(request("GET\t/app/welfare/more"));
        View rv = list.findViewById(R.id.rv_exchange_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("我的通宝：320", ((TextView) list.findViewById(R.id.tv_exchange_list_score)).getText().toString());
        assertEquals("20元券", find(rv, R.id.tv_goods_title, TextView.class).get(0).getText().toString());

        // Clicking a row's root view opens the detail for that row's prizeId, p3. The confirm
        // dialog then sends the exchange with a3, p3 and ap3 from the detail answer.
        find(rv, R.id.rl_root, View.class).get(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        WelfareDetailActivity detail = Robolectric.buildActivity(WelfareDetailActivity.class, intent).setup().get();
        assertNotNull(request("GET\t/app/welfare/detail\tprizeId=p3\t"));
        detail.findViewById(R.id.tv_welfare_detail_exchange).performClick();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").get(0).performClick();
        assertNotNull(request("GET\t/app/welfare/exchange\tactivityId=a3&prizeId=p3&activityPrizeId=ap3\t"));
        // read again (detail screens that other tests left open may exchange too)
        assertTrue(requests(4).stream().filter(l -> l.startsWith("GET\t/app/welfare/more\t")).count() >= 2);
        // Destroyed so that this list screen does not stay alive into later tests, where exchanges
        // from other screens could make it reload.
        listScreen.destroy();
    }

    /**
     * Builds on find with View.NO_ID and keeps only the TextViews that are visible and whose text
     * equals the given string exactly. contentEquals compares the CharSequence, so styled text
     * still matches. An empty result means nothing matched, and get(0) on it throws.
     */
    private static List<TextView> texts(View root, String text) {
        List<TextView> out = find(root, View.NO_ID, TextView.class);
        out.removeIf(t -> t.getVisibility() != View.VISIBLE || !text.contentEquals(t.getText()));
        return out;
    }
}
