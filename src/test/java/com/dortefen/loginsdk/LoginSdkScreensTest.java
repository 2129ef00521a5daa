package com.dortefen.loginsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.dortefen.loginsdk.actionlog.ActionLogManager;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.thread.LoginHandlerThreads;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginSdkScreensTest {

    @After
    public void tearDown() {
        ActionLogManager.getInstance().setLoginAction(null);
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        LoginClient.logoutAccount();
    }

    /** A sign-in screen is secure, and it closes when the account logs out; once destroyed it no longer listens. */
    @Test
    public void signInScreenClosesOnLogout() {
        ActivityController<LoginBaseActivity> controller = Robolectric.buildActivity(LoginBaseActivity.class).setup();
        LoginBaseActivity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertFalse(activity.isFinishing());

        LoginClient.logoutAccount();
        assertTrue(activity.isFinishing());

        ActivityController<LoginBaseActivity> second = Robolectric.buildActivity(LoginBaseActivity.class).setup();
        second.pause().stop().destroy();
        LoginClient.logoutAccount();
        assertFalse(second.get().isFinishing());
    }

    /** The SDK's action log reaches the app's sink on the SDK thread, with its arguments; with no sink it is dropped. */
    @Test
    public void actionLogIsRelayedToTheRegisteredSink() {
        ActionLogManager.getInstance().writeActionLog("login", "dropped");
        shadowOf(LoginHandlerThreads.getHandlerThread().getLooper()).idle();
        List<String[]> seen = new ArrayList<>();
        ActionLogManager.getInstance().setLoginAction((control, info, args) -> {
            List<String> line = new ArrayList<>();
            line.add(control);
            line.add(info);
            for (String a : args) {
                line.add(a);
            }
            seen.add(line.toArray(new String[0]));
        });
        ActionLogManager.getInstance().writeActionLog("login", "click", "phone", "1");
        shadowOf(LoginHandlerThreads.getHandlerThread().getLooper()).idle();

        assertEquals(1, seen.size());
        assertArrayEquals(new String[]{"login", "click", "phone", "1"}, seen.get(0));
    }
}
