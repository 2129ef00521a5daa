/*
 * Feeds RedDotManager two unread IM messages and a server answer of visitor, missed-call and bell
 * counts. It then checks the combined RedDotBean that refreshRedDot hands to its own callback and
 * to the registered listener, and keeps as the current status. A listener that was registered and
 * then removed is expected to hear nothing.
 */
package com.dortefen.smarthousekeeping.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The home tabs' red dots: unread chats from IM plus the server's counts, to every listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedDotManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File folder = tmp.newFolder("answers");
        File answer = new File(folder, "app/message/notRead/count.json");
        answer.getParentFile().mkdirs();
        // Counts served for the notRead path: 3 visitors, 1 missed call, 120 bell.
        Files.write(answer.toPath(), "{\"data\":{\"visitorNum\":3,\"phoneMissedNum\":1,\"bellNum\":120}}"
                .getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        // Initialised here because the test runs under a plain Application.
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    @Test
    public void refreshCountsUnreadChatsAndTheServersNumbersForEveryListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WChatClient.at(0).login("10001", 2, "im-token");
        // Two messages from the same customer c1; the message count is expected to be 2, so each
        // message counts, not each chat.
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "顾客", new IMTextMsg());
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "顾客", new IMTextMsg());
        List<RedDotBean> heard = new ArrayList<>();
        List<RedDotBean> gone = new ArrayList<>();
        RedDotManager.RedDotCallBack listener = heard::add;
        // Registered and then unregistered at once, so it must hear nothing.
        RedDotManager.RedDotCallBack removed = gone::add;
        RedDotManager.ins().registerListener(listener);
        RedDotManager.ins().registerListener(removed);
        RedDotManager.ins().unRegisterListener(removed);
        List<RedDotBean> answered = new ArrayList<>();

        RedDotManager.ins().refreshRedDot(app, answered::add);
        // Waits up to 300 rounds of 10 ms for refreshRedDot's callback.
        for (int i = 0; i < 300 && answered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        RedDotBean bean = answered.get(0);
        assertEquals(2, bean.getMessageRedNum());
        assertEquals(3, bean.getVisitorRedDotNum());
        assertEquals(1, bean.getPhoneMissedNum());
        assertEquals(120, bean.getHomeBellRedDotNum());
        assertEquals(1, heard.size());
        assertTrue(gone.isEmpty());
        // The current status is the same bean the callback received.
        assertEquals(bean, RedDotManager.ins().getCurrentRdDotStatus());
        // Unregistered so it stays out of later refreshes of the manager that ins() returns.
        RedDotManager.ins().unRegisterListener(listener);
    }
}
