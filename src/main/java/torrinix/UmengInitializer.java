/*
 * Prepares the Umeng SDK at construction: it configures an ACCS client with the app key and secret
 * under the "default" tag, then pre-initializes UMConfigure with the key and a channel.
 */
package torrinix;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.dortefen.wbpush.utils.PushUtils;

public final class UmengInitializer {
    public final Context appContext;
    public final String appKey;
    public final String appSecret;
    public final String channel;

    public UmengInitializer(Context context, String appKey, String appSecret, String channel) {
        PushUtils.LogD("UmengManager", "UmengManager Constructor");
        // Only the application context is stored, but the SDK calls below receive the context
        // passed in; a null context throws here, before any SDK setup.
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.channel = channel;
        // Any exception during ACCS setup is printed and swallowed, so preInit still runs.
        try {
            UMConfigure.setLogEnabled(true);
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // Example: an app key of abc is given to ACCS as umeng:abc, while preInit receives the
            // bare key.
            builder.setAppKey("umeng:" + appKey);
            builder.setAppSecret(appSecret);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty channel falls back to "umeng".
        UMConfigure.preInit(context, appKey, TextUtils.isEmpty(channel) ? "umeng" : channel);
    }
}
