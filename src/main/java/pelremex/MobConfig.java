/*
 * Reads the Mob app key and app secret from the app's metadata during construction, and records in
 * configured whether both are usable.
 */
package pelremex;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.wbpush.utils.PushUtils;

public final class MobConfig {
    public Context context;
    public boolean configured;

    public MobConfig(Context context2) {
        context = context2;
        readConfig();
    }

    public void readConfig() {
        PushUtils.LogD("MobManager", "readConfig ");
        String appKey = PushUtils.getMetaValue(context, "Mob-AppKey");
        String appSecret = PushUtils.getMetaValue(context, "Mob-AppSecret");
        boolean z = false;
        // Both values must be non-empty and must differ from the text null. If either fails, for
        // example a key that is set with an empty secret, configured stays false.
        if ((!TextUtils.isEmpty(appKey) && !appKey.equals("null")) && (!TextUtils.isEmpty(appSecret) && !appSecret.equals("null"))) {
            z = true;
        }
        configured = z;
        StringBuilder sb = new StringBuilder();
        sb.append("readConfig  isConfigSuccess：");
        sb.append(configured);
        PushUtils.LogD("MobManager", sb.toString());
    }
}
