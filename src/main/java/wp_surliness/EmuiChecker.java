/*
 * Answers from a hidden system property when it holds any text, otherwise from Build.MANUFACTURER.
 * Nothing is cached, so each call repeats the reflective lookup.
 */
package wp_surliness;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells a Huawei EMUI system by its build property ro.build.version.emui or, failing that, its
 * maker.
 */
public final class EmuiChecker {
    public static boolean isEmui() {
        try {
            // android.os.SystemProperties is not public API, so its static get(String) is found
            // and invoked by reflection; an empty value falls through.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            if (!TextUtils.isEmpty((String) get.invoke(null, "ro.build.version.emui"))) {
                return true;
            }
        } catch (Exception e) {
            // no system properties: fall back to the maker
        }
        // A null MANUFACTURER gives false, since equalsIgnoreCase(null) returns false.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
