/*
 * Writes React Native log messages to Android's debug log under the tag "wb_rn".
 */
package com.dortefen.wbrn.rnconfig;

import android.util.Log;

import com.dortefen.rn.config.IWubaRNLogHandler;

/**
 * 自定义日志打印，Demo
 */

public class WBRNDemoLogHandler implements IWubaRNLogHandler {
    private static final String TAG = "wb_rn";

    @Override
    public void writeLog(Class<?> className, Object... objs) {
        // The class name comes first with ": ", then each non-null argument with no separator. For
        // example, writeLog(Foo.class, "a", null, 3) logs Foo's full name followed by ": a3".
        StringBuilder sb = new StringBuilder();
        if(className != null) {
            sb.append(className.getName());
            sb.append(": ");
        }
        if(objs != null) {
            for(Object obj : objs) {
                if(obj != null) {
                    sb.append(obj);
                }
            }
        }
        Log.d(TAG, sb.toString());
    }
}
