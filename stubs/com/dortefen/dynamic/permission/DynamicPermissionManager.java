// Stand-in for the in-house runtime-permission SDK (com.dortefen.dynamic.permission, not served):
// checks the permissions, asks the system for the missing ones through a headless fragment, and
// answers granted(true) when all are given; else the host's denied view decides (give up: denied;
// settings: the app's settings page opens, then denied), or denied at once without one. The
// rationale texts are kept but not shown.
package com.dortefen.dynamic.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.dortefen.dynamic.permission.data.PermissionTip;
import com.dortefen.dynamic.permission.listener.DeniedCallBack;
import com.dortefen.dynamic.permission.view.CustomDeniedView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DynamicPermissionManager {
    private static final String TAG = "dynamic_permission";
    private static final int REQUEST_CODE = 0x5a17;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private CustomDeniedView deniedView;
    private Function1<List<String>, Unit> denied;
    private Function1<Boolean, Unit> granted;

    private DynamicPermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static DynamicPermissionManager from(Activity activity) {
        return new DynamicPermissionManager(activity);
    }

    public DynamicPermissionManager request(Permission[] wanted) {
        for (Permission p : wanted) {
            permissions.add(p.getName());
        }
        return this;
    }

    public DynamicPermissionManager showCustomDeniedView(CustomDeniedView view) {
        this.deniedView = view;
        return this;
    }

    public DynamicPermissionManager showPermissionMessageRationaleView(String title, PermissionTip[] tips) {
        return this;
    }

    public DynamicPermissionManager denied(Function1<List<String>, Unit> callback) {
        this.denied = callback;
        return this;
    }

    public DynamicPermissionManager granted(Function1<Boolean, Unit> callback) {
        this.granted = callback;
        return this;
    }

    public void checkPermission() {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            answerGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.manager = this;
        fragment.wanted = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    void onResult(String[] asked, int[] results) {
        final ArrayList<String> refused = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(asked[i]);
            }
        }
        if (refused.isEmpty()) {
            answerGranted();
        } else if (deniedView == null) {
            answerDenied(refused);
        } else {
            deniedView.show(new DeniedCallBack() {
                @Override
                public void notifyUserToCancel() {
                    answerDenied(refused);
                }

                @Override
                public void notifyToSettingsActivity() {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                    answerDenied(refused);
                }

                @Override
                public void notifyCancelTopDialog() {
                }
            }, refused);
        }
    }

    private void answerGranted() {
        if (granted != null) {
            granted.invoke(true);
        }
    }

    private void answerDenied(List<String> refused) {
        if (denied != null) {
            denied.invoke(refused);
        }
    }

    /** Receives the system's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        DynamicPermissionManager manager;
        String[] wanted;

        @Override
        public void onStart() {
            super.onStart();
            if (wanted != null) {
                requestPermissions(wanted, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE || manager == null) {
                return;
            }
            DynamicPermissionManager m = manager;
            manager = null;
            wanted = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            m.onResult(asked, results);
        }
    }
}
