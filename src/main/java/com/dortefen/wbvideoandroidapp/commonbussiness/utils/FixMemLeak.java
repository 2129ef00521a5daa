/*
 * On devices whose brand matches an entry in sNeedFixLeakBrands, clears the view reference held in
 * the input method manager's mLastSrvView field. fixLeak checks the brand, fetches the
 * InputMethodManager from the given context and sets that field to null by reflection. Any
 * Throwable, such as a missing field, is caught and printed, so the call never fails for the
 * caller.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class FixMemLeak {
    /**
     * Each entry is compared ignoring case with ZenveLorUtil.getDeviceBrand, so any casing of
     * these brands matches.
     */
    private static final String[] sNeedFixLeakBrands = {"Huawei", "honor"};

    public static void fixLeak(Context context) {
        try {
            if (!needFixLeak()) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            String[] arr = new String[]{"mLastSrvView"};
            for (int i = 0; i < arr.length; i++) {
                String param = arr[i];
                // getDeclaredField throws NoSuchFieldException instead of returning null when the
                // field is absent, so that case ends in the catch below.
                Field f = imm.getClass().getDeclaredField(param);
                if (f != null) {
                    f.setAccessible(true);
                    // Clear the view reference the input method manager keeps on these devices
                    f.set(imm, null);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static boolean needFixLeak() {
        final String deviceBrand = ZenveLorUtil.getDeviceBrand();
        final int leakLength = sNeedFixLeakBrands.length;
        for (int i = 0; i < leakLength; i++) {
            if (sNeedFixLeakBrands[i].equalsIgnoreCase(deviceBrand)) {
                return true;
            }
        }

        return false;
    }
}
