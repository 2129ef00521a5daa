/*
 * Opens the system settings page for this app, where its permissions are managed, and finishes at
 * once, so returning from settings never lands on an empty screen. The settings page is started in
 * a new task.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 权限管理：打开系统中本应用的权限设置页。
 */
public class PermissionManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
