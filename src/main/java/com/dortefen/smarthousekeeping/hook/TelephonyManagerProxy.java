/*
 * Stands in for TelephonyManager getters. Line number, cell location and cell info are read from
 * the real manager once, after proxyEnable passes for the calling method path, and then reused.
 * The cell calls also require fine location permission on every call, and that check runs before
 * the cache. The SIM, operator and identifier getters return null constants and never touch the
 * manager.
 */
package com.dortefen.smarthousekeeping.hook;

import android.Manifest;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenberix.HyPermissionManager;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import java.util.List;

/**
 * 实现所有相关IMEI，移动运营商，plmn等运营商相关信息，或手机进行标识信息
 */
public class TelephonyManagerProxy {

    private static final String TAG = "HOOK:TelephonyManager";
    private static String line1Number;
    /**
     * All of these are final and null, so every getter that returns one of them hands back null.
     */
    private static final String meid = null, imei = null, deviceId = null, subscriberId = null, simSerialNumber = null, simOperator = null, simOperatorName = null;
    private static final List<NeighboringCellInfo> listNeighboringCellInfo = null;
    /**
     * Set once and never cleared, so later calls see the first snapshot even after the device
     * moves to another cell.
     */
    private static List<CellInfo> listCellInfo = null;
    private static CellLocation cellLocation = null;


    public static String getLine1Number(TelephonyManager telephonyManager) {
        Log.d(TAG, "getLine1Number被调用");
        // While proxyEnable is false, null is returned and the check repeats on the next call. If
        // the manager itself returns null, the field stays empty and the manager is queried again.
        if (line1Number == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "line1Number==>初始化");
                line1Number = telephonyManager.getLine1Number();
            }
        }
        return line1Number;
    }

    //基站位置信息
    public static CellLocation getCellLocation(TelephonyManager telephonyManager) {
        Log.d(TAG, "getCellLocation");
        //需要判断当前是否有权限，如果没有权限直接返回
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        // The permission test runs before this cache. A stored location is therefore withheld, and
        // null returned, whenever fine location permission is not granted at the time of the call.
        if (cellLocation == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "cellLocation===》初始化");
                cellLocation = telephonyManager.getCellLocation();
            }
        }
        return cellLocation;
    }

    public static List<CellInfo> getAllCellInfo(TelephonyManager telephonyManager) {
        Log.d(TAG, "getAllCellInfo");
        //需要判断当前是否有权限，如果没有权限直接返回
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }

        // Same order as getCellLocation: permission first, then a one-time read gated by
        // proxyEnable. A null list from the manager is not cached.
        if (listCellInfo == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "listCellInfo===》初始化");
                listCellInfo = telephonyManager.getAllCellInfo();

            }
        }
        return listCellInfo;
    }

    public static List<NeighboringCellInfo> getNeighboringCellInfo(TelephonyManager telephonyManager) {
        Log.d(TAG, "getNeighboringCellInfo");
        //需要判断当前是否有权限，如果没有权限直接返回
        if (!HyPermissionManager.hasPermission(HyApplicationContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }

        // The field is final and null, so after the permission check this only logs and returns
        // null.
        if (listNeighboringCellInfo == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "listNeighboringCellInfo===》初始化");
            }
        }
        return listNeighboringCellInfo;
    }

    /**
     * None of the getters from here on query the TelephonyManager argument. Each returns null,
     * either directly or through a null constant field.
     */
    public static String getSimOperator(TelephonyManager telephonyManager) {
        Log.d(TAG, "getSimOperator");

        return simOperator;
    }

    public static String getSimOperatorName(TelephonyManager telephonyManager) {
        Log.d(TAG, "getSimOperatorName");
        return simOperatorName;
    }

    public static String getSimState(TelephonyManager telephonyManager) {
        Log.d(TAG, "getSimState");
        return null;
    }

    public static String getNetworkOperatorName(TelephonyManager telephonyManager) {
        Log.d(TAG, "getNetworkOperatorName");
        return null;
    }

    /**
     * Logged under the platform method name getDeviceId. It returns the null deviceId constant.
     */
    public static String getCustomDeviceId(TelephonyManager telephonyManager) {
        Log.d(TAG, "getDeviceId");
        return deviceId;
    }

    public static String getCustomImei(TelephonyManager telephonyManager) {
        Log.d(TAG, "getImei");
        return imei;
    }

    public static String getSubscriberId(TelephonyManager telephonyManager) {
        Log.d(TAG, "getSubscriberId");
        return subscriberId;
    }

    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        Log.d(TAG, "getSimSerialNumber");
        return simSerialNumber;
    }

    public static String getMeid(TelephonyManager telephonyManager) {
        Log.d(TAG, "getMeid");
        return meid;
    }


}
