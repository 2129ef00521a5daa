/*
 * Checks the per-user values UserUtils stores against the shared preferences they live in, plus
 * its name shortening and the tab names of JumpMessageListAction. Robolectric gives each test a
 * fresh application, so every test starts from empty preferences.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void footprintCursorsAreNumericAndKeptPerAccount() {
        // Trace parses both cursors with Long.parseLong before any footprint was stored.
        assertEquals(0L, Long.parseLong(UserUtils.getLastFoodId(context, "u1")));
        assertEquals(0L, Long.parseLong(UserUtils.getLastFreeId(context, "u1")));
        UserUtils.setLastFoodId(context, "u1", 42L);
        assertEquals(42L, Long.parseLong(UserUtils.getLastFoodId(context, "u1")));
        // Cursors are kept per account: storing 42 for u1 leaves u2 at the default 0.
        assertEquals("0", UserUtils.getLastFoodId(context, "u2"));
        UserUtils.setOnlineJumpUrl(context, "u1", "https://a.example");
        // The online jump URL is also kept per account and defaults to an empty string.
        assertEquals("", UserUtils.getOnlineJumpUrl(context, "u2"));
    }

    @Test
    public void mobileValidateIsTheKeyThatFlutterReadsDirectly() {
        UserUtils.setIsMobileValidate(context, true);
        // The value must sit in the user preferences file under mobile_validate, which is read
        // here without going through UserUtils.
        assertTrue(context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("mobile_validate", false));
        assertTrue(UserUtils.getIsMobileValidate(context));
    }

    @Test
    public void signInStateAndNameCut() {
        assertFalse(UserUtils.isValidate(context));
        // hasValidate sets the signed-in state that isValidate reads.
        UserUtils.hasValidate(context);
        assertTrue(UserUtils.isValidate(context));
        // A seven-character name with limit 6 keeps its first six characters and adds three dots;
        // a shorter name passes unchanged, and null gives an empty string.
        assertEquals("一二三四五六...", UserUtils.getUserName("一二三四五六七", 6));
        assertEquals("一二", UserUtils.getUserName("一二", 6));
        assertEquals("", UserUtils.getUserName(null, 6));
    }

    @Test
    public void messageJumpNamesTheTabThatTheMessagePageLooksFor() {
        // Tab indices 0, 1 and 2 map to these names, and getTab returns the index the action was
        // built with.
        assertEquals("访客", new JumpMessageListAction(0).tabName);
        assertEquals("微聊", new JumpMessageListAction(1).tabName);
        assertEquals("商机", new JumpMessageListAction(2).tabName);
        assertEquals(2, new JumpMessageListAction(2).getTab());
    }
}
