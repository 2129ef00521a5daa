/*
 * Creates one sign-in callback per model, registers it with LoginClient, launches the SDK sign-in
 * and unregisters on teardown. createCallback must run before registerCallback and
 * unregisterLoginSDK, because both pass the callback field, which is null until then. The callback
 * either hands the SDK result to LoginUtil or finishes the activity.
 */
package com.dortefen.smarthousekeeping.model;

import android.app.Activity;

import com.distribute.LibraryDistribute;
import com.view.base.BaseModel;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.smarthousekeeping.utils.LoginUtil;

import java.util.ArrayList;

/**
 * Drives the sign-in SDK for LoginActivity: one callback, registered while the screen lives.
 */
public class LoginActivityModel extends BaseModel {
    private final Activity activity;
    private LoginCallback callback;

    public LoginActivityModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes every other open screen of the app (those the application tracks), so the sign-in
     * starts from a clean task.
     */
    public void removeOtherActivity() {
        LibraryDistribute distribute = LibraryDistribute.getDistribute();
        if (distribute == null) {
            return;
        }
        // Loops over a copy, so the tracked list can change while screens finish without breaking
        // the iteration.
        for (Activity other : new ArrayList<>(distribute.getActivityList())) {
            // Compared by reference, so only this model's own activity stays open.
            if (other != activity) {
                other.finish();
            }
        }
    }

    /** A successful sign-in goes on to the app's own login; anything else closes the screen. */
    public void createCallback() {
        // Creating the callback only once keeps register and unregister working on the same
        // instance.
        if (callback != null) {
            return;
        }
        callback = new SimpleLoginCallback() {
            @Override
            public void onLoginFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean) {
                // A success that comes without a bean is treated as a failure and closes the
                // screen.
                if (isSuccess && loginSDKBean != null) {
                    LoginUtil.Companion.loginPassrotSuccess(activity, loginSDKBean);
                } else {
                    activity.finish();
                }
            }
        };
    }

    public void registerCallback() {
        LoginClient.register(callback);
    }

    public void createRequest(int way) {
        // way picks the sign-in method and is passed to the SDK unchanged.
        LoginClient.launch(activity, way);
    }

    public void unregisterLoginSDK() {
        LoginClient.unregister(callback);
    }
}
