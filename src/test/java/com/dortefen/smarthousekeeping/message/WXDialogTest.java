/*
 * Checks that the chat card's attention button starts WXDialogActivity, and what the dialog's open
 * and exit buttons do with and without WeChat installed. WXAPIFactory stores every request sent to
 * WeChat in sentRequests and WMDA stores logged events, both statically and across tests, so setUp
 * empties them first. openFromChatCard builds the card, clicks it, asserts the started class and
 * returns the dialog built from that intent. The tests then compare the request's fields and the
 * id of the last logged event.
 */
package com.dortefen.smarthousekeeping.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.message.WXDialogActivity;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatWeChatAttentionViewHolder;
import com.dortefen.smarthousekeeping.ui.indicator.IndicatorView;
import com.dortefen.wmda.api.WMDA;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat's "follow on WeChat" card opens the WeChat dialog, which asks WeChat for a one-time subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXDialogTest {

    @Before
    public void setUp() {
        // Both lists are static and keep entries from earlier tests unless cleared here.
        WXAPIFactory.sentRequests.clear();
        WMDA.clearEvents();
    }

    /** The card in a chat starts the dialog the way the chat list shows it. */
    private WXDialogActivity openFromChatCard() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ChatWeChatAttentionViewHolder card = new ChatWeChatAttentionViewHolder(new FrameLayout(chat));
        // The card is given no data; the test needs only its click behaviour.
        card.setData(null);
        card.itemView.findViewById(R.id.tv_attention).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(WXDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WXDialogActivity.class, started).setup().get();
    }

    @Test
    public void openWeChatSendsTheSubscribeRequestAndCloses() {
        PackageInfo weChat = new PackageInfo();
        // Installing a package named WXAPIFactory.WECHAT_APP makes the package manager report
        // WeChat as present; the other test leaves it out, so WeChat is absent there.
        weChat.packageName = WXAPIFactory.WECHAT_APP;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WXDialogActivity dialog = openFromChatCard();

        ((ViewPager) dialog.findViewById(R.id.vp_root)).setCurrentItem(1);
        // Paging the ViewPager should move the indicator to the same position.
        assertEquals(1, ((IndicatorView) dialog.findViewById(R.id.indicator)).getCurrentPosition());

        dialog.findViewById(R.id.rl_open_wx).performClick();
        // One tap sends exactly one request to WeChat.
        assertEquals(1, WXAPIFactory.sentRequests.size());
        SubscribeMessage.Req req = (SubscribeMessage.Req) WXAPIFactory.sentRequests.get(0);
        assertEquals(9988, req.scene);
        assertEquals("SJT", req.reserved);
        assertTrue(req.checkArgs());
        // The last logged event is the one for the open tap, with id 178.
        assertEquals(178L, WMDA.getEvents().get(WMDA.getEvents().size() - 1).id);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withoutWeChatNothingIsSentAndCloseJustCloses() {
        WXDialogActivity dialog = openFromChatCard();
        // With no WeChat, the open tap sends nothing but still closes the dialog.
        dialog.findViewById(R.id.rl_open_wx).performClick();
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
        assertTrue(dialog.isFinishing());

        // A second dialog is built because the first has already finished.
        WXDialogActivity again = openFromChatCard();
        again.findViewById(R.id.iv_exit).performClick();
        // The exit tap logs id 179 and sends nothing.
        assertEquals(179L, WMDA.getEvents().get(WMDA.getEvents().size() - 1).id);
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
        assertTrue(again.isFinishing());
    }
}
