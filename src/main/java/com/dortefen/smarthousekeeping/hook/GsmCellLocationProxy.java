/*
 * Returns the GSM location area code and cell id, each cached in its own static field. Each getter
 * checks its own sentinel and makes its own gate call, so lac and cid are fetched independently.
 * The first permitted call per getter queries the given GsmCellLocation, and later calls reuse
 * that value even for a different location object.
 */
package com.dortefen.smarthousekeeping.hook;

import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

/**
 * telephony.gsm下关于GsmCellLocation相关api的拦截管理
 *
 */
public class GsmCellLocationProxy {
    private static final String TAG = "HOOK:GsmCellLocationProxy";
    /**
     * Sentinel meaning "not fetched yet". When the gate refuses while a field still holds it,
     * callers receive -273 itself.
     */
    private static final int DEFAULT_ID = -273;

    private static int lac = DEFAULT_ID;
    private static int cid = DEFAULT_ID;

    public static int getLac(GsmCellLocation gsmCellLocation) {
        Log.d(TAG, "getLac");
        if (lac == DEFAULT_ID) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "lac===》初始化");
                lac = gsmCellLocation.getLac();
            }
        }
        return lac;
    }

    public static int getCid(GsmCellLocation gsmCellLocation) {
        Log.d(TAG, "getCid");
        if (cid == DEFAULT_ID) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "cid===》初始化");
                cid = gsmCellLocation.getCid();
            }
        }
        return cid;
    }
}
