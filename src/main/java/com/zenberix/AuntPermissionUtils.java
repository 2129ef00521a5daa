/*
 * Turns Android permission strings into user-facing title and explanation pairs, opens this app's
 * system details screen, and converts permission strings into the dynamic-permission library's
 * Permission objects. The string constants come in title/explanation pairs, and
 * getPermissionsTextList copies them into PermissionExplanationBean entries. HyPermissionManager
 * passes the same filtered permission array to both getPermissionsTextList and getSDKPermissions,
 * so the rationale text and the actual request cover the same set.
 */
package com.zenberix;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dortefen.dynamic.permission.Permission;

import java.util.ArrayList;
import java.util.List;

public class AuntPermissionUtils {
    // 权限标题及说明文案
    // 录音
    public static final String RECORD_AUDIO_PERMISSION = "录音权限";
    public static final String RECORD_AUDIO_PERMISSION_EXPLANATION = "该权限将用于视频面试、发送语音及聊天语音功能。";

    //相机
    public static final String CAMERA_PERMISSION = "相机权限";
    public static final String CAMERA_PERMISSION_EXPLANATION = "该权限将用于实名认证、二维码扫码、视频面试、视频通话、每日刷脸打卡、入驻及个人信息形象照拍照功能。";

    //读取通讯录
    public static final String CONTACT_INFO = "通讯录权限";
    public static final String CONTACT_INFO_EXPLANATION = "该权限将用于邀请新用户功能";

    //系统状态信息
    public static final String PHONE_INFO = "手机设备信息获取权限";
    public static final String PHONE_INFO_EXPLANATION = "为更好的进行功能完善及崩溃信息收集，请允许示例商家端进行手机设备信息获取，包含imei、操作系统、系统版本。";

    // 定位
    public static final String LOCATION_PERMISSION = "定位权限";
    public static final String LOCATION_PERMISSION_EXPLANATION = "该权限将用于为您匹配当前位置可选择的行业，聊天发送个人位置信息、根据您所在的位置展示不同的行业功能";

    // 存储
    public static final String STORAGE_PERMISSION = "存储权限";
    public static final String STORAGE_PERMISSION_EXPLANATION = "该权限将用于发帖获取本地图片以及视频、个人信息头像拍照存储、聊天发送本地图片、意见反馈拍照存储与读取、视频面试的视频存储";

    //电话
    public static final String CALL_PERMISSION = "电话权限";
    public static final String CALL_PERMISSION_EXPLANATION = "该权限将用于客户、商家及客服热线电话拨打功能";

    //读取通话记录
    public static final String READ_CALL_LOG_PERMISSION = "读取通话记录";
    public static final String READ_CALL_LOG_PERMISSION_EXPLANATION = "该权限将用于客户、商家及客服热线电话拨打功能";



    /**
     * Builds one bean per recognized permission, in the order each is first met, so the result can
     * be shorter than the input; any string not matched by the switch adds nothing. Example:
     * {CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_CONTACTS} gives three entries:
     * camera, location, contacts.
     */
    public static List<PermissionExplanationBean> getPermissionsTextList(String[] permissions) {
        List<PermissionExplanationBean> permissions_list = new ArrayList<>();
        // These flags collapse each coarse/fine location pair and each read/write storage pair
        // into a single list entry.
        boolean isLocationAdded = false;
        boolean isStorageAdded = false;
        for (String per : permissions) {
            // A fresh bean is created on every pass but is only added in the matched cases, so
            // unmatched permissions leave nothing behind.
            PermissionExplanationBean bean = new PermissionExplanationBean();
            switch (per) {
                case Manifest.permission.RECORD_AUDIO:
                    bean.title = RECORD_AUDIO_PERMISSION;
                    bean.content = RECORD_AUDIO_PERMISSION_EXPLANATION;
                    permissions_list.add(bean);
                    break;
                case Manifest.permission.CAMERA:
                    bean.title = CAMERA_PERMISSION;
                    bean.content = CAMERA_PERMISSION_EXPLANATION;
                    permissions_list.add(bean);
                    break;
                case Manifest.permission.READ_CONTACTS:
                    bean.title = CONTACT_INFO;
                    bean.content = CONTACT_INFO_EXPLANATION;
                    permissions_list.add(bean);
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    // Whichever of coarse or fine location appears first adds the entry; the other
                    // one is then skipped.
                    if (!isLocationAdded) {
                        bean.title = LOCATION_PERMISSION;
                        bean.content = LOCATION_PERMISSION_EXPLANATION;
                        permissions_list.add(bean);
                        isLocationAdded = true;
                    }
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    if (!isStorageAdded) {
                        bean.title = STORAGE_PERMISSION;
                        bean.content = STORAGE_PERMISSION_EXPLANATION;
                        permissions_list.add(bean);
                        isStorageAdded = true;
                    }
                    break;
                // This case neither checks nor sets isStorageAdded, so {READ_EXTERNAL_STORAGE,
                // MANAGE_EXTERNAL_STORAGE} in either order yields two storage entries.
                case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                    bean.title = STORAGE_PERMISSION;
                    bean.content = STORAGE_PERMISSION_EXPLANATION;
                    permissions_list.add(bean);
                    break;
                default:
                    break;
            }
        }
        return permissions_list;
    }

    /**
     * 打开应用系统设置页
     *
     * @param context context
     */
    public static void gotoAppSystemSetting(Context context) {
        // A null context returns without opening anything.
        if (context == null) {
            return;
        }
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // NEW_TASK lets startActivity succeed when the context is not an Activity, such as the
        // application context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a package-scheme URI from this app's own package name, so the details screen
        // opens for this app.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    /**
     * 获取动态库权限
     *
     * @param permissions permissions
     * @return com.dortefen.dynamic.permission.Permission[]
     */
    public static Permission[] getSDKPermissions(String[] permissions) {
        // Null or empty input yields a zero-length array rather than null, so callers can iterate
        // the result directly.
        if (permissions == null || permissions.length == 0) return new Permission[0];
        int size = permissions.length;
        Permission[] wubaPermissions = new Permission[size];
        for (int i = 0; i < size; i++) {
            String permission = permissions[i];
            // Output index i always corresponds to input index i; the conversion itself is left to
            // Permission.Companion.from.
            wubaPermissions[i] = Permission.Companion.from(permission);
        }
        return wubaPermissions;
    }
}
