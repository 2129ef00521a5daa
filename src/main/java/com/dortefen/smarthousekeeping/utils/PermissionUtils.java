package com.dortefen.smarthousekeeping.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限：按请求码申请对应权限，已授予时直接回调
 */
public class PermissionUtils {
    /** 请求码 9：拨打电话 */
    public static final int CODE_CALL_PHONE = 9;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        if (activity == null || requestCode != CODE_CALL_PHONE) {
            return;
        }
        String permission = Manifest.permission.CALL_PHONE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
