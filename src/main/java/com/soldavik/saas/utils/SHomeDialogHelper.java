/*
 * Tracks the single pop-up shown last so that a tab switch can close it; the weak reference does
 * not keep that dialog alive.
 */
package com.soldavik.saas.utils;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * The pop-up that a SaaS home tab shows (the ad picture) belongs to that tab: switching tabs
 * closes it.
 */
public class SHomeDialogHelper {

    private static final SHomeDialogHelper INSTANCE = new SHomeDialogHelper();

    private WeakReference<Dialog> mShowing;

    public static SHomeDialogHelper getInstance() {
        return INSTANCE;
    }

    /** Called by the pop-up when it shows. */
    public void onDialogShow(Dialog dialog) {
        // Replaces any earlier dialog, so only the latest one is closed on a switch.
        mShowing = new WeakReference<>(dialog);
    }

    public void onTabSwitch() {
        Dialog dialog = mShowing == null ? null : mShowing.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mShowing = null;
    }
}
