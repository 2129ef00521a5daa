package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.content.Intent;

import com.common.gmacs.core.WChatClient;
import com.utils.UserUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.wbpush.Push;

/**
 * Signs the user out: of the sign-in SDK, IM and push, forgets the local account, and shows the
 * login choice in a new task, so no screen of the account stays open.
 */
public class LogoutUtil {

    /** The login choice, named as the launcher names it (it builds with the sign-in screens). */
    public static final String LOGIN_CHOICE = "com.dortefen.smarthousekeeping.activity.ChooseToLoginOrRegisterActivity";

    public static void logout(Context context) {
        LoginClient.logoutAccount();
        logoutEnterpriseAccount(context);
        Intent intent = new Intent().setClassName(context, LOGIN_CHOICE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Leaves the current (enterprise) account inside the app only, as a switch to another account
     * does; the sign-in SDK keeps its new account.
     */
    public static void logoutEnterpriseAccount(Context context) {
        WChatClient.at(0).logout();
        try {
            Push.getInstance().unbindAlias();
            Push.getInstance().unBindUserList();
        } catch (Exception e) {
            // Push not started (privacy dialog not accepted yet): nothing is bound.
        }
        UserUtils.setUserId(context, "");
        AccountUtil.clear();
    }
}
