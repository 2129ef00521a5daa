/*
 * Sets up the chat SDK when the application starts, but only in the process whose name equals the
 * package name, so secondary processes skip all of it. The constructor runs init at once. Init
 * installs the default EventBus, sets up a single chat client and its server environment, and
 * routes JSON commands to CommandLogic. It then registers the activity classes and emoji parser
 * the chat UI uses, starts the messaging manager and tracks connection status in
 * GmacsManager.isLoginState. Last, it maps incoming card types to custom message classes.
 */
package com.dortefen.smarthousekeeping.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.CommandManager;
import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.ChannelMsgParser;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.command.Command;
import com.utils.eventbus.IMKickoffEvent;
import com.dortefen.smarthousekeeping.HyEventBusIndex;
import com.dortefen.smarthousekeeping.activity.GuideActivity;
import com.dortefen.smarthousekeeping.hook.ActivityManagerProxy;
import com.dortefen.smarthousekeeping.hychat.core.GmacsManager;
import com.dortefen.smarthousekeeping.hychat.emoji.EmojiManager;
import com.dortefen.smarthousekeeping.hychat.emoji.FaceConversionUtil;
import com.dortefen.smarthousekeeping.hychat.extend.AutoReplyIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.BusinessAssistantGuideIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.BusyTipIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.ConsultOrderIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.EnsurePayOrderIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.IMShopCommonCard1Msg;
import com.dortefen.smarthousekeeping.hychat.extend.TelInvitationIMMessage;
import com.dortefen.smarthousekeeping.hychat.logic.CommandLogic;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyContactDetailActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyGmacsWebViewActivity;
import com.dortefen.smarthousekeeping.hychat.util.GmacsConfig;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMInitAppUtils {

    private final Application application;

    public IMInitAppUtils(Application application) {
        this.application = application;
        init();
    }

    private void init() {
        if (isUIProcess()) {
            Log.e("IMInitAppUtils", "开始初始化");
            try {
                // installDefaultEventBus throws if a default bus already exists; the catch lets a
                // repeated init keep the existing bus. sendNoSubscriberEvent(true) makes EventBus
                // post a NoSubscriberEvent when an event has no subscriber.
                EventBus.builder()
                        .sendNoSubscriberEvent(true)
                        .addIndex(new HyEventBusIndex()).
                        installDefaultEventBus();
            } catch (Exception e) {

            }

            // Only one options entry is added, so index 0 in WChatClient.at(0) below refers to
            // this client.
            final List<SDKOptions> sdkOptions = new ArrayList();
            SDKOptions options = new SDKOptions(IMLoginUtils.APP_ID);
            options.setConsoleLogEnable(true); // 控制台打印log开关
            options.setClientType(IMLoginUtils.CLIENT_TYPE);
            sdkOptions.add(options);

            WChatClient.initClients(application, sdkOptions); // 初始化帐号
            // The server environment is read from the "server" config entry, falling back to 0
            // when it is not set.
            WChatClient.setServerEnvi((Integer) GmacsConfig.ClientConfig.getParam("server", 0));
            WChatClient client = WChatClient.at(0);
            client.getClientManager().setExtendAbility(4L);
            // Only the JSON form of a command is handled: it goes to CommandLogic together with
            // the client, while the Command object callback does nothing.
            CommandManager.getInstance().registerOnReceivedCommandListener(new CommandManager.OnReceivedCommandListener() {
                @Override
                public void onReceivedCommand(Command command) {

                }

                @Override
                public void onReceivedJSONString(String json) {
                    CommandLogic.getInstance().dealCommand(client, json);
                }
            });

            // These class names tell the chat UI which activities to open for the main screen, a
            // chat, contact details and web pages.
            HyUiUtil.setAppMainClassName(GuideActivity.class.getName());
            HyUiUtil.setChatClassName(HyChatActivity.class.getName());
            HyUiUtil.setContactDetailActivityClassName(HyContactDetailActivity.class.getName());
            HyUiUtil.setBrowserClassName(HyGmacsWebViewActivity.class.getName());
            EmojiManager.getInstance().setEmojiPaser(new FaceConversionUtil());

            GmacsManager.getInstance().startGmacs(new MessageNotifyHelper());

            ClientManager.getInstance().regConnectListener(new ClientManager.ConnectListener() {
                @Override
                public void connectionTokenInvalid(final String errMsg) {

                }

                @Override
                public void connectStatusChanged(int status) {
                    // 4: 被踢下线, 3: 已连接
                    if (4 == status) {
                        GmacsManager.isLoginState = false;
                        // Posting IMKickoffEvent lets any subscriber react to the forced logout;
                        // statuses other than 3 and 4 leave isLoginState unchanged.
                        EventBus.getDefault().post(new IMKickoffEvent());
                    } else if (3 == status) {
                        GmacsManager.isLoginState = true;
                    }
                }
            });
            Log.e("IMInitAppUtils", "开始初始化结束");
            ChannelMsgParser.getInstance().init(new ChannelMsgParser.IMMessageParser() {
                @Override
                public IMMessage parseImMessage(String cardType) {
                    // Each custom card type string yields a new empty message instance of its
                    // class; any other type returns null. The extra and refer parsers below always
                    // return null.
                    switch (cardType) {
                        case "hy_order_card":
                            return new ConsultOrderIMMessage();
                        case "hy_pay_order":
                            return new EnsurePayOrderIMMessage();
                        case "hy_tel_invitation":
                            return new TelInvitationIMMessage();
                        case "hy_url_invitation":
                            return new BusinessAssistantGuideIMMessage();
                        case "auto_reply":
                            return new AutoReplyIMMessage();
                        case "business_tips":
                            return new BusyTipIMMessage();
                        case "shop_common_card":
                            return new IMShopCommonCard1Msg();
                    }
                    return null;
                }
            }, new ChannelMsgParser.IMMessageExtraParser() {
                @Override
                public Object parseIMMessageExtra(String jsonString) {
                    return null;
                }
            }, new ChannelMsgParser.IMMessageReferParser() {
                @Override
                public Object parseIMMessageRefer(String jsonString) {
                    return null;
                }
            });
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. If no entry
     * matches, the name stays "" and the result is false. A process named like "package:push" also
     * differs from the package name, so init is skipped there.
     */
    private boolean isUIProcess() {
        int nPid = Process.myPid();
        String appProcessName = "";
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = ActivityManagerProxy.getRunningAppProcesses(manager);
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == nPid) {
                appProcessName = process.processName;
                break;
            }
        }
        return appProcessName.equals(application.getPackageName());
    }

}
