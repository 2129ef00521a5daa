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

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderBean;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderContentBean;
import com.dortefen.smarthousekeeping.grab.manager.GrabOrderManager;
import com.dortefen.smarthousekeeping.grab.ui.activity.GrabBottomOrderActivity;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Grab orders pushed to GrabOrderManager and shown as cards in the bottom popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabOrderTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        UIKitEnvi.initialize(app);
        GrabOrderManager.getInstance().init(app, GrabBottomOrderActivity.class.getName());
        // The voice prompt plays the silent asset; the shadow player needs to be told it is media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        GrabOrderManager.getInstance().disposeView(null);
    }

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

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int seconds(TextView timing) {
        return Integer.parseInt(timing.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void pushedOrderShowsItsCardAndCountsDown() throws Exception {
        GrabOrderManager.getInstance().addOrder(order("o1", System.currentTimeMillis() + 58_000, 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabBottomOrderActivity.class.getName(), started.getComponent().getClassName());
        GrabBottomOrderActivity activity = Robolectric.buildActivity(GrabBottomOrderActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("保洁 o1", ((TextView) activity.findViewById(R.id.iv_grab_order_title)).getText().toString());
        assertEquals("您的待抢订单（1/1）", ((TextView) activity.findViewById(R.id.tv_bottom_order_progress)).getText().toString());
        TextView timing = activity.findViewById(R.id.iv_grab_order_timing);
        await(() -> timing.getText().toString().matches("剩余\\d+秒"));
        int left = seconds(timing);
        await(() -> seconds(timing) < left);

        // A second order arrives while the popup is open; it does not start a second popup.
        GrabOrderManager.getInstance().addOrder(order("o2", System.currentTimeMillis() + 600_000, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("您的待抢订单（1/2）", ((TextView) activity.findViewById(R.id.tv_bottom_order_progress)).getText().toString());

        assertFalse(activity.isFinishing());
    }

    @Test
    public void staleAndExpiredOrders() throws Exception {
        // Only today's orders are taken.
        GrabOrderManager.getInstance().addOrder(order("old", System.currentTimeMillis() - 86_400_000L, 1));
        assertNull(shadowOf(app).getNextStartedActivity());

        GrabOrderBean late = order("late", System.currentTimeMillis() - 1000, 1);
        GrabOrderManager.getInstance().addOrder(late);
        GrabBottomOrderActivity activity = Robolectric.buildActivity(GrabBottomOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView timing = activity.findViewById(R.id.iv_grab_order_timing);
        await(() -> "已过期".equals(timing.getText().toString()));
        TextView button = activity.findViewById(R.id.iv_grab_order_button);
        assertEquals("已过期", button.getText().toString());
        assertFalse(button.isEnabled());

        // Removing the last order closes the popup.
        GrabOrderManager.getInstance().deleteOrder(late);
        assertTrue(activity.isFinishing());
    }
}
