/*
 * Exercises new-message polling. The test writes a canned answer to message/check.json in a
 * temporary folder, starts StandInServer on it and points requests there through
 * ServerRedirect.PROPERTY. The checker service is created by Robolectric and its binder registered
 * with the shadow application, so the bindService call inside safeBindCheckService connects to it.
 * The saved last id m41 must show up as last_msg_id in the logged request, and the answer's
 * lastMsgId m42 must come back in the single NewMsgCheckArriveEvent.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.MsgCheckManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.MsgCheckService;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.event.NewMsgCheckArriveEvent;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** New-message polling: the manager binds the checker service, which asks the server and reports back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgCheckTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private final List<NewMsgCheckArriveEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NewMsgCheckArriveEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        EventBus.getDefault().unregister(this);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startedCheckerAsksWithTheSavedIdAndPostsTheAnswer() throws Exception {
        File folder = tmp.newFolder("answers");
        // The answer file's path mirrors the request path: message/check.json answers GET
        // /message/check.
        new File(folder, "message").mkdirs();
        Files.write(new File(folder, "message/check.json").toPath(),
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"newMsgCount\":2,\"lastMsgId\":\"m42\"}}".getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        ContextManager.getInstance().init(app);
        EventBus.getDefault().register(this);

        MsgCheckService service = Robolectric.buildService(MsgCheckService.class).create().get();
        // Robolectric doesn't perform real service binding; this hands the binder from onBind to
        // any bindService call for this component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgCheckService.class),
                service.onBind(new Intent(app, MsgCheckService.class)));
        // Saved before the manager starts, so the first check already carries m41.
        MsgCheckManager.saveLastMsgId(app, "m41");
        MsgCheckManager.init(app).safeBindCheckService();
        // Runs the queued service connection before startChecker needs it.
        shadowOf(Looper.getMainLooper()).idle();
        MsgCheckManager.startChecker();
        // Up to 300 rounds of 10 ms, about 3 seconds, stopping as soon as the first event arrives.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Paused before the assertions, so that a later check can't add a second event.
        MsgCheckManager.pauseChecker();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("m42", events.get(0).getResult().getData().getLastMsgId());
        String log = new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
        // Each log line is tab-separated, method then path then query, and the saved id travels as
        // the last_msg_id parameter.
        assertTrue(log, log.startsWith("GET\t/message/check\t") && log.contains("last_msg_id=m41"));
    }
}
