/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here): its app-level start; keeps the Application, hands the SDK the app's log handler, registers the SDK's business package (WubaRNBusinessRCTPackage) and sets up the real-time action log with the app's header source (IHeaderInfoImpl). */
package com.dortefen.wbrn;

import android.app.Application;

import com.dortefen.actionlog.utils.ActionLogSetting;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.RNPackageContainer;
import com.dortefen.wbrn.packages.WubaRNBusinessRCTPackage;
import com.dortefen.wbrn.rnconfig.WBRNDemoLogHandler;
import com.dortefen.wbrn.rnconfig.actionlog.IHeaderInfoImpl;

public class App {
    private static Application app;

    public App(Application application) {
        app = application;
        WubaRNManager.getInstance().setLogHandler(new WBRNDemoLogHandler());
        RNPackageContainer.getInstance().registPackage(WubaRNBusinessRCTPackage.class, WubaRNBusinessRCTPackage::new);
        ActionLogSetting.init(application, new IHeaderInfoImpl(), true);
    }

    public static Application getApp() {
        return app;
    }
}
