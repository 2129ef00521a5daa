/*
 * Sets its texts and button handling in the constructor. The sure button records agreement and the
 * protocol flag and then closes the dialog, while cancel only closes it.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.db.sp.JSPrefersUtil;
import com.view.commonview.CommonDialog;

/**
 * Tells the merchant, before the first call to a customer, that the call goes through a relay
 * number. Confirming stores the phone-protocol flag "1" (so later calls start at once); the
 * listener runs when the dialog closes after the confirmation.
 */
public class CallPhoneAlertDialog extends CommonDialog {

    /**
     * Stays false after any close other than the sure button, so only a confirmed close reaches
     * the caller.
     */
    private boolean agreed;

    public CallPhoneAlertDialog(final Context context) {
        super(context);
        setTitle("温馨提示");
        setContent("为保护双方隐私，通话将通过平台转接号码接通，通话可能会被录音。");
        setBtnSureText("同意并拨打");
        setBtnCancelText("取消");
        setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                agreed = true;
                // Written before dismiss, so the flag is already stored when the dismiss listener
                // runs.
                JSPrefersUtil.getInstance(context).jsCacheSet("phone_protocol_flag", "1");
                dismiss();
            }

            @Override
            public void onDialogClickCancel() {
                dismiss();
            }
        });
    }

    public void setOnDismissListener(final OnDialogListener listener) {
        // Calls the platform overload that takes a DialogInterface.OnDismissListener, not this
        // method itself, and replaces any dismiss listener set earlier.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (agreed && listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public interface OnDialogListener {
        void onDismiss();
    }
}
