/* Stand-in (in-house device-fingerprint SDK, not served): the stored identifiers, in shared preferences. */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;
import android.content.SharedPreferences;

public final class XxzlInfoPreferences {
    private static final String FILE = "xxzl_info";

    private XxzlInfoPreferences() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getTid(Context context) {
        return sp(context).getString("tid", "");
    }

    public static void setBbid(Context context, String value) {
        sp(context).edit().putString("bbid", value).apply();
    }

    public static void setOaid(Context context, String value) {
        sp(context).edit().putString("oaid", value).apply();
    }
}
