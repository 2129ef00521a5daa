/*
 * Routes calls through the system dialer or through the countdown dialog. With ACTION_DIAL the
 * user still presses call, so no CALL_PHONE permission is used here.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.view.dialog.CallPhoneCountDownDialog;

/**
 * Hands a number to the phone's dialer.
 */
public class PhoneCallUtils {

    public static void call(Context context, String phone) {
        // The number is appended after "tel:" unchanged; a null phone yields the URI text
        // "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fetches the relay number for the opportunity and shows it with its countdown; the dialog dials it.
     */
    public static void requestAndCall(Activity activity, String boId) {
        // The dialog is built with an empty third argument, and getPhoneNumber starts the lookup.
        new CallPhoneCountDownDialog(activity, boId, "").getPhoneNumber();
    }
}
