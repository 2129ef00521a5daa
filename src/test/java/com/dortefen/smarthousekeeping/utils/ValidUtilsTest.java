/*
 * Checks two helpers: encodeToken must equal SHA-1 applied twice, first to salt plus input and
 * then to that digest plus salt, and setWidthHeightWithRatio must derive a view's height from a
 * given width and ratio.
 */
package com.dortefen.smarthousekeeping.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidUtilsTest {

    /** The home screen signs its task reports with this token: salted SHA-1 twice, lowercase hex. */
    @Test
    public void encodeTokenIsSaltedDoubleSha1InLowercaseHex() {
        // The first round puts the salt in front of the input; the second puts it after the first
        // digest, so swapping either order changes the token.
        String once = ValidUtils.encryptToSHA("YOUR_TOKEN_SALT" + "1001" + "20261214");
        String token = ValidUtils.encodeToken("1001" + "20261214");
        // A SHA-1 digest is 20 bytes at two hex digits each, so 40 characters.
        assertEquals(40, token.length());
        assertEquals(ValidUtils.encryptToSHA(once + "YOUR_TOKEN_SALT"), token);
        // Each byte becomes exactly two lowercase digits read as unsigned: 0 gives "00", -1 gives
        // "ff", 10 gives "0a".
        assertEquals("00ff0a", ValidUtils.byte2hex(new byte[]{0, -1, 10}));
    }

    /** Cards are sized by ratio from the width that they are given. */
    @Test
    public void setWidthHeightWithRatioKeepsTheRatio() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Gives the helper layout params to size; the 1x1 starting size is overwritten.
        view.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        // Width 300 at ratio 3:2 gives height 300 * 2 / 3 = 200.
        ViewAdapterUtils.setWidthHeightWithRatio(view, 300, 3, 2);
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
    }
}
