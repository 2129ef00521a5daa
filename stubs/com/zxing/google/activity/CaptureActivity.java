/*
 * Stand-in for the QR scanner screen of the app's zxing module (its Android part is not served; the
 * camera is a device). The "camera" reads the text of the code held up to it from the JVM system
 * property "merchant.qrcode": with a text it answers RESULT_OK with the text under "qr_scan_result",
 * without one RESULT_CANCELED, and closes.
 */
package com.zxing.google.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {
    public static final String CODE_PROPERTY = "merchant.qrcode";
    public static final String RESULT_KEY = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty(CODE_PROPERTY);
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, text));
        }
        finish();
    }
}
