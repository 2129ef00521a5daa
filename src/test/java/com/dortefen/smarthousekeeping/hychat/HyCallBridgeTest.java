package com.dortefen.smarthousekeeping.hychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMCallMsg;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.logic.CommandLogic;
import com.dortefen.smarthousekeeping.hychat.logic.WRTCInitLogic;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A customer's call reaches the RTC kit through the command channel; when it ends, a call record is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HyCallBridgeTest {
    private final List<MessageInfo> rows = new ArrayList<>();

    @Subscribe
    public void onRow(MessageInfo info) {
        rows.add(info);
    }

    @Before
    public void setUp() {
        UIKitEnvi.initialize(RuntimeEnvironment.getApplication());
        WChatClient.initClients(null, Collections.singletonList(new SDKOptions("app")));
        WChatClient.at(0).login("shop1", 2, "token");
        WRTCInitLogic.getInstance().initWRTC(0, "app", "android");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void incomingCallEndsAsACallRecord() throws Exception {
        CommandLogic.getInstance().dealCommand(WChatClient.at(0),
                "{\"type\":\"wrtc_call\",\"sender_id\":\"c9\",\"sender_source\":2,\"room_id\":\"r1\",\"call_type\":0}");
        for (int i = 0; i < 200 && !CommandLogic.isChatting(); i++) {
            Thread.sleep(10);
        }
        assertTrue(CommandLogic.isChatting());

        CommandLogic.finishWRTCCall();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommandLogic.isChatting());
        assertEquals(1, rows.size());
        assertEquals(MessageInfo.TYPE_CALL_LEFT, rows.get(0).getMsgType());
        IMCallMsg call = (IMCallMsg) rows.get(0).getImMessageWrapper().getmIMMessage();
        assertEquals(1, call.finalState);

        // Commands that are not the kit's are dropped.
        CommandLogic.getInstance().dealCommand(WChatClient.at(0), "{\"type\":\"other\"}");
        Thread.sleep(50);
        assertFalse(CommandLogic.isChatting());
    }
}
