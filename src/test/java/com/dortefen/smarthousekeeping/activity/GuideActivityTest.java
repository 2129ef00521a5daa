/*
 * Runs GuideActivity, the manifest's launcher, in three starting states. The first is a first
 * start, where the privacy dialog is accepted. The second is a first start where the dialog is
 * refused. The third is a signed-in user who consented earlier. The next screen is read from the
 * application's started-activity queue and compared by class name with the constants LogoutUtil
 * and AdUtil expose.
 */
package com.dortefen.smarthousekeeping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.utils.SpUtils;
import com.utils.UserUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.ui.dialog.PrivacyAlertDialog;
import com.dortefen.smarthousekeeping.utils.AdUtil;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: privacy dialog on first start, then the login choice or, signed in, the home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideActivityTest {

    /**
     * The Robolectric application is shared by the tests. Its shared-preference state is read back
     * to check whether consent was recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the SDK account property and logs out, so a sign-in made by one test does not carry
     * into the next.
     */
    @After
    public void tearDown() {
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        LoginClient.logoutAccount();
    }

    @Test
    public void firstStartAsksForPrivacyConsentThenOpensTheLoginChoice() {
        // Resolving a MAIN/LAUNCHER intent limited to this package proves the manifest points at
        // GuideActivity, rather than the test merely assuming it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(GuideActivity.class.getName(), launcher.activityInfo.name);

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, main).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAlertDialog);
        assertTrue(dialog.isShowing());

        // Accepting must record consent, dismiss the dialog, start the login choice and finish the
        // launcher. The asserts below check all four.
        dialog.findViewById(R.id.tv_agree_protocol).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(SpUtils.getShowedPrivacyDialog(app));
        assertEquals(LogoutUtil.LOGIN_CHOICE,
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.get().isFinishing());
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_protocol).performClick();

        assertFalse(SpUtils.getShowedPrivacyDialog(app));
        // No next activity was started, so refusing leaves nothing behind the closing launcher.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(guide.isFinishing());
        // The next start asks again.
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignedInUserGoesStraightToTheHome() {
        SpUtils.setShowedPrivacyDialog(app, true);
        // The SDK signs in as this account on launch. The same id is then stored and validated in
        // UserUtils, matching the state a real earlier sign-in leaves.
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        UserUtils.setUserId(app, "10001");
        UserUtils.hasValidate(app);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        assertEquals(AdUtil.HOME_PAGE, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Once the sign-in SDK has lost its ticket, the user signs in again.
        LoginClient.logoutAccount();
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(LogoutUtil.LOGIN_CHOICE,
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
