/*
 * Shows toasts from any thread by posting the work to a Handler on the main looper. One static
 * Toast is reused, so a new message replaces the text and duration of the current toast rather
 * than queueing another. The overloads take a string or a resource id with short or long length.
 * All of them end in showToast(Context, String, int), which drops a null context or a message that
 * is blank after trimming.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司封装
 * 封装了Toast的移动处理
 */

public class HyToastUtils {

    /**
     * Created once with the application context, so it does not keep a reference to the caller's
     * activity.
     */
    private static Toast sToast;

    private static Handler mHandler;

    /**
     * Created lazily on first use; there is no synchronization, so two threads calling at once
     * could each create a Handler.
     */
    private static Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    private static void showToast(final Context context, final int msgId, final int duration) {
        showToast(context, context.getString(msgId), duration);
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        // A message of only spaces, such as "   ", counts as empty and shows nothing.
        if (context == null || msg == null || TextUtils.isEmpty(msg.trim())) {
            return;
        }
        try {
            // Posting moves the Toast calls onto the main thread, so callers on background threads
            // can use this class.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (sToast == null) {
                        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
                        // A vertical margin of 0.1 places the toast offset by a tenth of the
                        // container height.
                        sToast.setMargin(0, 0.1f);
                    } else {
                        sToast.setText(msg);
                        sToast.setDuration(duration);
                    }
                    sToast.show();
                }
            });
        } catch (Exception e) {
        }
    }

    public static void showShortToast(final Context context, final int msgId) {
        if (context == null) {
            return;
        }
        showToast(context, msgId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(final Context context, final int msgId) {
        if (context == null) {
            return;
        }
        showToast(context, msgId, Toast.LENGTH_LONG);
    }

}
