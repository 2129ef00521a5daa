package com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a number to the phone's dialer.
 */
public class PhoneCallUtils {

    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
