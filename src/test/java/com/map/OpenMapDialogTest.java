/*
 * Checks the map-choice dialog under Robolectric. Only the PACKAGE_NAME_GD_MAP package is
 * installed in the shadow package manager before the dialog opens for a place, so the two rows
 * differ. The installed row shows the bare map name and, when tapped, starts that package with the
 * coordinates in its data and closes the dialog. The missing row carries a download suffix and
 * starts an intent whose data names its package.
 */
package com.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Navigation for the web page: the dialog lists the map apps; a tap starts the installed one or its store page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenMapDialogTest {

    @Test
    public void installedMapNavigatesAndMissingOneOpensTheStore() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = OpenMapConst.PACKAGE_NAME_GD_MAP;
        // Installed before the dialog is built, since the row labels below are decided from what
        // is installed when the dialog opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        OpenMapUtils.Companion.showOpenMapDialog(activity, "店", 116.4, 39.9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_map_dialog);
        // A RecyclerView adds its row views only during layout; without this measure and layout,
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView gd = list.getChildAt(0).findViewById(R.id.tv_item_map);
        TextView tx = list.getChildAt(1).findViewById(R.id.tv_item_map);
        assertEquals(OpenMapConst.MAP_NAME_GD, gd.getText().toString());
        assertEquals(OpenMapConst.MAP_NAME_TX + "(请下载)", tx.getText().toString());

        gd.performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMapConst.PACKAGE_NAME_GD_MAP, navigation.getPackage());
        // The call passed 116.4 first and 39.9 second, so the first number is the longitude and
        // lands in dlon.
        assertTrue(navigation.getDataString().contains("dlat=39.9&dlon=116.4&dname=店"));
        assertTrue(!dialog.isShowing());

        tx.performClick();
        // Runs any work posted by the second tap before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().contains(OpenMapConst.PACKAGE_NAME_TX_MAP));
    }
}
