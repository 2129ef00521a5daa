// Stand-in for the IM SDK's captcha (com.common.gmacs, not served): a response id and the image to show.
package com.common.gmacs.parse.captcha;

import android.graphics.Bitmap;

public class Captcha {
    public final String responseId;
    public final Bitmap bitmap;

    public Captcha(String responseId, Bitmap bitmap) {
        this.responseId = responseId;
        this.bitmap = bitmap;
    }
}
