// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The served wechat-sdk-android 6.8.34 fails JVM
// bytecode verification under Robolectric (VerifyError: no stackmap frames), so it is replaced here: called members only.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public final Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean checkArgs() {
        // Only null fails; real SDK also limits size.
        return bitmap != null;
    }
}
