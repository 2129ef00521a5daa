/*
 * Builds a dialog that cannot be cancelled, with one visible button, and shows it from the
 * constructor. That button dismisses the dialog and then signs out through LogoutUtil, passing the
 * application. isShowing reports false when the constructor returned early and no dialog was
 * built.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;

/**
 * Tells the user why the session ended (identity changed, account removed) and signs out when
 * confirmed. It shows itself when built; back and outside taps cannot close it.
 */
public class LogoutDialog {
    /**
     * Stays null when the constructor returned early; isShowing checks for that.
     */
    private CommonDialog dialog;

    public LogoutDialog(Activity activity, String message) {
        // No window is attached to an activity that is missing or already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new CommonDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(message);
        // The sure button is hidden and its handler is empty; the cancel button, relabelled, acts
        // as the confirm action, so the logout lives in onDialogClickCancel.
        dialog.setBtnSureVisible(View.GONE);
        dialog.setBtnCancelText("确定");
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
            }

            @Override
            public void onDialogClickCancel() {
                dialog.dismiss();
                // Runs after dismiss and uses the application, not the activity, as its context.
                LogoutUtil.logout(HyApplicationContext.getApplication());
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
