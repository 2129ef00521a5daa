/*
 * A TimerTask that checks two atomic flags on the application object. When the token is flagged
 * invalid and the IM update has finished, it clears the flag and starts a new IMLoginUtils.
 */
package com.dortefen.smarthousekeeping.utils;

import android.util.Log;

import com.dortefen.smarthousekeeping.application.HyApplicationLike;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import java.util.TimerTask;

/**
 * Runs every ten seconds while a home screen is shown: once the IM connection has reported its
 * token invalid, and the IM database is not being migrated, it signs in to IM again.
 */
public class CheckIMTokenTask extends TimerTask {

    @Override
    public void run() {
        HyApplicationLike app = HyApplicationLike.getHyApplicationLike();
        if (app == null || !app.invalidIMToken.get() || !app.imUpdateFinished.get()) {
            return;
        }
        Log.i("CheckIMTokenTask", "im token invalid, login again");
        // The flag is cleared before the login starts, so the next tick does not begin a second
        // login; a new login happens only once the flag is set true again.
        app.invalidIMToken.set(false);
        new IMLoginUtils(HyApplicationContext.getApplication());
    }
}
