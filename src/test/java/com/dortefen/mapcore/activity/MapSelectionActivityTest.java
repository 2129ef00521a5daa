/*
 * Feeds MapSelectionActivity a fixed location through three system properties, grants location
 * permission, and lets the main looper run so the nearby list fills. It then taps the single place
 * and decodes the JSON that the activity returns. The result is expected under the "backToRnBean"
 * extra, with code 0 and the address, city and coordinates in "data".
 */
package com.dortefen.mapcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.dortefen.mapcore.base.MapCoreSDKConfig;
import com.example.mapuilib.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The map picker centres on the device's location, lists the place there and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapSelectionActivityTest {

    /**
     * The location properties are process-wide; clearing them stops a later test from seeing this
     * fixed position.
     */
    @After
    public void tearDown() {
        System.clearProperty("merchant.location");
        System.clearProperty("merchant.location.address");
        System.clearProperty("merchant.location.city");
    }

    @Test
    public void tappingTheNearbyPlaceReturnsItsLocation() {
        // Written as "latitude,longitude". The coordinates asserted at the end, 30.2741 and
        // 120.1551, must come back out of this string unchanged.
        System.setProperty("merchant.location", "30.2741,120.1551");
        System.setProperty("merchant.location.address", "西湖区文三路90号");
        System.setProperty("merchant.location.city", "杭州市");
        Application app = RuntimeEnvironment.getApplication();
        // Both coarse and fine location are granted, so the activity takes the located path
        // instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MapCoreSDKConfig config = new MapCoreSDKConfig();
        config.setCityName("杭州");

        MapSelectionActivity activity = Robolectric.buildActivity(MapSelectionActivity.class,
                MapSelectionActivity.startIntent(app, config)).setup().get();
        // The location and the nearby search answer arrive as posted main-looper work, so the list
        // is empty until this idle.
        shadowOf(Looper.getMainLooper()).idle();

        ListView nearby = activity.findViewById(R.id.rv_address_nearby);
        assertEquals(1, nearby.getAdapter().getCount());
        // A null view with position 0 and id 0 is enough, because the activity resolves the place
        // from the position.
        nearby.performItemClick(null, 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result is a JSON string, not separate extras. The 1e-9 tolerance on the doubles
        // allows for float formatting when the coordinates are round-tripped through JSON.
        JsonObject back = JsonParser.parseString(shadow.getResultIntent().getStringExtra("backToRnBean")).getAsJsonObject();
        assertEquals(0, back.get("code").getAsInt());
        JsonObject data = back.getAsJsonObject("data");
        assertEquals("西湖区文三路90号", data.get("address").getAsString());
        assertEquals("杭州市", data.get("city").getAsString());
        assertEquals(30.2741, data.get("latitude").getAsDouble(), 1e-9);
        assertEquals(120.1551, data.get("longitude").getAsDouble(), 1e-9);
    }
}
