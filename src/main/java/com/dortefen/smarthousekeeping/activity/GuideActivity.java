/*
 * On every launch the privacy flag decides the path. If the dialog was already shown, next() runs
 * at once; otherwise the dialog's confirm leads to next() and its dismiss ends the activity.
 * next() uses isSignedIn, a static check that takes any Context, to choose between the ad jump and
 * the login choice screen.
 */
package com.dortefen.smarthousekeeping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.utils.SpUtils;
import com.utils.UserUtils;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.ui.dialog.PrivacyAlertDialog;
import com.dortefen.smarthousekeeping.utils.AdUtil;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;

/**
 * 启动页: the launcher. Shows the privacy dialog until it is accepted; then opens the home screen
 * when a user is signed in, else the login choice.
 */
public class GuideActivity extends BaseActivity<BaseModel> {

    /** The sign-in SDK's ticket domain; the stand-in SDK answers the same ticket for every domain. */
    private static final String PPU_DOMAIN = ".merchant.example";

    /**
     * Only created on the path where the privacy flag is not yet set; it stays null when the flag
     * skips the dialog.
     */
    private PrivacyAlertDialog privacyAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Returning here means the dialog is never built or shown once the flag is set.
        if (SpUtils.getShowedPrivacyDialog(this)) {
            next();
            return;
        }
        privacyAlertDialog = new PrivacyAlertDialog(this);
        privacyAlertDialog.setOnDismissListener(new PrivacyAlertDialog.OnDialogListener() {
            @Override
            public void onConfirmClick() {
                next();
            }

            @Override
            public void onDismiss() {
                // Not agreed: the app cannot be used, so it closes.
                finish();
            }
        });
        privacyAlertDialog.show();
    }

    /**
     * Signed in when the app holds a validated user id and the sign-in SDK still has its ticket.
     */
    public static boolean isSignedIn(Context context) {
        // All three checks must hold, and the && order means the SDK ticket is only looked up
        // after a non-empty user id has passed UserUtils.isValidate.
        return !TextUtils.isEmpty(UserUtils.getUserId(context))
                && UserUtils.isValidate(context)
                && !TextUtils.isEmpty(LoginClient.getTicket(context.getApplicationContext(), PPU_DOMAIN, "PPU"));
    }

    private void next() {
        if (isSignedIn(this)) {
            AdUtil.adJump(this);
        } else {
            // The login choice page is opened by the class name held in LogoutUtil, and finishing
            // here keeps back from returning to the launcher.
            startActivity(new Intent().setClassName(this, LogoutUtil.LOGIN_CHOICE));
            finish();
        }
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
