/*
 * Stands in for LogisticsCenter.loadRouterMap. files gathers every name in the routes package
 * across class-path folders and jars. loadRouterMap then registers each name that is a Root,
 * Providers or Interceptors table, using its fully qualified class name and LogisticsCenter's own
 * register method.
 */
package com.dortefen.smarthousekeeping.router;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;

/**
 * ARouter's build plugin (arouter-register) under Robolectric: on a device ARouter finds its route
 * tables by scanning the APK's dex, which the host has not, or the plugin writes one register call
 * per table into loadRouterMap. This does that for every route, provider and interceptor table
 * (ARouter$$Root$$*, ARouter$$Providers$$*, ARouter$$Interceptors$$*) on the class path, the app's
 * and the library's own. Named in robolectric.properties, so every start under the host gets them.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {
    /**
     * Resource path of the generated tables; the same string with slashes turned into dots is
     * their package name.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected static void loadRouterMap() throws Exception {
        for (String file : files()) {
            // Only Root, Providers and Interceptors class files match; every other name in the
            // package is skipped.
            if (file.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                // For example, ARouter$$Root$$app.class becomes
                // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                String table = ROUTES.replace('/', '.') + "." + file.substring(0, file.length() - ".class".length());
                ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register", ClassParameter.from(String.class, table));
            }
        }
    }

    /** The names of the files in the routes package, in folders and jars on the class path. */
    private static Set<String> files() throws Exception {
        // A TreeSet merges a table found in more than one place and keeps names sorted, so each
        // table is registered once and in name order.
        Set<String> names = new TreeSet<>();
        Enumeration<URL> places = ShadowLogisticsCenter.class.getClassLoader().getResources(ROUTES);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                Collections.addAll(names, new File(place.toURI()).list());
            } else if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                // Jar entries carry the full path, so the package prefix and slash are cut off to
                // match the bare names that folders list.
                jar.stream().filter(e -> e.getName().startsWith(ROUTES + "/"))
                        .forEach(e -> names.add(e.getName().substring(ROUTES.length() + 1)));
            }
        }
        return names;
    }
}
