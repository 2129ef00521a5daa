/*
 * Replaces ARouter.init under Robolectric. When the application passed in differs from the one
 * _ARouter last recorded in mContext, it clears both init flags and the Warehouse tables by
 * reflection. It then runs ARouter's real init through a Direct reflector, so the route tables are
 * loaded afresh.
 */
package com.dortefen.smarthousekeeping.router;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * ARouter under Robolectric: on a device each start of the app is a new process with a new router.
 * The host keeps ARouter's static state from one test's application to the next, so an init for
 * another application starts the router afresh (its tables are loaded again, see
 * ShadowLogisticsCenter); a second init for the same application is ignored, as ARouter does.
 */
@Implements(ARouter.class)
public class ShadowARouter {

    @Implementation
    protected static synchronized void init(Application application) {
        Class<?> router = ReflectionHelpers.loadClass(ARouter.class.getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter");
        // For the same application nothing is reset, and the real init below sees hasInit still
        // set.
        if (ReflectionHelpers.getStaticField(router, "mContext") != application) {
            ReflectionHelpers.setStaticField(router, "hasInit", false);
            ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
            ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
                    "com.alibaba.android.arouter.core.Warehouse"), "clear");
        }
        // @Direct reaches ARouter's own static init rather than this shadow, which would otherwise
        // call itself again.
        reflector(Init.class).init(application);
    }

    @ForType(ARouter.class)
    interface Init {
        @Static
        @Direct
        void init(Application application);
    }
}
