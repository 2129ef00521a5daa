/*
 * Drives HRouter with the two handlers the app registers, keyed by URL host and path prefix. A
 * native-function route is resolved through HyRouterManager's name-to-"class#method" mapping and
 * invoked reflectively. A flutter-page route starts MerchantFlutterActivity for a result. Every
 * test shares one CallBack, whose latest value lands in result[0]. Because the router and mapping
 * are singletons, setUp re-registers them before each test.
 */
package com.dortefen.huangye.hrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dortefen.huangye.hrouter.action.base.IHandler;
import com.dortefen.huangye.hrouter.callback.CallBack;
import com.dortefen.huangye.route.manager.HyRouterManager;
import com.dortefen.smarthousekeeping.flutter.MerchantFlutterActivity;
import com.dortefen.smarthousekeeping.router.FlutterPageHandler;
import com.dortefen.smarthousekeeping.router.NativeFunctionHandler;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HRouterTest {

    /** A router function as the route managers name them ("class#method"). */
    public static class EchoApi {
        /**
         * Must be public with exactly this signature, since the mapping names it only as a string.
         * The callback hands back the merged params map, so the test can see what the router
         * passed in.
         */
        public void echo(Context context, CallBack callBack, Map<String, String> params) {
            callBack.onResult(params);
        }
    }

    /**
     * A one-slot array lets the lambda store a value; a lambda cannot assign a local variable.
     */
    private final Object[] result = new Object[1];
    private final CallBack callBack = object -> result[0] = object;
    private Activity activity;

    @Before
    public void setUp() {
        HashMap<String, IHandler> handlers = new HashMap<>();
        handlers.put("native/func/core", new NativeFunctionHandler());
        handlers.put("flutter/page/core", new FlutterPageHandler());
        HRouter.Companion.getINSTANCE().init(handlers);
        HyRouterManager.Companion.getINSTANCE().getNativeFunctionMapping().put("echo", EchoApi.class.getName() + "#echo");
        // Maps a name to a class that does not exist, so invoking it fails and exercises the error
        // callback.
        HyRouterManager.Companion.getINSTANCE().getNativeFunctionMapping().put("gone", "com.example.Missing#run");
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void functionRouteCallsTheMappedMethodWithQueryAndParams() {
        // -1 as the request code means no result is expected. The query parameter from=url and the
        // extra map shopId=7 must both arrive in one params map.
        boolean sent = HRouter.Companion.getINSTANCE().transfer(activity, Uri.parse("hysjt://native/func/core/echo?from=url"),
                callBack, -1, Collections.singletonMap("shopId", "7"), null);
        assertTrue(sent);
        Map<?, ?> params = (Map<?, ?>) result[0];
        assertEquals("url", params.get("from"));
        assertEquals("7", params.get("shopId"));
    }

    @Test
    public void flutterPageRouteOpensTheAppsContainerShowingThePage() {
        // Request code 3 makes the router start the page for a result, which is why the test reads
        // getNextStartedActivityForResult.
        HRouter.Companion.getINSTANCE().transfer(activity, Uri.parse("hysjt://flutter/page/core/shopInfo"),
                null, 3, Collections.singletonMap("a", "b"), null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MerchantFlutterActivity.class.getName() + " hysjt://flutter/page/core/shopInfo",
                intent.getComponent().getClassName() + " " + intent.getStringExtra("url"));
        // Builds the started intent into a real activity, to prove the container reads the url and
        // the extra params from that intent.
        BoostFlutterActivity page = Robolectric.buildActivity(MerchantFlutterActivity.class, intent).create().get();
        assertEquals("b", page.getContainerUrlParams().get("a"));
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("hysjt://flutter/page/core/shopInfo", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void unroutableUrlsAndBrokenFunctionsAreReported() {
        HRouter router = HRouter.Companion.getINSTANCE();
        // Expected false for three cases in turn: a non-hysjt scheme, a path too short to name a
        // function, and a prefix with no registered handler.
        assertFalse(router.transfer(activity, Uri.parse("https://example/x"), callBack, -1, null, null));
        assertFalse(router.transfer(activity, Uri.parse("hysjt://native/func"), callBack, -1, null, null));
        assertFalse(router.transfer(activity, Uri.parse("hysjt://web/page/core/h5page"), callBack, -1, null, null));
        // A known prefix counts as routed even when the target method cannot be found; the failure
        // comes back only as the callback string.
        assertTrue(router.transfer(activity, Uri.parse("hysjt://native/func/core/gone"), callBack, -1, null, null));
        assertEquals("NativeFunctionAction error", result[0]);
    }
}
