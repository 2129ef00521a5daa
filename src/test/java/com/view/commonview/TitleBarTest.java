/*
 * Checks under Robolectric that a TitleBar given the common setup shows a text action in the
 * colour set beforehand and passes the tapped view to its performAction. It also checks that
 * tapping the bar's first child finishes the host activity.
 */
package com.view.commonview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleBarTest {

    /** A text action shows its text in the action colour and a tap runs it; the common bar's back icon finishes. */
    @Test
    public void actionsRunOnTapAndBackFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity);
        CommonTitleBarBuilder.makeCommonTitleBar(bar, activity);
        // This is set before addAction because the colour assertion expects the new view to take
        // the colour that is current when it is added.
        bar.setActionTextColor(0xFF123456);
        final List<View> taps = new ArrayList<>();
        TitleBar.TextAction publish = new TitleBar.TextAction("发布") {
            @Override
            public void performAction(View view) {
                taps.add(view);
            }
        };
        TextView shown = (TextView) bar.addAction(publish);

        assertEquals("发布", shown.getText().toString());
        assertEquals(0xFF123456, shown.getCurrentTextColor());
        shown.performClick();
        assertEquals(List.of(shown), taps);

        // This relies on the common setup having put the back icon at child index 0.
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
