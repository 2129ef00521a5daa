/*
 * Drives the grabbed-order list and the phone binding screens against StandInServer. Each test
 * writes JSON answers into a temporary folder, where a request path maps to a file, and swaps
 * answers between steps by rewriting the same file. setUp points requests at the server through
 * ServerRedirect.PROPERTY and initialises HyApplicationContext and OkHttpUtils before any activity
 * is built. Responses arrive off the main thread, so await drains the main looper repeatedly, and
 * requests() reads the server's log to check the query parameters that were sent.
 */
package com.ixralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.ixralia.activity.GrabAndOrderActivity;
import com.ixralia.activity.GrabOrderDetailActivity;
import com.ixralia.activity.OrderBindPhoneActivity;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.view.xrecyclerview.XRecyclerView;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The grabbed-order list and the phone binding, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabbedOrdersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        // Set before any activity is built, since the screens request data as soon as they start.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        OkHttpUtils.init(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    private void answer(String path, String json) throws Exception {
        // For example, answer("app/bidorder/list", …) writes answers/app/bidorder/list.json;
        // parent folders are created for nested paths.
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * page(0, 2) yields {"status":"0","data":[{"id":"0",…},{"id":"1",…}]}: ids run from `from`
     * upwards, each title is the fixed prefix plus the id, and a comma comes before every item but
     * the first.
     */
    private static String page(int from, int count) {
        StringBuilder json = new StringBuilder("{\"status\":\"0\",\"data\":[");
        for (int i = from; i < from + count; i++) {
            json.append(i == from ? "" : ",").append("{\"id\":\"").append(i).append("\",\"title\":\"订单 ").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms; the final assertion fails the test if the condition never
        // held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String requests() throws Exception {
        // Returns the whole log; callers that need only the newer requests keep an earlier length
        // and take a substring from it.
        return new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void orderListPagesAndOpensDetail() throws Exception {
        answer("app/bidorder/list", page(0, 10));
        GrabAndOrderActivity activity = Robolectric.buildActivity(GrabAndOrderActivity.class).setup().get();
        XRecyclerView list = activity.findViewById(R.id.xrv_order_list);
        await(() -> list.getOriginalAdapter() != null && list.getOriginalAdapter().getItemCount() == 10);

        // A short second page is the last one.
        answer("app/bidorder/list", page(10, 3));
        // Scrolling to the last row and then reporting an idle scroll state is what makes the list
        // load the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 10 + 3 = 13 items, and because the second page holds fewer than the page size of 10, the
        // list marks that there is no more.
        await(() -> list.getOriginalAdapter().getItemCount() == 13);
        assertTrue(list.isNoMore());
        String log = requests();
        // Pages are numbered from 1, and type, state and pageSize stay fixed between pages.
        assertTrue(log, log.contains("pageNum=1&pageSize=10&type=1&state=0"));
        assertTrue(log, log.contains("pageNum=2&pageSize=10&type=1&state=0"));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first order (id "0") sits at getHeadersCount() + 1, one row after the headers that
        // are counted.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(list.getHeadersCount() + 1);
        first.itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0", detail.getStringExtra("orderId"));
    }

    @Test
    public void resumingAfterPagingLoadsTheFirstPageAgain() throws Exception {
        answer("app/bidorder/list", page(0, 10));
        ActivityController<GrabAndOrderActivity> controller = Robolectric.buildActivity(GrabAndOrderActivity.class).setup();
        XRecyclerView list = controller.get().findViewById(R.id.xrv_order_list);
        await(() -> list.getOriginalAdapter() != null && list.getOriginalAdapter().getItemCount() == 10);
        answer("app/bidorder/list", page(10, 3));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> list.getOriginalAdapter().getItemCount() == 13);

        answer("app/bidorder/list", page(0, 10));
        // The log length before resuming marks where the new requests start.
        int before = requests().length();
        // Pausing and resuming reloads page 1, replacing the 13 items with the fresh 10.
        controller.pause().resume();
        await(() -> list.getOriginalAdapter().getItemCount() == 10);
        String log = requests().substring(before);
        assertTrue(log, log.contains("pageNum=1&pageSize=10&type=1&state=0"));
        // As with the first item, order 9 (the tenth) sits at getHeadersCount() + 10.
        list.scrollToPosition(list.getHeadersCount() + 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单 9", ((TextView) list.findViewHolderForAdapterPosition(list.getHeadersCount() + 10)
                .itemView.findViewById(R.id.tv_order_title)).getText().toString());
    }

    @Test
    public void failedAndEmptyListsShowTheEmptyView() throws Exception {
        // No answer: the request fails and the empty view shows; tapping it loads again.
        GrabAndOrderActivity activity = Robolectric.buildActivity(GrabAndOrderActivity.class).setup().get();
        // With no answer file, the request fails, and the empty view shows.
        View empty = activity.findViewById(R.id.layout_no_data);
        await(() -> empty.getVisibility() == View.VISIBLE);

        answer("app/bidorder/list", page(0, 2));
        empty.performClick();
        XRecyclerView list = activity.findViewById(R.id.xrv_order_list);
        await(() -> list.getOriginalAdapter().getItemCount() == 2);
        // Once items load, the empty view is hidden again.
        assertEquals(View.GONE, empty.getVisibility());

        // A successful answer with an empty data array also brings back the empty view, with the
        // no-orders text.
        answer("app/bidorder/list", "{\"status\":\"0\",\"data\":[]}");
        list.refresh();
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无已抢到的订单,\n去抢单页等等新订单吧！",
                ((TextView) activity.findViewById(R.id.tv_no_orders)).getText().toString());
    }

    @Test
    public void bindPhoneCodeTimerAndSubmit() throws Exception {
        answer("app/ixralia/verifyphone/render",
                "{\"data\":{\"phone\":\"13812345678\",\"contents\":[\"绑定后才能抢单\",\"验证码60秒内有效\"]}}");
        OrderBindPhoneActivity activity = Robolectric.buildActivity(OrderBindPhoneActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_bind_phone_num);
        // The phone from the answer is shown in 3-4-4 groups: 13812345678 becomes "138 1234 5678".
        await(() -> "138 1234 5678".equals(phone.getText().toString()));
        RecyclerView explain = activity.findViewById(R.id.rv_bind_phone_explain);
        assertEquals(2, explain.getAdapter().getItemCount());

        TextView getCode = activity.findViewById(R.id.tv_bind_get_verification);
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown starts at 60 s, and the button stops taking clicks while it runs.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", getCode.getText().toString());
        // 30 + 31 = 61 seconds of looper time have passed, so the countdown has ended and the
        // button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        await(() -> {
            try {
                // The code request sends the digits without the display spaces; a failed log read
                // counts as not yet sent.
                return requests().contains("/app/global/sendcode\tphone=13812345678");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void bindPhoneOpensWithAnEmptyPhoneLeftEmpty() throws Exception {
        // With an empty phone in the answer, the field stays empty and the screen stays open.
        answer("app/ixralia/verifyphone/render",
                "{\"data\":{\"phone\":\"\",\"contents\":[\"绑定后才能抢单\",\"验证码60秒内有效\"]}}");
        OrderBindPhoneActivity activity = Robolectric.buildActivity(OrderBindPhoneActivity.class).setup().get();
        RecyclerView explain = activity.findViewById(R.id.rv_bind_phone_explain);
        await(() -> explain.getAdapter().getItemCount() == 2);
        // An extra drain so that any UI work queued after the list update runs before the field is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = activity.findViewById(R.id.et_bind_phone_num);
        assertEquals("", phone.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
