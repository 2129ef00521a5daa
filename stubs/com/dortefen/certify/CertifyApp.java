/*
 * Stand-in for the in-house identity-certification SDK (not served; a certification service is not
 * rebuilt). It keeps its app id and account; startCertify asks the app's permission listener for the
 * camera, then opens its page (CertifyActivity) for result REQUEST_CODE. No certification server exists
 * here, so nothing is ever certified: the page answers RESULT_CANCELED to the caller's onActivityResult.
 */
package com.dortefen.certify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortefen.xxzl.common.kolkie.PermissionApplyListener;

public final class CertifyApp {
    /** The request code the certification page answers under. */
    public static final int REQUEST_CODE = 23000;
    private static final CertifyApp INSTANCE = new CertifyApp();
    private static PermissionApplyListener permissionApply;
    private String appId;
    private String userId;
    private String token;

    private CertifyApp() {
    }

    public static CertifyApp getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String appId) {
        this.appId = appId;
    }

    public synchronized void config(String appId, String userId, String token) {
        this.appId = appId;
        this.userId = userId;
        this.token = token;
    }

    public static synchronized void setPermissionApply(PermissionApplyListener listener) {
        permissionApply = listener;
    }

    public static void startCertify(Activity activity, CertifyItem item, Bundle bundle) {
        askCamera(activity);
    }

    public static void startCertify(Activity activity, String type, String mark, Bundle bundle) {
        askCamera(activity);
    }

    private static void askCamera(Activity activity) {
        PermissionApplyListener listener;
        synchronized (CertifyApp.class) {
            listener = permissionApply;
        }
        if (listener != null && activity != null) {
            listener.permissionApply(activity, new String[]{Manifest.permission.CAMERA}, granted -> openPage(activity));
        }
    }

    private static void openPage(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CertifyActivity.class), REQUEST_CODE);
    }
}
