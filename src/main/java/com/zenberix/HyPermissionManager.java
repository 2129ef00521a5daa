/*
 * Checks runtime permission state and runs a permission request through the dynamic-permission
 * library, reporting the outcome to a HyPermissionRequestCallback. requestPermission first tests
 * every permission with checkPermissionState; if all are granted it calls back at once. Otherwise
 * it keeps only the missing permissions, builds rationale tips for them through
 * AuntPermissionUtils and getPermissionTips, and hands the request, a custom denied dialog and the
 * grant and deny handlers to DynamicPermissionManager. The remaining static helpers perform single
 * or bulk permission checks and can be called on their own.
 */
package com.zenberix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.utils.permisson.PermissionsDialog;
import com.dortefen.dynamic.permission.DynamicPermissionManager;
import com.dortefen.dynamic.permission.data.PermissionTip;
import com.dortefen.dynamic.permission.listener.DeniedCallBack;
import com.dortefen.dynamic.permission.view.CustomDeniedView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HyPermissionManager {
    private static final String TAG = "AuntPermissionManager";

    /**
     * A null activity, permissions array or callback returns silently, and no callback is ever
     * made in that case. An empty permissions array counts as all granted and triggers
     * onAllPermissionGranted immediately.
     */
    public static void requestPermission(final Activity activity,String[] permissions ,final HyPermissionRequestCallback callback) {
        if (activity == null || permissions == null || callback == null) {
            return;
        }
         if (requestPermissionsHasGranted(activity,permissions)) {
             callback.onAllPermissionGranted();
        } else {
            // The copy is needed because Arrays.asList is fixed-size and would throw on remove.
            // The loop visits every occurrence, so a granted permission listed twice is removed
            // both times. Example: {CAMERA, RECORD_AUDIO} with camera already granted leaves
            // {RECORD_AUDIO}.
            ArrayList<String> requestPermissionList=new ArrayList<>(Arrays.asList(permissions));
            for (String permission:permissions){
                if (hasPermission(activity,permission)){
                    requestPermissionList.remove(permission);
                }
            }

            String[] requestPermissions = new String[requestPermissionList.size()];
            for (int i = 0; i < requestPermissionList.size(); i++){
                requestPermissions[i] = requestPermissionList.get(i);
            }
            // Tips are built from the same filtered array, so the rationale lists only the
            // permissions still to be asked for. Because getPermissionsTextList merges location
            // and storage pairs, there can be fewer tips than requested permissions.
            PermissionTip[] tips_listarr = getPermissionTips(AuntPermissionUtils.getPermissionsTextList(requestPermissions));
            String[] permissionListText = new String[tips_listarr.length];
            for (int i = 0; i < tips_listarr.length; i++) {
                permissionListText[i] = tips_listarr[i].getTitle();
            }

            // The builder chain attaches the custom denied view, the rationale view, and the
            // denied and granted handlers, and only then calls checkPermission as its final step.
            DynamicPermissionManager.from(activity).request(AuntPermissionUtils.getSDKPermissions(requestPermissions)).showCustomDeniedView(new CustomDeniedView() {
                @Override
                public void show(DeniedCallBack deniedCallBack, ArrayList<String> deniedPermissions) {
                    // The dialog style is chosen from the first denied permission only; get(0)
                    // assumes the denied list is non-empty.
                    PermissionsDialog dialog = new PermissionsDialog(activity, PermissionsDialog.PermissionsStyle.getStyleByPermission(deniedPermissions.get(0)));
                    dialog.setOnClickListener(new PermissionsDialog.OnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // The positive button notifies cancellation and the negative button
                            // routes to settings; in both cases the top dialog is closed after the
                            // notification.
                            deniedCallBack.notifyUserToCancel();
                            deniedCallBack.notifyCancelTopDialog();
                        }

                        @Override
                        public void onNegativeClick() {
                            deniedCallBack.notifyToSettingsActivity();
                            deniedCallBack.notifyCancelTopDialog();
                        }
                    }).show();
                }
            }).showPermissionMessageRationaleView("权限申请", tips_listarr)
                    .denied(new Function1<List<String>, Unit>() {
                        @Override
                        public Unit invoke(List<String> permissions) {
                            // The list of denied permissions is ignored, so the callback only
                            // learns that not everything was granted.
                            callback.onAllPermissionNotGranted();
                            return null;
                        }
                    })
                    .granted(new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            // The Boolean argument is ignored; success is reported the same way
                            // regardless of its value.
                            callback.onAllPermissionGranted();
                            return null;
                        }
                    })
                    .checkPermission();

        }
    }

    /**
     * Produces one tip per bean in the same order; an empty list gives an empty array.
     */
    private static PermissionTip[] getPermissionTips(List<PermissionExplanationBean> permissions_list) {
        PermissionTip[] tips = new PermissionTip[permissions_list.size()];
        for (int i = 0; i < tips.length; i++) {
            tips[i] = new PermissionTip(permissions_list.get(i).title, permissions_list.get(i).content);
        }
        return tips;
    }

    /**
     * 判断权限组是否都已被授权，任意一个未未被授权则为false
     *
     * @Return 判断权限组是否都已被授权
     */
    private static boolean requestPermissionsHasGranted(Activity context, String[] permissions) {
        // result never changes. The method returns false at the first permission not in the
        // GRANTED state and true otherwise, including for an empty array.
        boolean result = true;
        for (String item : permissions) {
            int state = checkPermissionState(context, item);
            if (state != PermissionConstants.PERMISSION_STATE_GRANTED) {
                return false;
            }
        }
        return result;
    }

    /**
     * 判断权限组中是否存在被拒绝不再提示的权限
     *
     * @Return 判断权限组中是否存在被拒绝不再提示的权限
     */
    public static boolean hasPermissionNoAsk(Activity context, String[] permissions) {
        // Returns true as soon as any permission is denied without a rationale.
        // shouldShowRequestPermissionRationale also returns false for a permission that has never
        // been requested, so such a permission counts as no-ask here too.
        for (String permission : permissions) {
            int state = checkPermissionState(context, permission);
            if (state == PermissionConstants.PERMISSION_STATE_NO_TIP) {
                return true;
            }
        }
        return false;
    }

    public static int checkPermissionState(Activity context, String permission) {
        // The initial -1 is always overwritten by one of the branches below.
        int result = -1;
        int hasPermissionState = ContextCompat.checkSelfPermission(context, permission);
        // Denied with a rationale maps to DENIED, meaning the permission can be asked for again;
        // denied without one maps to NO_TIP; any other result maps to GRANTED.
        if (hasPermissionState == PackageManager.PERMISSION_DENIED) {
            boolean shouldShow =
                    ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
            if (shouldShow) {
                result = PermissionConstants.PERMISSION_STATE_DENIED;
            } else {
                result = PermissionConstants.PERMISSION_STATE_NO_TIP;
            }
        } else {
            result = PermissionConstants.PERMISSION_STATE_GRANTED;
        }
        return result;
    }

    /**
     * 判断是否有权限
     *
     * @param permission 请求的权限
     * @return true 授权，false 未授权
     */
    public static boolean hasPermission(Context context, String permission) {
        // A plain granted check that skips the rationale lookup, which is why a Context is enough
        // here rather than an Activity.
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否全部有权限
     *
     * @param permissions 请求的权限集合
     * @return true 授权，false 未授权
     */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        // Stops at the first missing permission; an empty list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否全部有权限
     *
     * @param permissions 请求的权限集合
     * @return true 授权，false 未授权
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Array overload with the same rule: an empty array returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

}
