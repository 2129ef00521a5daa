/* Stand-in (in-house map SDK "mapcore", not served): a long toast on the context that ContextManager holds; nothing before init. */
package com.dortefen.mapcore.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String msg) {
        Context context = ContextManager.getInstance().getAppContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
