/*
 * Takes incoming command strings from chat clients on the caller's thread and queues each one,
 * paired with its client, in a blocking queue. One dispatcher thread, started lazily, takes them
 * in arrival order and parses each as a WRTCCommand. It then initializes WRTCManager with that
 * client's token, user id and source before forwarding the command. Static helpers read
 * WRTCManager's chatting state, end a call on the UI thread, refuse calls to an account logged in
 * on this device, and build a WRTC extend string. Both the singleton and the dispatcher are
 * created with double-checked locking.
 */
package com.dortefen.smarthousekeeping.hychat.logic;

import android.content.Context;
import android.text.TextUtils;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.utils.GLog;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.command.WRTCCommand;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.util.ExecutorUtil;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;

import java.util.concurrent.LinkedBlockingQueue;

public class CommandLogic {

    /**
     * Created and started on the first dealCommand call rather than in the constructor, so no
     * thread exists until a command arrives.
     */
    private CallCommandDispatcher dispatcher;
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance.
     */
    private static volatile CommandLogic instance;
    /**
     * Created without a capacity, so its limit is Integer.MAX_VALUE and put does not wait for
     * space. It is the hand-off between dealCommand callers and the dispatcher thread.
     */
    private final LinkedBlockingQueue<CommandWithClient> mBlockingQueue = new LinkedBlockingQueue<CommandWithClient>();

    public static CommandLogic getInstance() {
        if (instance == null) {
            synchronized (CommandLogic.class) {
                if (instance == null) {
                    instance = new CommandLogic();
                }
            }
        }
        return instance;
    }

    public static int getWRTCChattingType() {
        return WRTCManager.getInstance().getChattingType();
    }

    /**
     * Any non-negative chatting type counts as an active call; a negative type means none.
     */
    public static boolean isChatting() {
        return getWRTCChattingType() >= 0;
    }

    public static void finishWRTCCall() {
        if (!isChatting()) {
            return;
        }
        // finishCall is posted to the UI thread, so this method returns before the call has
        // actually ended.
        ExecutorUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WRTCManager.getInstance().finishCall();
            }
        });
    }

    public static void startCall(String imToken, String deviceId, Context context, WRTCCallCommand callCommand) {
        // The toast says a main account and a sub account on the same device cannot call each
        // other; WRTCManager.startCall is never reached in that case.
        if (isCallingAnotherAccount(callCommand)) {
            ToastUtil.showToast("同设备上的主账号与子账号无法通话！");
            return;
        }
        WRTCManager.getInstance().startCall(imToken, deviceId, context, callCommand);
    }

    /**
     * A match needs all three conditions: a logged-in client, a user id equal to the target id,
     * and a source equal to the target source. The same id with a different source does not count.
     */
    private static boolean isCallingAnotherAccount(WRTCCallCommand command) {
        String toUid = command.getToId();
        int toSource = command.getToSource();
        for (WChatClient wChatClient : WChatClient.getClients()) {
            if (wChatClient.isLoggedIn()
                    && wChatClient.getUserId().equals(toUid)
                    && wChatClient.getSource() == toSource) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isCallingAnotherAccount, but for callers that hold a raw uid and source instead
     * of a WRTCCallCommand.
     */
    public static boolean isCallIngAnotherAccount(String uid, int source) {
        for (WChatClient wChatClient : WChatClient.getClients()) {
            if (wChatClient.isLoggedIn()
                    && wChatClient.getUserId().equals(uid)
                    && wChatClient.getSource() == source) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads only the client at index 0. Its source fills the three id fields and the app name
     * fills the four text fields, so a source of 5 sets id, cateid and rootcateid all to "5".
     */
    public static String getWrtcExtend() {
        WRTCExtendWrapper wrtcExtendWrapper = new WRTCExtendWrapper();
        String source = String.valueOf(WChatClient.at(0).getSource());
        String appName = UIKitEnvi.appContext.getString(R.string.app_name);
        wrtcExtendWrapper.setId(source);
        wrtcExtendWrapper.setCateid(source);
        wrtcExtendWrapper.setRootcateid(source);
        wrtcExtendWrapper.setRole(appName);
        wrtcExtendWrapper.setTitle(appName);
        wrtcExtendWrapper.setScene(appName);
        wrtcExtendWrapper.setUrl(appName);
        return wrtcExtendWrapper.extend();
    }


    public void dealCommand(WChatClient client, String command) {
        GLog.d("[WCHAT]", "CommandLogic receive msg " + command);
        if (dispatcher == null) {
            synchronized (this) {
                if (dispatcher == null) {
                    dispatcher = new CallCommandDispatcher();
                    dispatcher.start();
                }
            }
        }
        // The dispatcher is started before this check, so a command from a logged-out client still
        // starts the thread but is dropped without being queued.
        if (!client.isLoggedIn()) {
            GLog.nativeLog("CommandLogic is not loggedIn");
            return;
        }
        CommandWithClient commandWithClient = new CommandWithClient();
        commandWithClient.client = client;
        commandWithClient.command = command;
        try {
            // If the put is interrupted, the command is logged and lost.
            mBlockingQueue.put(commandWithClient);
        } catch (InterruptedException e) {
            GLog.nativeLog("mBlockingQueue put error " + e.getMessage());
        }
    }

    public class CallCommandDispatcher extends Thread {

        CallCommandDispatcher() {
            super("CallCommandDispatcher");
        }

        @Override
        public void run() {
            super.run();
            // The loop has no exit, and the catch below keeps one bad command from ending the
            // thread.
            while (true) {
                GLog.nativeLog("CommandLogic waiting to get command str");
                try {
                    CommandWithClient commandWithClient = mBlockingQueue.take();
                    GLog.nativeLog("CommandLogic commandWithClient = " + commandWithClient);
                    if (commandWithClient == null) {
                        continue;
                    }
                    String commandJson = commandWithClient.command;
                    // Null or empty strings are skipped before parsing; a string that parses to
                    // null is logged in the else branch.
                    if (TextUtils.isEmpty(commandJson)) {
                        GLog.nativeLog("CommandLogic commandJson is Empty!");
                        continue;
                    }
                    GLog.nativeLog("receive video/audio call or other command!!!");
                    WRTCCommand wrtcCommand = WRTCCommand.parseWRTCCommand(commandJson);

                    if (wrtcCommand != null && commandWithClient.client != null) {
                        GLog.nativeLog("receive = " + commandJson);
                        /**
                         * 初始化WRTC
                         */
                        WRTCManager.getInstance().init(commandWithClient.client.getIMToken(),
                                commandWithClient.client.getUserId(), commandWithClient.client.getSource(), "", UIKitEnvi.appContext);
                        WRTCManager.getInstance().onReceiveWRTCCommand(wrtcCommand);
                    } else {
                        GLog.nativeLog("receive = error !!! null Point");
                    }
                } catch (Throwable e) {
                    GLog.nativeLog("CommandLogic thread receive error " + e.getMessage());
                }
            }
        }
    }

    /**
     * Keeps each command with the client it came from, so the dispatcher can initialize WRTC with
     * that client's credentials.
     */
    private class CommandWithClient {
        WChatClient client;
        String command;
    }
}
