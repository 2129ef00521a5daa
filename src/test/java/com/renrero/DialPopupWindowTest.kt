/*
 * Opens DialPageActivity without call extras and invokes its private showBluetoothDevicePopup
 * reflectively. It then takes the newest popup recorded by the application shadow as a
 * DialPopupWindow. The popup must be showing, focusable and outside-touchable. After an
 * ACTION_OUTSIDE touch reaches its root view, the popup must be closed and the screen's
 * tv_dial_blue still shown.
 */
package com.renrero

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import com.pririlia.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The call screen's device popup opens over the Bluetooth toggle and a tap outside closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialPopupWindowTest {
    @Test
    fun devicePopupShowsOverTheCallScreenAndClosesOnATapOutside() {
        // no call extras: the screen opens without dialing
        val screen = Robolectric.buildActivity(DialPageActivity::class.java).setup().get()
        // the screen's own way to open it (nothing on the screen calls it yet)
        DialPageActivity::class.java.getDeclaredMethod("showBluetoothDevicePopup").apply { isAccessible = true }.invoke(screen)

        // The cast fails if the newest popup is not a DialPopupWindow.
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as DialPopupWindow
        assertTrue(pop.isShowing)
        assertNotNull(pop.contentView)
        assertTrue(pop.isFocusable && pop.isOutsideTouchable)
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same instant, and the position is 0,0;
        // outside-touchable is what lets this event close the popup.
        pop.contentView.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        assertFalse(pop.isShowing)
        // Closing the popup must leave the toggle it opened over on screen.
        assertTrue(screen.findViewById<android.view.View>(R.id.tv_dial_blue).isShown)
    }
}
