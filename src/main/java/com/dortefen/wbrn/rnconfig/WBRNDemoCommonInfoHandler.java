/*
 * Gives the React Native config fixed common info: a constant app version string and an empty IMEI
 * string.
 */
package com.dortefen.wbrn.rnconfig;

import com.dortefen.rn.config.IWubaRNCommonInfoHandler;

public class WBRNDemoCommonInfoHandler implements IWubaRNCommonInfoHandler {
    @Override
    public String getAppVersionCodeStr() {
        return "3.28.2";
    }

    @Override
    public String getImeiStr() {
        return "";
    }
}
