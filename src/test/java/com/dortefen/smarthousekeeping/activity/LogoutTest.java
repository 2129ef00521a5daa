/*
 * Drives the sign-out path under Robolectric. The test signs the user in to the login SDK, the
 * user store and the chat client, then builds a bare host activity. It confirms the sign-out
 * dialog by tapping the view that shows its confirm text. It then checks that all three sign-ins
 * are gone and that the next started activity is the login choice on a cleared task. The account
 * system property set for the SDK is cleared after each test, so it cannot reach later tests.
 */
package com.dortefen.smarthousekeeping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.common.gmacs.core.WChatClient;
import com.utils.UserUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.ui.dialog.LogoutDialog;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Logout from the "please sign in again" dialog returns to the login choice, signed out everywhere. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the account id set in the test never reaches a
        // later test in the same JVM.
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
    }

    @Test
    public void confirmingTheLogoutDialogSignsOutAndShowsTheLoginChoice() {
        Application app = RuntimeEnvironment.getApplication();
        // The dialog and the logout reach the application through HyApplicationContext, so it is
        // set before anything else is built.
        HyApplicationContext.setApplication(app);
        // Three separate sign-ins are set up, one for each store the assertions below check, so
        // each assertion passes only if the logout cleared that store.
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        UserUtils.setUserId(app, "10001");
        WChatClient.at(0).login("10001", 2, "im-token");
        // A plain Activity is enough to host the dialog; setup() takes it to resumed so a dialog
        // can be shown on it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // The instance is not kept: building it is expected to show the dialog, which is then
        // fetched through ShadowDialog.getLatestDialog().
        new LogoutDialog(screen, "身份变更，请重新登录");
        // The confirm button is found by its visible text rather than an id, by walking the
        // dialog's whole view tree.
        TextView ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ok.performClick();

        assertFalse(LoginClient.isLogin(app));
        assertEquals("", UserUtils.getUserId(app));
        assertFalse(WChatClient.at(0).isLoggedIn());
        // The started intent is taken from the application's queue. FLAG_ACTIVITY_CLEAR_TASK is
        // checked so the earlier screens are not left under the login choice.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoutUtil.LOGIN_CHOICE, next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals text; returns
     * null when none matches. contentEquals compares the CharSequence from getText directly, so
     * styled text matches too.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
