/*
 * Static state for Tinker setup that is kept for the whole process. Callers store the application
 * delegate, optionally chain a crash logger, set a retry flag and then call installTinker.
 * installTinker passes the delegate to TinkerInstaller at most once.
 */
package com.dortefen.smarthousekeeping.hotfix.util;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Installs Tinker once per process for the application delegate.
 */
public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";

    private static DefaultApplicationLike applicationLike;
    private static boolean isInstalled = false;
    private static boolean upgradeRetryEnable = false;
    private static Thread.UncaughtExceptionHandler crashHandler;

    public static void setTinkerApplicationLike(DefaultApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static DefaultApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    /**
     * Logs an uncaught crash through Tinker's log before the previous handler ends the process.
     */
    public static void initFastCrashProtect() {
        // crashHandler guards against a second call, so the logger is chained only once and cannot
        // wrap itself.
        if (crashHandler == null) {
            // The handler in place now is captured, and the crash is passed on to it after
            // logging.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            crashHandler = (thread, ex) -> {
                TinkerLog.e(TAG, "uncaught exception in %s: %s", thread.getName(), String.valueOf(ex));
                // With no earlier handler, the exception is only logged here.
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Only stored; it has no effect inside this class.
        upgradeRetryEnable = enable;
    }

    public static boolean isUpgradeRetryEnable() {
        return upgradeRetryEnable;
    }

    public static void installTinker(DefaultApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike);
        // The flag is set only after install returns, so if install throws, a later call tries
        // again.
        isInstalled = true;
    }
}
