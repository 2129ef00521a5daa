/*
 * Returns an identifier for the phone and caches it in a static field after the first call. It
 * first reads the device id through TelephonyManagerProxy. If that is empty it uses the value
 * saved by SpUtils, and as a last resort a random UUID string. Whatever value is chosen is written
 * back through SpUtils.
 */
package com.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dortefen.smarthousekeeping.hook.TelephonyManagerProxy;

import java.util.UUID;

public final class ImeiUtils {
    /**
     * Process-wide cache; once non-empty, it is returned without touching the system service or
     * preferences.
     */
    private static String imei;
    private ImeiUtils() {
        throw new UnsupportedOperationException("u can't init me...");
    }

    public static String getImei(Context context) {
        // 如果有imei就返回,没有才获取
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager gives an empty string, which leads to the fallback path
        // below.
        imei = (manager != null) ? TelephonyManagerProxy.getCustomDeviceId(manager)
                : "";
        // 有些手机因为一些原因获取不到imei,自己管理imei,伪造一个
        try {
            if (TextUtils.isEmpty(imei)) {
                // 先从sp中获取
                imei = getImeiFromSp(context);
                if (TextUtils.isEmpty(imei)) {
                    imei = getImeiFromSp(context);
                    if (TextUtils.isEmpty(imei)) {
                        // 自己生成imei
                        imei = UUID.randomUUID()
                                .toString();
                    }
                }
            }
            // Writes the value back even when it came from preferences, so the stored copy always
            // matches the cache.
            setImei2Sp(context, imei);
        } catch (Exception e) {
            // 自己生成imei
            imei = UUID.randomUUID()
                    .toString();
            setImei2Sp(context, imei);
        }
        return imei;
    }

    private static String getImeiFromSp(Context context) {
        return SpUtils.getPhoneImei(context);
    }

    private static void setImei2Sp(Context context, String imei) {
        SpUtils.setPhoneImei(context, imei);
    }
}
