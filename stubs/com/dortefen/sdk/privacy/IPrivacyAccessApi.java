/*
 * Stand-in for the in-house privacy SDK's access interface (not served): the host app answers the
 * SDK's questions about device data and permissions through it. Only the members the app implements.
 */
package com.dortefen.sdk.privacy;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.telephony.CellInfo;

import java.util.List;

public interface IPrivacyAccessApi {
    void showPrivacyAccessDialog(Activity activity, String permission, PrivacyAccessDialogCallback callback);

    void requestPermission(Activity activity, String permission, String[] allPermissions, PermissionAccessCallback callback);

    int getMode();

    String[] getApplist(Context context);

    String getMac(Context context);

    String getIp(Context context);

    String getOaId(Context context);

    int getNetworkType(Context context);

    boolean getNotificationStatus(Context context);

    String getAndroidAdId(Context context);

    String getAndroidId(Context context);

    String[] getImsi(Context context);

    String[] getRecentApplist(Context context);

    String getIbeacon(Context context);

    String getIccid(Context context);

    String getSim(Context context);

    WifiInfo getWifiInfo(Context context);

    String getSN(Context context);

    String getImei(Context context);

    Double[] getLocation(Context context);

    List<CellInfo> getCellInfo(Context context);

    interface PrivacyAccessDialogCallback {
    }

    interface PermissionAccessCallback {
    }
}
