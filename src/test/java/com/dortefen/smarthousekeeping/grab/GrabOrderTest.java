/*
 * Tests GrabOrderManager's queue of grab orders and the GrabBottomOrderActivity popup that shows
 * them as cards, under Robolectric. setUp gives the manager the popup's class name, which is the
 * activity it starts for the first order. The tests take that Intent from the shadow application
 * and build the activity from it themselves. The default time zone is moved so that local time is
 * near noon, because only orders dated today are shown, and orders a few minutes ahead or behind
 * must not cross midnight. tearDown restores the zone and disposes of the manager's view, because
 * the instance from getInstance is shared by all tests. One test follows the full path from a push
 * message through the push SDK to a POST grab request against a MockWebServer.
 */
package com.dortefen.smarthousekeeping.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderBean;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderContentBean;
import com.dortefen.smarthousekeeping.grab.manager.GrabOrderManager;
import com.dortefen.smarthousekeeping.grab.ui.activity.GrabBottomOrderActivity;
import com.dortefen.smarthousekeeping.grab.ui.dialog.GrabOrderSuccessDialog;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.WPushInitUtils;
import com.dortefen.wbpush.PushTest;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Grab orders pushed to GrabOrderManager and shown as cards in the bottom popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabOrderTest {

    private Application app;
    /**
     * Kept so that tearDown can put back the zone that setUp replaces.
     */
    private TimeZone defaultZone;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        UIKitEnvi.initialize(app);
        // The class name given here is the one the manager starts when an order arrives and no
        // popup is open.
        GrabOrderManager.getInstance().init(app, GrabBottomOrderActivity.class.getName());
        // The voice prompt plays the silent asset; the shadow player needs to be told it is media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Only orders of the day count, so the clock is read in a zone where it is now about noon:
        // an order due in ten minutes is then always today's.
        defaultZone = TimeZone.getDefault();
        // Whole hours since the epoch, modulo 24, give the current UTC hour. At 05:xx UTC utcHour
        // is 5, so the zone becomes "GMT+07:00" and local time is 12:xx. At 20:xx UTC it becomes
        // "GMT-08:00". The offset ranges from -11 to +12, and %+03d always prints a sign and two
        // digits.
        long utcHour = System.currentTimeMillis() / 3_600_000L % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
    }

    @After
    public void tearDown() {
        // The manager instance outlives each test, so its view is released here. Otherwise the
        // next test's first order might not start a popup.
        GrabOrderManager.getInstance().disposeView(null);
        // Only the grab test sets this property, but it is cleared after every test.
        System.clearProperty(ServerRedirect.PROPERTY);
        TimeZone.setDefault(defaultZone);
    }

    /**
     * Builds an order with one content row. date is the due time in epoch milliseconds, and the
     * tests use isCountDown 1 for cards that count down to that time.
     */
    private static GrabOrderBean order(String id, long date, int isCountDown) {
        GrabOrderBean bean = new GrabOrderBean();
        bean.setId(id);
        bean.setDate(date);
        bean.setIsCountDown(isCountDown);
        bean.setTitle("保洁 " + id);
        bean.setTopTitle("您的待抢订单");
        GrabOrderContentBean row = new GrabOrderContentBean();
        row.setTitle("地址");
        row.setTitleColor("#999999");
        row.setDesc("朝阳区");
        row.setDescColor("#333333");
        bean.setList(Collections.singletonList(row));
        return bean;
    }

    /**
     * Polls for up to 300 rounds of 10 ms, about three seconds, then asserts the condition, so a
     * timeout fails the test right here.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int seconds(TextView timing) {
        // Keeps only the digits, so "剩余57秒" gives 57. Text with no digits, such as "已过期", would
        // throw here, so this is called only after the text has matched the countdown pattern.
        return Integer.parseInt(timing.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void pushedOrderShowsItsCardAndCountsDown() throws Exception {
        // The first order, due in 58 seconds, makes the manager start the popup activity.
        GrabOrderManager.getInstance().addOrder(order("o1", System.currentTimeMillis() + 58_000, 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabBottomOrderActivity.class.getName(), started.getComponent().getClassName());
        GrabBottomOrderActivity activity = Robolectric.buildActivity(GrabBottomOrderActivity.class, started).setup().get();
        // Idling lets the card render and its timer tick start.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("保洁 o1", ((TextView) activity.findViewById(R.id.iv_grab_order_title)).getText().toString());
        // The progress text shows the position and the total, here 1 of 1.
        assertEquals("您的待抢订单（1/1）", ((TextView) activity.findViewById(R.id.tv_bottom_order_progress)).getText().toString());
        TextView timing = activity.findViewById(R.id.iv_grab_order_timing);
        await(() -> timing.getText().toString().matches("剩余\\d+秒"));
        int left = seconds(timing);
        // Waiting for a lower number shows that the timer keeps running, not just that it drew
        // once.
        await(() -> seconds(timing) < left);

        // A second order arrives while the popup is open; it does not start a second popup.
        GrabOrderManager.getInstance().addOrder(order("o2", System.currentTimeMillis() + 600_000, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the second order started no activity. It only updated the open popup.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The total grows to 2 while the first card stays shown.
        assertEquals("您的待抢订单（1/2）", ((TextView) activity.findViewById(R.id.tv_bottom_order_progress)).getText().toString());

        assertFalse(activity.isFinishing());
    }

    @Test
    public void grabPushShowsTheOrderCardAndGrabGrabsIt() throws Exception {
        // one server for the push server (encrypted) and the grab request
        MockWebServer server = new MockWebServer();
        // The dispatcher runs on the server's threads while the test reads the list, hence a
        // thread-safe list.
        List<String> grabs = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The grab request records its form body and is answered as a successful grab with
                // a title.
                if (request.getPath().startsWith("/app/order/bidding")) {
                    grabs.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"data\":{\"state\":1,\"title\":\"抢单成功\"}}");
                }
                // Every other path is treated as the push server. Its replies are encrypted, and
                // the device id path also returns a device id.
                return new MockResponse().setBody(PushTest.encrypt(request.getPath().endsWith("/device/id")
                        ? "{\"msgcode\":\"0\",\"devid\":\"DEV-2\",\"push\":[]}" : "{\"msgcode\":\"0\"}"));
            }
        });
        server.start();
        try {
            // Requests to the app's hosts are redirected to this local server, including the
            // bidding URL inside the order's action.
            System.setProperty(ServerRedirect.PROPERTY, "http://127.0.0.1:" + server.getPort());
            shadowOf(app).grantPermissions("android.permission.INTERNET");
            OkHttpUtils.init(app);
            HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
            // the push SDK as the app starts it, with no state left by another test
            PushTest.resetPush();
            new WPushInitUtils(app);
            // At least two requests show that the push SDK got past its first call to the server.
            await(() -> server.getRequestCount() > 1);

            // The action carries the HTTP method, the URL-encoded target and URL-encoded JSON
            // params. The params reach the server as the form body orderId=g1.
            JSONObject order = new JSONObject().put("id", "g1").put("date", System.currentTimeMillis() + 600_000)
                    .put("isCountDown", 1).put("title", "保洁 g1").put("topTitle", "您的待抢订单")
                    .put("list", new JSONArray().put(new JSONObject().put("title", "地址").put("titleColor", "#999999")
                            .put("desc", "朝阳区").put("descColor", "#333333")))
                    .put("grabButton", new JSONObject().put("title", "抢单"))
                    .put("action", "hysjt://native/func/core/grabOrder?type=POST&url="
                            + URLEncoder.encode("https://app.example/app/order/bidding", "utf-8")
                            + "&params=" + URLEncoder.encode("{\"orderId\":\"g1\"}", "utf-8"));
            // The order travels as a JSON string under "customer", wrapped in the push content.
            JSONObject content = new JSONObject().put("msgid", "grab-1").put("passthrough", false)
                    .put("customer", order.toString());
            // custom holds custom_content as a string, not as a nested object.
            PushAgent.getInstance(app).deliver(new UMessage(new JSONObject().put("custom",
                    new JSONObject().put("custom_content", content).toString())));
            // Each poll also moves the main looper's clock ahead by one second, so delayed
            // callbacks come due.
            await(() -> {
                // the push SDK spaces its callbacks up to 10 s apart
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return shadowOf(app).peekNextStartedActivity() != null;
            });
            GrabBottomOrderActivity popup = Robolectric.buildActivity(GrabBottomOrderActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("保洁 g1", ((TextView) popup.findViewById(R.id.iv_grab_order_title)).getText().toString());
            TextView grab = popup.findViewById(R.id.iv_grab_order_button);
            // The button text comes from grabButton.title and is waited for before clicking.
            await(() -> "抢单".contentEquals(grab.getText()));
            grab.performClick();
            // The click sends the POST, and the success answer opens GrabOrderSuccessDialog with
            // the answer's title.
            await(() -> ShadowDialog.getLatestDialog() instanceof GrabOrderSuccessDialog);
            assertEquals("抢单成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_grab_success_title)).getText().toString());
            // Exactly one grab request was sent, and its body holds the order id.
            assertEquals("[orderId=g1]", grabs.toString());
        } finally {
            // The server is shut down even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void staleAndExpiredOrders() throws Exception {
        // Only today's orders are taken.
        GrabOrderManager.getInstance().addOrder(order("old", System.currentTimeMillis() - 86_400_000L, 1));
        // An order dated yesterday is dropped, so no popup is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Due one second ago, the order is still today's, because the clock is near noon, but it
        // is already past due.
        GrabOrderBean late = order("late", System.currentTimeMillis() - 1000, 1);
        GrabOrderManager.getInstance().addOrder(late);
        GrabBottomOrderActivity activity = Robolectric.buildActivity(GrabBottomOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView timing = activity.findViewById(R.id.iv_grab_order_timing);
        await(() -> "已过期".equals(timing.getText().toString()));
        TextView button = activity.findViewById(R.id.iv_grab_order_button);
        assertEquals("已过期", button.getText().toString());
        // An expired card shows "已过期" on its button and cannot be clicked.
        assertFalse(button.isEnabled());

        // Removing the last order closes the popup.
        GrabOrderManager.getInstance().deleteOrder(late);
        // The popup finishes as soon as its last order is deleted.
        assertTrue(activity.isFinishing());
    }
}
