/* Stand-in (in-house device-fingerprint SDK, not served): the periodic risk check finds and sends nothing. */
package com.dortefen.xxzl.fingerprint.network;

import android.content.Context;

public final class CheckLeakAssemble {
    private static final CheckLeakAssemble INSTANCE = new CheckLeakAssemble();

    public static CheckLeakAssemble getInstance() {
        return INSTANCE;
    }

    public void checkLeakALL(Context context, String contentId) {
    }
}
