/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  app version and device id for the SDK. */
package com.dortefen.rn.config;

public interface IWubaRNCommonInfoHandler {
    String getAppVersionCodeStr();

    String getImeiStr();
}
