/*
 * Counts calls per string key and decides whether a call may pass. proxyEnable increments the
 * key's count under the class lock and allows the call while the count stays at or below the
 * limit, which is 1 by default. getCurrentMethodPath builds those keys from a stack frame as class
 * name, separator and method name.
 */
package com.dortefen.smarthousekeeping.hook;

import android.util.ArrayMap;
import android.util.Log;

import java.io.File;
import java.util.Map;

/**
 * 按方法路径计数，默认每个方法只允许通过一次
 *
 */
public class ProxyController {

    private static final String TAG = "ProxyController";

    private static final int MAX_COUNT = 1;
    private static final int DEFAULT_COUNT = 0;

    /**
     * Counts are never reset or removed, so a key refused once stays refused for the life of the
     * process.
     */
    private static final Map<String, Integer> methodMap = new ArrayMap<>();

    /**
     * 方法是否可用
     *
     * @param key
     * @see {@link #proxyEnable(String, int)}
     */
    public static synchronized boolean proxyEnable(String key) {
        return proxyEnable(key, MAX_COUNT);
    }

    /**
     * 方法是否可用
     *
     * @param key   map中的Key
     * @param count key下可以通过的次数上限
     * @return 是否可以通过
     */
    public static synchronized boolean proxyEnable(String key, int count) {
        // Trace with count 1: on the first call the key is absent and is stored as 0, then raised
        // to 1, and 1 <= 1 passes. On the second call the count reaches 2 and is refused, and it
        // keeps growing on each later call.
        if (!methodMap.containsKey(key)) {
            methodMap.put(key, DEFAULT_COUNT);
        }
        Integer value = methodMap.get(key);
        if (value == null) {
            return false;
        }
        value += DEFAULT_COUNT + 1;
        methodMap.put(key, value);
        Log.d(TAG, "key:" + key + ",value:" + methodMap.get(key));
        return value <= count;
    }

    /**
     * 获得调用方的方法path，格式为 类名/方法名
     *
     * @return 当前的方法的path
     */
    public static String getCurrentMethodPath() {
        // Reads frame 3 of the current thread's stack. Calling this from a different call depth
        // changes whose class and method name form the key.
        String className = Thread.currentThread().getStackTrace()[3].getClassName();
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        return className + File.separator + methodName;
    }
}
