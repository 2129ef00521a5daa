/*
 * Client side of a Messenger exchange with MsgCheckService: init creates a process-wide singleton,
 * and safeBindCheckService uses it to start and bind the service. Once connected, the manager
 * registers its own Messenger as the reply address. The static helpers then forward commands as
 * Message codes, some with a JSON-encoded CheckMsgDealFeedback in the Bundle. Replies arrive on
 * the main thread through ClientHandler, which turns a check result into an EventBus event and
 * acknowledges every reply. The last message ID is also persisted in SharedPreferences for the
 * service to read when it has none cached.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dortefen.wbvideoandroidapp.common.thirdparty.json.GsonUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean.CheckMsgDealFeedback;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean.CheckMsgResult;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.event.NewMsgCheckArriveEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 即时消息检查 工具类 <br/>
 * 用于启动服务、绑定服务、跟移动后台服务的消息通讯 <br/>
 * */
public class MsgCheckManager {

    //后台轮询检查 消息心跳服务 的标识
    static final int CLIENT_ASK_START_CHECKER = 0;
    /**
     * Command codes sent to the service; they overlap numerically with MsgCheckService's reply
     * codes, but each side's Handler interprets only its own set.
     */
    static final int CLIENT_MSG_REGIST_CLIENT = 1;
    static final int CLIENT_MSG_DEAL_SUCCESS = 2;
    static final int CLIENT_UPDATE_LAST_MSG_ID = 3;
    static final int CLIENT_UPDATE_MSG_INFO = 4;

    // 持久化保存用户消息检查数据的SharedPreferences
    private static final String SP_MESSAGE_KEY_DATA_FILE_NAME = "msgKeyData";
    //持久化 保存最后一个消息ID
    private static final String SP_MESSAGE_KEY_LAST_MSG_ID = "key_last_msg_id";

    //单例
    private static MsgCheckManager mMsgCheckManager;

    //Messenger 反馈数据 key
    static final String KEY_RESULT_FEEDBACK = "feedback";

    //Messenger
    private Messenger mClientMessenger;
    private Messenger mServerMessenger;
    private MyServiceConnection mClientServiceConnection;

    //检查 消息服务绑定状态
    private boolean mIsCheckServiceBound;

    //上下文 引用出栈
    private final Context mContext;
    /**
     * Further command codes, which the service handles as pausing and rebuilding its timer.
     */
    static final int CLIENT_ASK_STOP_CHECKER = 5;
    static final int CLIENT_ASK_RESUME_CHECKER = 6;

    /**
     * 记录最后一条消息id
     * @param lastMsgId 最后一条消息id
     */
    public static void saveLastMsgId(Context context, String lastMsgId) {
        // The ID is persisted before the service is notified, so it is kept even when no manager
        // exists or the service is not yet connected.
        context.getSharedPreferences(SP_MESSAGE_KEY_DATA_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(SP_MESSAGE_KEY_LAST_MSG_ID, lastMsgId).apply();
        if (mMsgCheckManager != null) {
            mMsgCheckManager.sendStateToService(
                    CLIENT_UPDATE_LAST_MSG_ID, new CheckMsgDealFeedback(3, "", lastMsgId));
        }
    }

    public static String readLastMsgId(Context context) {
        // Returns an empty string when no ID has been saved.
        return context.getSharedPreferences(SP_MESSAGE_KEY_DATA_FILE_NAME, Context.MODE_PRIVATE)
                .getString(SP_MESSAGE_KEY_LAST_MSG_ID, "");
    }

    /**
     * 通知后台更新 当前即时消息数据
     */
    public static void updateLastMsgState() {
        // Every static helper is a silent no-op until init has created the singleton, and
        // sendStateToService drops commands until the connection has supplied the server
        // Messenger.
        if (mMsgCheckManager != null) {
            mMsgCheckManager.sendStateToService(CLIENT_UPDATE_MSG_INFO, new CheckMsgDealFeedback(3, "", ""));
        }
    }

    public static void startChecker() {
        if (mMsgCheckManager != null) {
            mMsgCheckManager.sendStateToService(CLIENT_ASK_START_CHECKER, null);
        }
    }

    public static void pauseChecker() {
        if (mMsgCheckManager != null) {
            mMsgCheckManager.sendStateToService(CLIENT_ASK_STOP_CHECKER, null);
        }
    }

    public static void resumeChecker(String token, String userId) {
        if (mMsgCheckManager != null) {
            // Token and user ID travel inside the feedback JSON; the service answers by rebuilding
            // and restarting its timer.
            mMsgCheckManager.sendStateToService(CLIENT_ASK_RESUME_CHECKER, new CheckMsgDealFeedback(CLIENT_ASK_RESUME_CHECKER, "", "", token, userId));
        }
    }

    private MsgCheckManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * app 的生命周期 只需初始化一次
     * @return 单个实例
     */
    public static MsgCheckManager init(Context mContext) {
        if (mContext == null) {
            return null;
        }

        //双重验证空实例
        if (mMsgCheckManager == null) {
            synchronized (MsgCheckManager.class) {
                // Only the application context is kept, so the singleton does not hold an
                // Activity.
                Context context = mContext.getApplicationContext();
                // The second check under the class lock stops two threads that both saw null from
                // creating two instances.
                if (mMsgCheckManager == null) {
                    mMsgCheckManager = new MsgCheckManager(context);
                }
            }
        }
        return mMsgCheckManager;
    }

    /**
     * service 防护性的绑定过程
     */
    public void safeBindCheckService() {
        if (mContext == null) {
            return;
        }

        Intent intent = new Intent(mContext, MsgCheckService.class);
        // Order matters: the connection object and the main-thread client Messenger are created
        // before bindService, because onServiceConnected immediately sends mClientMessenger as the
        // reply address; exceptions from these calls are only printed.
        try {
            //1、开启 服务，确保后台有服务
            mContext.startService(intent);
            //2、初始化 连接管理
            mClientServiceConnection = new MyServiceConnection();
            mClientMessenger = new Messenger(new ClientHandler(Looper.getMainLooper()));
            //3、尝试绑定 服务
            mContext.bindService(intent, mClientServiceConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭连接
     */
    public void safeUnbindCheckService() {
        if (mContext == null) {
            return;
        }

        //解绑 服务
        if (mIsCheckServiceBound) {
            // Unbinding only while bound avoids the IllegalArgumentException that unbindService
            // throws for a connection that is not registered.
            mContext.unbindService(mClientServiceConnection);
        }
        mIsCheckServiceBound = false;
    }

    private void registCheckerClient() {
        if (!mIsCheckServiceBound) {
            return;
        }

        if (mServerMessenger == null) {
            return;
        }

        // replyTo carries this client's Messenger; the service stores it and answers with
        // CHECKER_MSG_REGIST_CLIENT_SUCCESS.
        Message message = Message.obtain(null, CLIENT_MSG_REGIST_CLIENT, 0, 0);
        message.replyTo = mClientMessenger;

        try {
            mServerMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void sendStateToService(int what, CheckMsgDealFeedback checkMsgDealFeedback) {
        if (mServerMessenger == null) {
            return;
        }

        Message message = Message.obtain(null, what);
        if (checkMsgDealFeedback != null) {
            Bundle bundle = new Bundle();
            // The payload is a JSON string under KEY_RESULT_FEEDBACK, which the service's handler
            // parses back into CheckMsgDealFeedback.
            bundle.putString(KEY_RESULT_FEEDBACK, GsonUtil.getInstance().objectToString(checkMsgDealFeedback));
            message.setData(bundle);
        }

        try {
            mServerMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定 消息心跳服务的 连接管理
     */
    private class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's onBind returns its Messenger's binder, so it can be wrapped directly.
            mServerMessenger = new Messenger(service);
            mIsCheckServiceBound = true;
            //绑定成功，立即发送自己的信箱
            registCheckerClient();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the flag makes registCheckerClient and safeUnbindCheckService skip their
            // work.
            mIsCheckServiceBound = false;
        }
    }

    /**
     * 检查 服务后台传来的 数据回包
     */
    private class ClientHandler extends Handler {

        /**
         * Built on the main Looper, so replies and the EventBus post run on the main thread.
         */
        ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {

            if (msg == null) {
                return;
            }

            Bundle data = msg.getData();
            CheckMsgResult dataBean = null;
            if (data != null) {
                dataBean = GsonUtil.getInstance().GsonToBean(data.getString(MsgCheckService.KEY_RESULT_CONTENT), CheckMsgResult.class);
            }
            switch (msg.what){
                // Only a check result is forwarded to listeners; other reply codes are just
                // acknowledged below.
                case MsgCheckService.CHECKER_MSG_CHECK_RESULT_ARRIVE:
                    //抛出事件，由主页面持续监听
                    EventBus.getDefault().post(new NewMsgCheckArriveEvent(dataBean));
                    break;
            }

            //消息接收回调
            if (mMsgCheckManager != null) {
                // Every reply, whatever its code, is acknowledged with CLIENT_MSG_DEAL_SUCCESS
                // carrying that code, which the service only logs.
                mMsgCheckManager.sendStateToService(CLIENT_MSG_DEAL_SUCCESS, new CheckMsgDealFeedback(msg.what, "", ""));
            }
        }
    }
}
