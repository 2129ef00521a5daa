/* Stand-in (in-house device-fingerprint SDK, not served): the screenshot detector watches nothing. */
package com.dortefen.xxzl.fingerprint.utils;

import android.content.Context;

public class SJDetector {
    public SJDetector(Context context) {
    }

    public void start() {
    }
}
