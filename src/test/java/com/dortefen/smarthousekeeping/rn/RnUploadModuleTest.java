/*
 * Takes the upload module from the RN package the way React Native receives it, then calls
 * uploadPicture twice. Before uploadConfig has supplied a token, the error callback gets a
 * parameter error. After it, the file goes through WUploadManager, and the main looper is pumped
 * until the success callback fires with a JSON array of urls. The file behind that url is then
 * compared byte for byte with the original.
 */
package com.dortefen.smarthousekeeping.rn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.smarthousekeeping.rn.module.RCTWBLOCOUploadDataManager;
import com.dortefen.wos.WUploadManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The RN pages' upload module, as the app's RN package hands it to React Native. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RnUploadModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Presents the given paths to the module as a ReadableArray through size and getString.
     */
    private static ReadableArray array(String... items) {
        return new ReadableArray() {
            public int size() {
                return items.length;
            }

            public String getString(int index) {
                return items[index];
            }
        };
    }

    /**
     * A null token makes hasKey false for every name, so getString answers null for everything.
     * Otherwise only the key token has a value.
     */
    private static ReadableMap config(String token) {
        return new ReadableMap() {
            public boolean hasKey(String name) {
                return token != null && "token".equals(name);
            }

            public String getString(String name) {
                return hasKey(name) ? token : null;
            }
        };
    }

    @Test
    public void picturesGoToWosAndTheirUrlsAreAnsweredElseTheErrorIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WUploadManager.get().init(app, false);
        // The first native module's provider builds the module the same way the React bridge
        // would.
        RCTWBLOCOUploadDataManager module = (RCTWBLOCOUploadDataManager) new WubaMerchantHybridRCTPackage()
                .createWubaNativeModules(new ReactApplicationContextWrapper(app)).get(0).getProvider().get();
        File photo = tmp.newFile("shop.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        List<Object> done = new ArrayList<>();
        List<Object> errors = new ArrayList<>();

        // Without the page's upload token nothing is sent.
        module.uploadPicture(array(photo.getPath()), args -> done.add(args[0]), args -> errors.add(args[0]));
        // The error callback's first argument is the message 上传参数错误 (upload parameter error), and
        // done stays empty.
        assertEquals("[上传参数错误]", errors.toString());

        module.uploadConfig(config("wos-token"));
        module.uploadPicture(array(photo.getPath()), args -> done.add(args[0]), args -> errors.add(args[0]));
        // The success callback arrives asynchronously. Up to 500 rounds of idling plus a 10 ms
        // sleep allow about 5 s; on timeout, done.get(0) below fails.
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The success argument is a JSON string array with one url per path. The url's path points
        // at the stored copy, which is read back and must hold the same three bytes.
        String url = JSON.parseArray((String) done.get(0), String.class).get(0);
        assertTrue(url, url.endsWith(".jpg"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
        // errors still holds only the first call's message, so the tokened upload reported no
        // error.
        assertEquals(1, errors.size());
    }
}
