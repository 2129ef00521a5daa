/*
 * Checks that LoginBaseActivity sets FLAG_SECURE on its window. It also checks that the activity
 * finishes when LoginClient logs the account out, but only while it is still alive.
 */
package com.dortefen.loginsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginSdkScreensTest {

    /**
     * Clears the account property and logs out, so sign-in state left by one test does not carry
     * into the next.
     */
    @After
    public void tearDown() {
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        LoginClient.logoutAccount();
    }

    /** A sign-in screen is secure, and it closes when the account logs out; once destroyed it no longer listens. */
    @Test
    public void signInScreenClosesOnLogout() {
        ActivityController<LoginBaseActivity> controller = Robolectric.buildActivity(LoginBaseActivity.class).setup();
        LoginBaseActivity activity = controller.get();
        // FLAG_SECURE is a bit in the window flags, so the test masks it out rather than comparing
        // the whole flags value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertFalse(activity.isFinishing());

        LoginClient.logoutAccount();
        assertTrue(activity.isFinishing());

        // Destroyed before the logout, this instance must have stopped listening; otherwise
        // logoutAccount would call finish on a dead activity.
        ActivityController<LoginBaseActivity> second = Robolectric.buildActivity(LoginBaseActivity.class).setup();
        second.pause().stop().destroy();
        LoginClient.logoutAccount();
        assertFalse(second.get().isFinishing());
    }
}
