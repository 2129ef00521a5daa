/*
 * Exercises several shared views inside Robolectric activities: the TSnackbar top notification,
 * the NavigationPopMenu page menu, the ScreenShotDialog popup and EditPictureActivity. Where a
 * view opens another screen, a TestDistribute subclass set on LibraryDistribute records the
 * request instead of starting anything. Bury points are read back from WMDA's recorded events.
 * Looper time is advanced by hand so delayed closing and slide animations run. For the picture
 * editor, the test class registers itself on the default EventBus to catch the event the activity
 * posts.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.wmda.api.WMDA;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netbean.WebFragmentMoreBean;
import com.pririlia.R;
import com.utils.eventbus.SJTEditPicEvent;
import com.utils.topsnackbar.TSnackbar;
import com.view.dialog.ScreenShotDialog;
import com.view.picpick.EditPictureActivity;
import com.view.pop.NavigationPopMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedViewsTest {

    /** The top notification shows over the screen's content, a tap runs its action and it slides away. */
    @Test
    public void topNotificationShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View target = new View(activity);
        // A 200-pixel-tall target gives the notification a view inside the content frame to attach
        // to.
        activity.setContentView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        List<String> taps = new ArrayList<>();
        // The runnable records each tap, so the click can be checked afterwards.
        TSnackbar.make(target, "新订单", "有客户下单了", TSnackbar.LENGTH_SHORT, () -> taps.add("tap")).show();

        FrameLayout content = activity.findViewById(android.R.id.content);
        // The notification is added to the activity's content frame, where it is looked up by id.
        View notify = content.findViewById(R.id.rl_notify);
        assertEquals("新订单", ((TextView) notify.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("有客户下单了", ((TextView) notify.findViewById(R.id.tv_desc)).getText().toString());

        notify.performClick();
        // One second of looper time lets the slide-out run and remove the view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("tap"), taps);
        assertNull(content.findViewById(R.id.rl_notify));
    }

    /** A tap on an entry of the page's top-right menu reports its bury point, closes the menu and opens its link. */
    @Test
    public void navigationMenuEntryReportsAndOpensLink() {
        List<String> opened = new ArrayList<>();
        // Only goToActivityByHysjt is overridden, so the opened link is recorded instead of
        // starting an activity.
        LibraryDistribute.setDistribute(new TestDistribute() {
            @Override
            public void goToActivityByHysjt(Context context, String hysjtUrl) {
                opened.add(hysjtUrl);
            }
        });
        // Clearing WMDA's recorded events makes get(0) this test's event.
        WMDA.clearEvents();
        // buryPoint arrives as the string 1101 and must be reported as the long event id 1101.
        List<WebFragmentMoreBean> menu = new Gson().fromJson(
                "[{\"title\":\"服务规则\",\"buryPoint\":\"1101\",\"link\":\"hysjt://page?id=rule\"}]",
                new TypeToken<List<WebFragmentMoreBean>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationPopMenu pop = new NavigationPopMenu(activity, menu);
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
        // Idling lets the RecyclerView bind its entry before it is read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = pop.getContentView().findViewById(R.id.rv_navi_pop_menu);
        // Each entry row is itself a TextView, so the first child is read directly.
        TextView entry = (TextView) list.getChildAt(0);
        assertEquals("服务规则", entry.getText().toString());
        entry.performClick();

        assertFalse(pop.isShowing());
        assertEquals(List.of("hysjt://page?id=rule"), opened);
        assertEquals(1101L, WMDA.getEvents().get(0).id);
        assertEquals("服务规则", WMDA.getEvents().get(0).params.get("title"));
    }

    /** The screenshot thumbnail closes by itself after 3 s; a tap on it opens feedback with the screenshot. */
    @Test
    public void screenshotThumbnailClosesAndTapOpensFeedback() {
        List<String> opened = new ArrayList<>();
        // Records the screen name and its extras instead of starting the feedback screen.
        LibraryDistribute.setDistribute(new TestDistribute() {
            @Override
            public void gotoActivitynewTaskWithString(Context context, String intName, Map<String, String> map) {
                opened.add(intName + " " + map);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenShotDialog dialog = new ScreenShotDialog(activity, R.layout.dialog_screen_shot);

        dialog.showPopupWindow("/sdcard/Pictures/Screenshots/shot.png");
        assertTrue(dialog.isShowing());
        // 3100 ms is just past the 3 s auto-close delay.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        dialog.showPopupWindow("/sdcard/Pictures/Screenshots/shot2.png");
        // A tap on the thumbnail both closes it and opens mycenter.SettingFeedbackActivity, with
        // screenShotPath set to the newest path, shot2.
        dialog.getView(R.id.rl_screen_shot).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("mycenter.SettingFeedbackActivity {screenShotPath=/sdcard/Pictures/Screenshots/shot2.png}"), opened);
    }

    /**
     * Set by onEvent when EditPictureActivity posts its result; null means no event arrived.
     */
    private SJTEditPicEvent saved;

    /**
     * EventBus calls this only while the test object is registered.
     */
    @Subscribe
    public void onEvent(SJTEditPicEvent event) {
        saved = event;
    }

    /** Rotate then done: a turned copy is saved beside the original and handed on with its position and id. */
    @Test
    public void editPictureSavesRotatedCopy() throws Exception {
        File original = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(original)) {
            // A 40 by 20 image is wider than it is tall, so a quarter turn shows in the saved
            // size.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPictureActivity.class)
                .putExtra(EditPictureActivity.EXTRA_PIC_PATH, original.getPath())
                .putExtra(EditPictureActivity.EXTRA_POSITION, 2)
                .putExtra(EditPictureActivity.EXTRA_ID, 7);
        // The path, position and id extras must come back unchanged in the event.
        EditPictureActivity activity = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        // Registered only around the clicks and unregistered in finally, so the test object never
        // stays subscribed after a failure.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.angle_picture).performClick();
            // The event must arrive during these clicks, since saved is checked right after them.
            activity.findViewById(R.id.tv_edit_picture_done).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertNotNull(saved);
        assertEquals(original.getPath(), saved.getPicPath());
        assertEquals(2, saved.getPosition());
        assertEquals(7, saved.getId());
        // The rotated copy has its own path, while getPicPath still names the original.
        Bitmap turned = BitmapFactory.decodeFile(saved.getNewPath());
        // A width of 20 and a height of 40 show that one rotation turned the 40 by 20 image a
        // quarter turn.
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // Done also finishes the editor.
        assertTrue(activity.isFinishing());
    }
}
