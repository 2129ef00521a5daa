/*
 * Holds a context and a flag for whether the imported push SDK is configured, and starts that SDK
 * on request. The constructor reads the configuration at once, so register can be called right
 * after construction. register initializes the SDK only when a context exists and the flag is set.
 */
package dratelio;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.dortefen.wbpush.utils.PushUtils;

public final class GetuiManager {
    private static final String TAG = "GTManager";
    public boolean configured;
    public Context context;

    public GetuiManager(Context context) {
        PushUtils.LogD(TAG, "GTManager Constructor ");
        this.context = context;
        // readConfig reads metadata through the context, so it has to run after the field is
        // assigned.
        readConfig();
    }

    public void register() {
        if (context == null) {
            PushUtils.LogE(TAG, "doRegister, context is empty, register has been aborted.");
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("doRegister, isConfigSuccess：");
        builder.append(configured);
        builder.append(".");
        PushUtils.LogD(TAG, builder.toString());
        // Missing configuration ends with an error log and no initialization. Exceptions thrown by
        // initialize are caught and logged, so they do not leave register.
        if (!configured) {
            PushUtils.LogE(TAG, "doRegister, app_key and so on is empty.");
        } else {
            try {
                PushManager.getInstance().initialize(context);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("doRegister,error. .");
                sb.append(e.toString());
                PushUtils.LogE(TAG, sb.toString());
            }
        }
    }

    public void readConfig() {
        boolean z = false;
        String pushAppid = PushUtils.getMetaValue(context, "PUSH_APPID");
        // The metadata value must be non-empty and must differ from the literal text null. For
        // example, an empty value or the text null both leave configured false.
        if (!TextUtils.isEmpty(pushAppid) && !pushAppid.equals("null")) {
            z = true;
        }
        configured = z;
        PushUtils.LogD(TAG, "readConfig  isConfigSuccess：" + configured);
    }
}
