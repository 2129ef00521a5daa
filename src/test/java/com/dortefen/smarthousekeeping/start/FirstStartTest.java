/*
 * Follows the first launch: the launcher intent starts GuideActivity, which shows
 * PrivacyAlertDialog, and agreeing starts ChooseToLoginOrRegisterActivity. ContextManager's app
 * context is the probe for SDK setup. It stays something other than the app while the dialog shows
 * and right after consent, and becomes the app only once the next screen has been created.
 */
package com.dortefen.smarthousekeeping.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.dortefen.mapcore.utils.ContextManager;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.ChooseToLoginOrRegisterActivity;
import com.dortefen.smarthousekeeping.activity.GuideActivity;
import com.dortefen.smarthousekeeping.application.HyApplicationLike;
import com.dortefen.smarthousekeeping.ui.dialog.PrivacyAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tinker.application.HyApplication;

/**
 * The first start from the manifest's Application: the launcher asks for consent, and the SDKs are
 * set up on the first screen created after it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void consentThenTheSdksAreSetUpOnTheLoginChoice() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the manifest's Application, and HyApplicationLike must wrap that same
        // instance.
        assertTrue(app instanceof HyApplication);
        assertSame(app, HyApplicationLike.getHyApplicationLike().getApplication());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, which is when the dialog
        // appears.
        Robolectric.buildActivity(GuideActivity.class, launch).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAlertDialog && dialog.isShowing());
        // initConfig waits for consent: the map SDK's context, its first step, is not this app's.
        assertNotSame(app, ContextManager.getInstance().getAppContext());

        dialog.findViewById(R.id.tv_agree_protocol).performClick();
        Intent choice = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseToLoginOrRegisterActivity.class.getName(), choice.getComponent().getClassName());
        // Consent alone does not set up the SDKs: the started activity has not been created yet.
        assertNotSame(app, ContextManager.getInstance().getAppContext());

        Robolectric.buildActivity(ChooseToLoginOrRegisterActivity.class, choice).setup();
        assertSame(app, ContextManager.getInstance().getAppContext());
        // The current activity is compared by class name and must be the screen just created.
        assertEquals(ChooseToLoginOrRegisterActivity.class.getName(),
                HyApplicationLike.getHyApplicationLike().getCurrentActivity());
    }
}
