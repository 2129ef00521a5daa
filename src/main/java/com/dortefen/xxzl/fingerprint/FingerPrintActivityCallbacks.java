/*
 * Receives Android activity lifecycle events on behalf of a FingerPrintSDK and forwards four of
 * them (created, started, stopped and save-instance-state) to JniLib1741142666.cV. Each forward
 * passes this object, the activity, any Bundle and a separate trailing integer per event, while
 * resumed, paused and destroyed do nothing.
 */
package com.dortefen.xxzl.fingerprint;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fort.andJni.JniLib1741142666;

class FingerPrintActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Not assigned by any Java code here; the constructor only hands its argument to
     * JniLib1741142666.cV.
     */
    FingerPrintSDK sdk;

    FingerPrintActivityCallbacks(FingerPrintSDK sdk) {

        // Passes this callback and the owning SDK in one call, with its own trailing integer.
        JniLib1741142666.cV(this, sdk, 29);

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        JniLib1741142666.cV(this, activity, savedInstanceState, 25);

    }

    @Override
    public void onActivityStarted(Activity activity) {

        JniLib1741142666.cV(this, activity, 27);

    }

    /**
     * Resumed and paused are left empty, so switching foreground activities triggers no work.
     */
    @Override
    public void onActivityResumed(Activity activity) {


    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        JniLib1741142666.cV(this, activity, 28);

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        JniLib1741142666.cV(this, activity, outState, 26);

    }

    @Override
    public void onActivityDestroyed(Activity activity) {


    }

}
