/*
 * Forwards the text unchanged to ToastUtil.showToast, adding no checks or threading of its own.
 */
package com.dortefen.smarthousekeeping.hychat.entity.wrapper;

import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;

public class ToastUtilWrapper {
    public static void showToast(String text) {
        ToastUtil.showToast(text);
    }
}
