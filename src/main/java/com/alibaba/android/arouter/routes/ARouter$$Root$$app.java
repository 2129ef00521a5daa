/*
 * Tells ARouter which class holds each route group of this module: "app", "activity" and "editor".
 * ARouter reads a group's routes from that class only when a path in the group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app module's ARouter root, as ARouter's compiler writes it: the "app", "activity" and "editor" groups. ARouter.init
 * finds it by its package in the APK.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("app", ARouter$$Group$$app.class);
        routes.put("activity", ARouter$$Group$$activity.class);
        routes.put("editor", ARouter$$Group$$editor.class);
    }
}
