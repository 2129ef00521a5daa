package com.dortefen.smarthousekeeping.utils;

import android.app.Application;

import com.dortefen.actionlog.client.RealtimeLogUtils;
import com.dortefen.loginsdk.actionlog.ActionLogManager;

/**
 * Registers the app with the sign-in SDK at start: the SDK's action log (control name, action,
 * arguments) is written to the app's real-time action log as page type, action type and params.
 */
public class LoginRegisterUtils {

    public LoginRegisterUtils(final Application application) {
        ActionLogManager.getInstance().setLoginAction((controlName, actionInfo, args) ->
                RealtimeLogUtils.INSTANCE.writeLocalActionLog(application, controlName, actionInfo, "-", "-", null, args));
    }
}
