/*
 * Registers one method channel on the given messenger. Dart calls "reportCrash" with message and
 * stack arguments, which become one error log line, and any other method name is answered as not
 * implemented.
 */
package com.dortefen.smarthousekeeping.flutter;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart 层未捕获的异常通过此通道上报到原生日志。
 */
public class FlutterCrashPlugin {
    public static final String CHANNEL = "flutter.huangye.dortefen.com:crash";
    private static final String TAG = "FlutterCrash";

    public static void registerWith(BinaryMessenger messenger) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler((call, result) -> {
            if ("reportCrash".equals(call.method)) {
                // Message and stack are joined by a newline; a missing argument prints as null
                // through string concatenation, so a partial report is still logged.
                Log.e(TAG, call.argument("message") + "\n" + call.argument("stack"));
                // Answering with success(null) completes the Dart call, so the awaiting caller
                // returns instead of hanging.
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
