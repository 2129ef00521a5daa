/*
 * On Android 9 only, swaps the process's cached IActivityManager for a dynamic proxy built with
 * reflection. hook() reads the static IActivityManagerSingleton from ActivityManager, takes the
 * instance held in its Singleton superclass's mInstance field, and stores a proxy wrapping that
 * instance back in the same field. IActivityManagerProxy then forwards every call to the wrapped
 * manager. The one exception is reportSizeConfigurations, whose failures are logged and turned
 * into a null return. Any reflection failure is logged and leaves the original manager in place.
 */
package com.dortefen.smarthousekeeping.application;

import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookActivityManager {

    private static final String TAG = "HookActivityManager";

    public static void hook() {

        // 适配 android 9
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            Log.i(TAG, "hook return, not match version");
            return;
        }

        try {

            //反射获取对象
            Field iActivityManagerSingletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            iActivityManagerSingletonField.setAccessible(true);
            // The field is static, so it is read with a null receiver.
            Object iActivityManagerSingletonObj = iActivityManagerSingletonField.get(null);

            //注意，一定要先get，才能获取到对象
            //接着反射获取 Singleton 中的 mInstance 属性
            if (iActivityManagerSingletonObj == null) {
                return;
            }

            // The stored object's superclass is the type that declares mInstance, so the field is
            // looked up there rather than on the object's own class.
            Class singletonClazz = iActivityManagerSingletonObj.getClass().getSuperclass();
            if (singletonClazz == null) {
                return;
            }

            Field mInstanceField = singletonClazz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            final Object mInstanceObj = mInstanceField.get(iActivityManagerSingletonObj);


            //创建动态代理对象
            Class<?> iActivityManagerClazz = Class.forName("android.app.IActivityManager");

            Object proxy = Proxy.newProxyInstance(iActivityManagerClazz.getClassLoader(), new Class[]{iActivityManagerClazz}, new IActivityManagerProxy(mInstanceObj));

            //使用动态代理对象替换原始的对象
            mInstanceField.set(iActivityManagerSingletonObj, proxy);
            Log.i(TAG, "hook success!");

        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "" + e);
        }
    }

    private static class IActivityManagerProxy implements InvocationHandler {

        private final Object mActivityManager;

        public IActivityManagerProxy(Object originManager) {
            mActivityManager = originManager;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            // For this method alone, any exception from the call is logged and null is returned
            // instead of reaching the caller.
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    Log.w(TAG, "reportSizeConfigurations invoke execute ");
                    return method.invoke(mActivityManager, args);
                } catch (Exception e) {
                    Log.w(TAG, "reportSizeConfigurations exception: " + e.getMessage());
                }
                return null;
            }

            // All other calls are forwarded unchanged, and their exceptions reach the caller as the
            // manager threw them, not wrapped by reflection.
            try {
                return method.invoke(mActivityManager, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

        }
    }
}
