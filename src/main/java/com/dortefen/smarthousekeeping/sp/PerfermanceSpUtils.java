/*
 * Reads two integers from a preferences file behind a lazily created singleton; they are stored as
 * strings and converted on every read.
 */
package com.dortefen.smarthousekeeping.sp;

import com.db.sp.BaseSharedPrefersStore;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

/**
 * Settings of the performance report (AppInfoService): how often to report, in seconds, and
 * which users report (those whose id ends in the filter). Until they are set, an interval of 0 and
 * a filter of -1 keep the report off.
 */
public class PerfermanceSpUtils extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "PerfermanceSpUtils";
    private static final String KEY_REPORT_INTERVAL = "KEY_REPORT_INTERVAL";
    private static final String KEY_REPORT_USER_FILTER = "KEY_REPORT_USER_FILTER";

    private static volatile PerfermanceSpUtils mInstance;

    private PerfermanceSpUtils() {
        super(HyApplicationContext.getApplication(), PREFERS_FILE_NAME);
    }

    public static PerfermanceSpUtils getInstance() {
        if (mInstance == null) {
            synchronized (PerfermanceSpUtils.class) {
                if (mInstance == null) {
                    mInstance = new PerfermanceSpUtils();
                }
            }
        }
        return mInstance;
    }

    public int getReportInterval() {
        // The default "0" passes through toInt as 0, and any text that is not a whole number also
        // gives 0.
        return toInt(getString(KEY_REPORT_INTERVAL, "0"), 0);
    }

    public int getReportUserFilter() {
        // Uses the same conversion with -1 as both the default text and the fallback, so a stored
        // "abc" reads as -1.
        return toInt(getString(KEY_REPORT_USER_FILTER, "-1"), -1);
    }

    private static int toInt(String value, int defValue) {
        try {
            // parseInt also throws NumberFormatException for null, so a null string ends up at
            // defValue as well.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
