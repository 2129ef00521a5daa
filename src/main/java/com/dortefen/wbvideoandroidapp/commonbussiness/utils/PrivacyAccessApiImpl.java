/*
 * Supplies device and network data through IPrivacyAccessApi, answering most queries with null,
 * empty arrays, false or a fixed string. Live values come from getNetworkType, which reads the
 * active connection, and from getAndroidId, which reads the secure Android ID through
 * SettingSecureAndroidIdProxy and can fall back to the serial number. getMode reports 1 or 0 from
 * the static mMeetingPrivacy flag, which setmMeetingPrivacy can change and which every instance
 * shares.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellInfo;

import androidx.core.app.ActivityCompat;

import com.dortefen.sdk.privacy.IPrivacyAccessApi;
import com.dortefen.smarthousekeeping.hook.SettingSecureAndroidIdProxy;

import java.util.List;

public class PrivacyAccessApiImpl implements IPrivacyAccessApi {
    /**
     * Static, so one flag covers the whole process. It starts true, so getMode returns 1 until the
     * flag is cleared.
     */
    private static boolean mMeetingPrivacy = true;

    public static boolean ismMeetingPrivacy() {
        return mMeetingPrivacy;
    }

    public static void setmMeetingPrivacy(boolean mMeetingPrivacy) {
        PrivacyAccessApiImpl.mMeetingPrivacy = mMeetingPrivacy;
    }

    @Override
    public void showPrivacyAccessDialog(Activity activity, String permission, PrivacyAccessDialogCallback callback) {

    }

    @Override
    public void requestPermission(Activity activity, String permission, String[] allprmissions, IPrivacyAccessApi.PermissionAccessCallback callback) {
        // Requests every permission in allprmissions with request code 1. The single permission
        // and the callback argument are not used here, so the result arrives through the
        // activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, allprmissions, 1);
    }

    @Override
    public int getMode(){
        if(ismMeetingPrivacy()){
            return 1;
        }else {
            return 0;
        }


    }

    @Override
    public String[] getApplist(Context context) {
        return new String[0];
    }

    @Override
    public String getMac(Context context) {
        return null;
    }

    @Override
    public String getIp(Context context) {
        return null;
    }

    @Override
    public String getOaId(Context context) {
        return null;
    }

    // 1: unknown or other network, 2: Wi-Fi, 3: mobile
    @Override
    public int getNetworkType(Context context) {
        // Starts at 1, so no active connection, an error or another transport such as Ethernet all
        // report 1.
        int netType = 1;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info == null) {
                return netType;
            }
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = 2;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    netType = 3;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A null connectivity service makes the call above throw; the exception is caught here
            // and the default is returned.
            e.printStackTrace();
        }
        return netType;
    }

    @Override
    public boolean getNotificationStatus(Context context) {
        return false;
    }

    @Override
    public String getAndroidAdId(Context context) {
        // A fixed string, identical on every device.
        return "ailey-AndroidAdId";
    }

    // Falls back to the serial number when the Android ID is missing or the known shared value
    @Override
    public String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = SettingSecureAndroidIdProxy.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The null check also covers a missing setting. The serial is read by reflection on
            // Build.SERIAL, and an exception in either step yields the fixed message string
            // instead of an ID.
            if (null == androidId || "9774d56d682e549c".equals(androidId)) {
                androidId = Build.class.getField("SERIAL").get(null).toString();
            }
        } catch (Exception e) {
            androidId = "Cannot get unique device id";
        }

        return androidId;
    }

    @Override
    public String[] getImsi(Context context) {
        return new String[0];
    }

    @Override
    public String[] getRecentApplist(Context context) {
        return new String[0];
    }

    @Override
    public String getIbeacon(Context context) {
        return null;
    }

    @Override
    public String getIccid(Context context) {
        return null;
    }

    @Override
    public String getSim(Context context) {
        return null;
    }

    @Override
    public WifiInfo getWifiInfo(Context context) {
        return null;
    }

    @Override
    public String getSN(Context context) {
        return null;
    }

    @Override
    public String getImei(Context context) {
        return null;
    }

    @Override
    public Double[] getLocation(Context context) {
        // Returns an empty array, while getCellInfo below returns null instead of an empty list.
        return new Double[0];
    }

    @Override
    public List<CellInfo> getCellInfo(Context context) {
        return null;
    }
}
