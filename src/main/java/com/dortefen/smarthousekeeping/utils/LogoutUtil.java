package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.content.Intent;

import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.activity.LoginActivity;

/**
 * Signs the user out: the saved user id is cleared and the sign-in screen opens over a cleared
 * task (it signs the sign-in SDK out as it starts).
 */
public class LogoutUtil {

    public static void logout(Context context) {
        UserUtils.setUserId(context, "");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
