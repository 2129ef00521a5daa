/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here): its app-level start; keeps the Application and hands the SDK the app's log handler. */
package com.dortefen.wbrn;

import android.app.Application;

import com.dortefen.rn.WubaRNManager;
import com.dortefen.wbrn.rnconfig.WBRNDemoLogHandler;

public class App {
    private static Application app;

    public App(Application application) {
        app = application;
        WubaRNManager.getInstance().setLogHandler(new WBRNDemoLogHandler());
    }

    public static Application getApp() {
        return app;
    }
}
