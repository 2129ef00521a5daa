/*
 * Provides one app-wide device identifier as a UUID, stored in the static field uuid and shared by
 * every caller. The first time it is needed, initDeviceId reads it from the "device_id" key of a
 * private SharedPreferences file. If no value is stored, generateNewDeviceId writes a fresh random
 * UUID there and hands the same string to LibraryDistribute. The IMEI and MAC helpers build a
 * name-based UUID from hardware identifiers, read through proxy classes, and fall back to a random
 * one when neither can be read.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.hook.NetworkInterfaceProxy;
import com.dortefen.smarthousekeeping.hook.TelephonyManagerProxy;
import com.dortefen.smarthousekeeping.hook.WifiInfoProxy;
import com.dortefen.smarthousekeeping.hook.WifiManagerProxy;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceUuidFactory {

    /**
     * Preferences file name and key under which the UUID string is kept between launches.
     */
    protected static final String PREFS_FILE    = "device_id.xml";
    protected static final String PREFS_DEVICE_ID    = "device_id";
    /**
     * Static, so it outlives the singleton and is shared by every instance; it stays null until
     * initDeviceId or the constructor assigns it.
     */
    protected static UUID  uuid;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile DeviceUuidFactory defaultInstance;

    public static DeviceUuidFactory getInstance()
    {
        if (defaultInstance == null)
        {
            synchronized (DeviceUuidFactory.class)
            {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (defaultInstance == null)
                {
                    defaultInstance = new DeviceUuidFactory(LibraryDistribute.getDistribute().getApplication());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Needs a Context only for SharedPreferences; getInstance passes the Application object from
     * LibraryDistribute.
     */
    private DeviceUuidFactory(Context context) {
        if( uuid ==null ) {
            initDeviceId(context);
        }else{
            // Runs only when uuid was already set, and replaces it with the UUID held by
            // LibraryDistribute; if that value cannot be parsed, the existing uuid is kept.
            try{
                //使用主工程保存的UUID
                uuid = UUID.fromString(LibraryDistribute.getDistribute().getUUID());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private DeviceUuidFactory()
    {}

    /**
     * Initialize / build device ID.
     *
     * @param context Context
     */
    private void initDeviceId(Context context) {
        // Same class lock as getInstance, so a call from getDeviceUuidString and one from the
        // constructor cannot both generate and store different UUIDs.
        synchronized (DeviceUuidFactory.class){
            if (uuid==null) {
                final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                final String id = prefs.getString(PREFS_DEVICE_ID, null);
                // A stored value that is not a valid UUID string makes UUID.fromString throw, and
                // the exception reaches the caller.
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    uuid = UUID.fromString(id);
                } else {
                    generateNewDeviceId(context, prefs);
                }
            }
        }
    }

    private void generateNewDeviceId(Context context, SharedPreferences prefs)
    {
        uuid = UUID.randomUUID();
        // apply() writes to disk in the background, so uuid is usable at once even before the
        // write finishes.
        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        //顺便保存一份
        LibraryDistribute.getDistribute().setUUID(uuid.toString());
    }

    /**
     * Derives a version 3 (MD5, name-based) UUID, so the same IMEI or MAC always gives the same
     * UUID. The IMEI is tried first, then the MAC, and a random UUID is used only when both are
     * empty or null.
     */
    private void beforeAndroidQ(Context context)
            throws UnsupportedEncodingException
    {
        String imei = getImei(context);
        if ( !StringUtil.isEmpty(imei) ) {
            uuid = UUID.nameUUIDFromBytes(imei.getBytes(StandardCharsets.UTF_8));
        } else {
            String mac = getMac(context);
            if(!StringUtil.isEmpty( mac)){
                uuid = UUID.nameUUIDFromBytes(mac.getBytes(StandardCharsets.UTF_8));
            }else{
                uuid = UUID.randomUUID();
            }
        }
    }

    private String getImei(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 26 (O) the IMEI getter is used; older versions use the device-id getter.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? TelephonyManagerProxy.getCustomImei(tm)
                    : TelephonyManagerProxy.getCustomDeviceId(tm);
        }
        return null;
    }

    private String getMac(Context context) {
        // Chooses the MAC source by API level: the network interface on 24 and up, the sysfs file
        // on 23, and WifiManager below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getMacFromHardware();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getMacAddress();
        } else {
            return getMacDefault(context);
        }
    }

    private String getMacAddress() {
        String macAddress = null;
        try {
            // Reads the wlan0 address from sysfs via a shell command and uses only the first line;
            // an IOException gives null.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader inputReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineReader = new LineNumberReader(inputReader);
            // 只取第一行输出
            String line = lineReader.readLine();
            if (line != null) {
                macAddress = line.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    private String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the wlan0 interface counts; if none is found, or an exception occurs, the
                // method returns null.
                if (!nif.getName().equals("wlan0")) continue;

                byte[] macBytes = NetworkInterfaceProxy.getCustomHardwareAddress(nif);
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, e.g. six bytes give
                    // "AA:BB:CC:DD:EE:FF:" before the last colon is removed.
                    res1.append(String.format("%02X:",b));
                }

                // Guards deleteCharAt, since an empty byte array leaves the builder empty.
                if (!TextUtils.isEmpty(res1)) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getMacDefault(Context context) {
        if(context == null){
            return "";
        }
        String mac = "";
        WifiManager wifi = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info =  WifiManagerProxy.getConnectionInfo(wifi);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A null connection info gives null, while a null context gives an empty string.
        if (info == null) {
            return null;
        }
        mac = WifiInfoProxy.getCustomMacAddress(info);
        if(!TextUtils.isEmpty(mac)){
            // Fixed locale keeps the upper-casing independent of the device language.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Returns the device UUID, loading it from SharedPreferences or generating a random one if none is stored.
     *
     * @return the device UUID as a string
     */
    public String getDeviceUuidString( ) {
        // Lazily loads or creates the UUID, so this works even when the constructor took the
        // LibraryDistribute branch and that UUID failed to parse.
        if(uuid == null){
            initDeviceId(LibraryDistribute.getDistribute().getApplication());
        }
        return uuid.toString();
    }
}
