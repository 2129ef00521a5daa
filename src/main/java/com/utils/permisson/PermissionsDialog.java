/*
 * Maps a requested permission name to a title and message pair, then shows them in an alert. Its
 * buttons go to a listener, or, for the settings button, fall back to opening this app's details
 * page. A caller usually picks a style with getStyleByPermission, builds the dialog, optionally
 * sets a listener and then calls show(); dismiss() closes the dialog made by the latest show().
 */
package com.utils.permisson;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user which permission a feature lacks. The negative button ("去设置") leads to the
 * system settings; the positive one ("我知道了") closes the dialog. Without a listener the
 * negative button opens this app's settings page itself.
 */
public class PermissionsDialog {

    public interface OnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public enum PermissionsStyle {
        CAMERA("相机权限未开启", "请在设置中开启相机权限，以便拍摄照片和视频"),
        STORAGE("存储权限未开启", "请在设置中开启存储权限，以便读取和保存图片"),
        LOCATION("定位权限未开启", "请在设置中开启定位权限，以便获取您的位置"),
        MICROPHONE("麦克风权限未开启", "请在设置中开启麦克风权限，以便录制声音"),
        PHONE("电话权限未开启", "请在设置中开启电话权限，以便拨打电话"),
        DEFAULT("权限未开启", "请在设置中开启所需权限");

        private final String title;
        private final String message;

        PermissionsStyle(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        /** The style for an android.permission.* name; DEFAULT for others. */
        public static PermissionsStyle getStyleByPermission(String permission) {
            // A switch on a null string would throw NullPointerException, so null is caught here
            // first.
            if (permission == null) {
                return DEFAULT;
            }
            // Storage, location and phone each take two permissions. For example, CALL_PHONE and
            // READ_PHONE_STATE both give PHONE, while any name not listed here gives DEFAULT.
            switch (permission) {
                case Manifest.permission.CAMERA:
                    return CAMERA;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    return STORAGE;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    return LOCATION;
                case Manifest.permission.RECORD_AUDIO:
                    return MICROPHONE;
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_PHONE_STATE:
                    return PHONE;
                default:
                    return DEFAULT;
            }
        }
    }

    private final Activity activity;
    private final PermissionsStyle style;
    private OnClickListener listener;
    private Dialog dialog;

    public PermissionsDialog(Activity activity, PermissionsStyle style) {
        this.activity = activity;
        // A null style becomes DEFAULT, so show() can always read a title and a message.
        this.style = style == null ? PermissionsStyle.DEFAULT : style;
    }

    public PermissionsDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(style.getTitle())
                .setMessage(style.getMessage())
                .setPositiveButton("我知道了", (d, which) -> {
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                })
                .setNegativeButton("去设置", (d, which) -> {
                    if (listener != null) {
                        listener.onNegativeClick();
                    } else {
                        // A set listener replaces this default entirely: the settings page opens
                        // only when no listener is set. The package Uri names this app, so the
                        // system opens this app's own details screen.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Before any show() the dialog is null and this does nothing; after several show() calls,
        // only the most recent dialog is reached.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
