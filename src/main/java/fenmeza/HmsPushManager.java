/*
 * Keeps the supplied context for later push work. With a null context it logs an error and leaves
 * the context field null.
 */
package fenmeza;

import android.content.Context;

import com.dortefen.wbpush.utils.PushUtils;

public final class HmsPushManager {
    private static final String TAG = "HmsPushManager";
    public Context context;

    public HmsPushManager(Context context2) {
        if (context2 != null) {
            context = context2;
            PushUtils.LogD(TAG, "init push ");
        } else {
            PushUtils.LogE(TAG, "context is null");
        }
    }
}
