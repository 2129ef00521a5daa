/*
 * Takes one photo through CameraActivity under Robolectric, with a MockWebServer as the merchant
 * server. setUp points the "merchant.server" property at the server, clears FileProvider's static
 * root cache and registers a proxy page callback that copies the camera's answer into pageAnswer.
 * takePhoto grants permissions, registers an activity that handles IMAGE_CAPTURE, launches
 * CameraActivity and returns RESULT_OK to it. waitForPageAnswer then polls until a "status"
 * arrives. A separate test drives HyMapCorePermissionConfig through a refused and a granted
 * location check.
 */
package com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import com.calnoro.HyMapCorePermissionConfig;
import com.dortefen.mapcore.listener.OnPermissionsCheckListener;
import com.utils.webview.JsParseCallBack;
import com.utils.webview.WebViewCallbackAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A photo for the web page: permission, camera, signed upload address, upload, answer to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {
    /**
     * A new server for every test, started in setUp and shut down in tearDown, so queued answers
     * and recorded requests never carry over.
     */
    private MockWebServer server;
    /**
     * Holds "requestId" from the callback's second argument plus every entry of its third; the
     * tests read "status" and "url" from here.
     */
    private final Map<String, Object> pageAnswer = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set before any activity starts so its requests reach the mock server; tearDown clears it
        // again.
        System.setProperty("merchant.server", server.url("/").toString());
        // Cleared before and after each test: the cache outlives a test and would otherwise hold
        // paths under the previous test's folders.
        clearFileProviderRoots();
        pageAsksForAPhoto();
    }

    /** FileProvider keeps its roots statically; each Robolectric test has other folders. */
    private static void clearFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The page registers for the camera's answer, as the bridge's "callCamera" does. */
    private void pageAsksForAPhoto() {
        pageAnswer.clear();
        // A dynamic proxy implements JsParseCallBack without a class of its own; it only records
        // callBackJs and returns null for every call.
        JsParseCallBack page = (JsParseCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{JsParseCallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("callBackJs")) {
                        pageAnswer.put("requestId", args[1]);
                        // The third argument is cast to a map and merged in whole, so whatever
                        // keys the camera sends become visible to the assertions.
                        pageAnswer.putAll((Map<String, Object>) args[2]);
                    }
                    return null;
                });
        // "req-1" is the id the photo test expects back as requestId.
        WebViewCallbackAgent.Companion.getInstance().registerCameraCallback(page, "req-1",
                new WebView(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("merchant.server");
        server.shutdown();
        clearFileProviderRoots();
    }

    private Activity takePhoto() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before launch, and the test then expects the capture intent
        // as the first activity started for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity with an IMAGE_CAPTURE filter in the default category lets the shadow package
        // manager resolve the capture intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", asked.getAction());
        // The file must already exist when the capture intent goes out.
        assertTrue(activity.mTmpFile.exists());
        // The result has no data intent, so the photo can only come from mTmpFile.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        return activity;
    }

    private void waitForPageAnswer() throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, each idling the main looper so work
        // posted to it can run. The loop stops early once "status" is present and never fails by
        // itself; the assertions after it report a timeout.
        for (int i = 0; i < 100 && !pageAnswer.containsKey("status"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void photoIsUploadedToTheSignedAddressAndReturnedToThePage() throws Exception {
        // A dispatcher answers by request rather than by order. The signed-address path gets a
        // JSON upload url, any PUT gets 200, and anything else gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/v1/zhjzapp/pre/signed/c")) {
                    return new MockResponse().setBody("{\"status\":\"0\",\"data\":{\"url\":\"https://upload.cdn.example/pic/a1.jpg?sign=x\",\"fileName\":\"a1.jpg\"}}");
                }
                return new MockResponse().setResponseCode(request.getMethod().equals("PUT") ? 200 : 404);
            }
        });
        Activity activity = takePhoto();
        waitForPageAnswer();

        assertEquals(0, pageAnswer.get("status"));
        // The page gets a different address from the signed upload url: the same "pic/a1.jpg" tail
        // under another host and prefix.
        assertEquals("https://pic1.cdn.example/nowater/freepic/zhjz/pic/a1.jpg", pageAnswer.get("url"));
        assertEquals("req-1", pageAnswer.get("requestId"));
        // takeRequest returns requests in arrival order, so the signed-address GET must come
        // before the PUT.
        assertEquals("GET", server.takeRequest().getMethod());
        RecordedRequest upload = server.takeRequest();
        assertEquals("PUT", upload.getMethod());
        assertEquals("/pic/a1.jpg?sign=x", upload.getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUploadAddressOrARefusedUploadAnswersThePageWithCode1AndClosesTheCamera() throws Exception {
        // A 500 for the signed-address request.
        server.enqueue(new MockResponse().setResponseCode(500));
        Activity activity = takePhoto();
        waitForPageAnswer();
        // Compares three values in one string: status 1, an empty url between the two spaces, and
        // true for finishing.
        assertEquals("1  true", pageAnswer.get("status") + " " + pageAnswer.get("url") + " " + activity.isFinishing());

        // Re-registering also clears pageAnswer, so waitForPageAnswer does not stop at the first
        // round's "status".
        pageAsksForAPhoto();
        // Queued in order: a valid signed address first, then 403 for the upload PUT.
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"data\":{\"url\":\"https://upload.cdn.example/pic/a2.jpg\",\"fileName\":\"a2.jpg\"}}"));
        server.enqueue(new MockResponse().setResponseCode(403));
        activity = takePhoto();
        waitForPageAnswer();
        assertEquals("1  true", pageAnswer.get("status") + " " + pageAnswer.get("url") + " " + activity.isFinishing());
    }

    /** The map SDK's permission check goes through HyPermissionManager; a refusal shows the app's dialog. */
    @Test
    public void refusedPermissionShowsTheDialogAndTellsTheMapSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write a result; null means no answer
        // yet.
        String[] result = new String[1];
        OnPermissionsCheckListener listener = new OnPermissionsCheckListener() {
            @Override
            public void onPermissionsGrant() {
                result[0] = "granted";
            }

            @Override
            public void onPermissionsDenied() {
                result[0] = "denied";
            }
        };
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        new HyMapCorePermissionConfig().checkPermissions(activity, location, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Before the system answers, the check has only sent its request and has not called the
        // listener.
        assertEquals(null, result[0]);
        // The system answers "denied" to the request that went out.
        android.app.Fragment request = activity.getFragmentManager().findFragmentByTag("dynamic_permission");
        // The request goes through a fragment tagged "dynamic_permission", so its presence shows a
        // request went out.
        assertNotNull(request);
        request.onRequestPermissionsResult(0x5a17, location, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The denial has reached the listener by the end of this click and the looper idle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("denied", result[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission held, this second check answers before the assertion without any
        // looper idle.
        new HyMapCorePermissionConfig().checkPermissions(activity, location, listener);
        assertEquals("granted", result[0]);
    }
}
