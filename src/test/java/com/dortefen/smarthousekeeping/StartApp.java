/*
 * Runs as a JUnit test but acts as a launcher: it opens the manifest's launch activity under
 * Robolectric and walks the app screen by screen. Each pass lets the looper and network settle and
 * prints the visible texts and any new toast. The next screen is then either the activity the app
 * started or the one reached by tapping the next entry of the tap list. The static toast counter
 * and the list of opened controllers carry over between the two runs that start.twice asks for.
 */
package com.dortefen.smarthousekeeping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortefen.loginsdk.external.LoginClient;
import com.utils.SpUtils;
import com.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * The start command, not a test of a job: boots the real Application (the manifest's) and the
 * launcher under Robolectric as a user starts the app, and prints what each screen shows. Between
 * screens it taps, in order, the texts (or "#id" view names) that -Dstart.taps lists (default
 * "同意,登录": accept the privacy dialog, then sign in as the -Dmerchant.account user). The servers
 * are the stand-in server that -Dmerchant.server names. With -Dstart.signedIn=true the account
 * signed in on an earlier start, so the launcher goes straight to the home shell. With
 * -Dstart.twice=true the app starts once with no taps, is closed, and starts again with the taps.
 *
 * <pre>mvn -q test -Dtest=StartApp -Dmerchant.server=http://127.0.0.1:8090 [-Dmerchant.account=10001 [-Dstart.signedIn=true [-Dstart.twice=true]]]</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Caps a run at 10 passes, so a screen that keeps starting others, or a tap list that never
     * ends, cannot loop forever.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * How many toasts have already been printed, so print reports a toast only once.
     */
    private static int toasts;
    /**
     * Every controller opened in this process. start.twice destroys them all so the second run
     * begins with no screen alive.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantNormalPermissions(app);
        // The default splits into two taps, "同意" and then "登录". A property set to an empty string
        // gives one empty entry, which stops run at its first tap.
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", "同意,登录").split(",")));
        if (Boolean.getBoolean("start.signedIn")) {
            // Must happen before the first run, so the launcher already finds the stored sign-in
            // state.
            signedInBefore(app);
        }
        if (Boolean.getBoolean("start.twice")) {
            // An earlier start that the user closed: what it stored stays for the next.
            run(app, new ArrayDeque<>());
            for (ActivityController<?> screen : opened) {
                screen.pause().stop().destroy();
            }
            System.out.println("(closed, started again)");
        }
        run(app, taps);
    }

    private static void run(Application app, Deque<String> taps) throws Exception {
        // The real launch intent from the package manager, so the activity chosen is the one the
        // manifest marks as launcher.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        for (int screen = 0; screen < MAX_SCREENS; screen++) {
            if (next != null) {
                current = open(next);
                next = null;
            }
            settle(current);
            print(current);
            // A screen the app started on its own is opened on the next pass, without using up a
            // tap.
            next = started(app);
            if (next != null) {
                continue;
            }
            // poll returns null once the list is used up, which ends the run the same way an empty
            // entry does.
            String tap = taps.poll();
            if (tap == null || tap.isEmpty()) {
                break;
            }
            View view = find(current, tap.trim());
            if (view == null) {
                System.out.println("(no \"" + tap + "\" to tap)");
                break;
            }
            System.out.println("-> tap \"" + tap + "\"");
            tap(view);
            settle(current);
            // If the tap started a screen, the next pass opens it. Otherwise the same activity is
            // settled and printed again before the next tap.
            next = started(app);
        }
    }

    /**
     * What Android does when it installs the app: the permissions that the manifest asks for and the
     * platform's manifest declares normal (INTERNET...) are granted.
     */
    private static void grantNormalPermissions(Application app) throws Exception {
        // Attributes in the platform manifest carry this namespace URI, so getAttributeValue needs
        // it to read name and protectionLevel.
        String android = "http://schemas.android.com/apk/res/android";
        List<String> asked = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        XmlResourceParser platform = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        for (int e = platform.next(); e != XmlPullParser.END_DOCUMENT; e = platform.next()) {
            String name = platform.getAttributeValue(android, "name");
            // Masking with PROTECTION_MASK_BASE drops flag bits such as privileged or development.
            // A permission with no protectionLevel attribute reads as 0, which is
            // PROTECTION_NORMAL, so it is granted as well.
            if (e == XmlPullParser.START_TAG && "permission".equals(platform.getName()) && asked.contains(name)
                    && (platform.getAttributeIntValue(android, "protectionLevel", 0) & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_NORMAL) {
                shadowOf(app).grantPermissions(name);
                System.out.println("(granted " + name + ")");
            }
        }
    }

    /** The next screen the app started; one for the system (a permission request...) is printed and left. */
    private static Intent started(Application app) {
        Intent next;
        // Intents with no component are implicit requests meant for the system. They are printed
        // and skipped, so only the app's own activities are opened.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() == null) {
            System.out.println("(asks the system: " + next.getAction() + ")");
        }
        return next;
    }

    /**
     * The state that an earlier start left behind once the -Dmerchant.account user had signed in:
     * consent given, the sign-in SDK holding its ticket, the app holding the validated user id.
     */
    private static void signedInBefore(Application app) {
        SpUtils.setShowedPrivacyDialog(app, true);
        // The account the SDK signs in as comes from its system property, as set by
        // -Dmerchant.account. That is why getUserID can be copied into UserUtils right after.
        LoginClient.launch(app, 33);
        UserUtils.setUserId(app, LoginClient.getUserID(app));
        UserUtils.hasValidate(app);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The component class name is loaded reflectively. setup then takes the activity through
        // create, start, resume and visible, as a real launch would.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /**
     * Lets the app's HTTP answers and posted work arrive (about two seconds), drawing the screen's
     * frames as a device would, so that animations such as a drawer opening run.
     */
    private static void settle(Activity activity) throws InterruptedException {
        // A 1x1 bitmap is enough, since drawing is only there to drive the views' frame callbacks
        // and animations.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Worked case: 100 passes of 20 ms looper time plus 20 ms real sleep give about 2 s of
        // both clocks. The real sleep lets OkHttp answers from other threads arrive between idles.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (View root : roots(activity)) {
                root.draw(frame);
            }
            Thread.sleep(20);
        }
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        // Dialogs come first, so find picks a matching view in a dialog shown over the activity
        // before one in the activity behind it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        // A finishing activity is left out, so its texts are neither printed nor tapped after it
        // has closed.
        if (activity != null && !activity.isFinishing()) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    private static void print(Activity activity) {
        System.out.println("== " + (activity == null ? "(nothing)" : activity.getClass().getName()
                + (activity.isFinishing() ? " (closed)" : "")));
        // Only the latest toast's text is available, so if several were shown since the last
        // print, only the newest one is reported.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
        }
        for (View root : roots(activity)) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            for (String text : texts) {
                System.out.println("   " + text.replace('\n', ' '));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps as a finger would: the nearest clickable view, or the list or grid cell the view is in. */
    private static void tap(View view) {
        // Climbs from the matched view through its parents; if no ancestor is clickable or inside
        // an AdapterView, the tap does nothing.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row of a list or grid is tapped through its AdapterView, since item clicks go to
            // the list's listener and not to the row view.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    private static View find(Activity activity, String text) {
        for (View root : roots(activity)) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Because && binds tighter than ||, a view matches either by exact text or by "#" plus its
        // resource entry name. getId() > 0 skips views with no id, which have no entry name to
        // look up.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.startsWith("#") && view.getId() > 0 && ("#" + view.getResources().getResourceEntryName(view.getId())).equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
