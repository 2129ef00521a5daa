/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here): its app-level start; keeps the Application, hands the SDK the app's log handler and sets up the real-time action log. */
package com.dortefen.wbrn;

import android.app.Application;

import com.dortefen.actionlog.utils.ActionLogSetting;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.wbrn.rnconfig.WBRNDemoLogHandler;

public class App {
    private static Application app;

    public App(Application application) {
        app = application;
        WubaRNManager.getInstance().setLogHandler(new WBRNDemoLogHandler());
        ActionLogSetting.init(application, null, true);
    }

    public static Application getApp() {
        return app;
    }
}
