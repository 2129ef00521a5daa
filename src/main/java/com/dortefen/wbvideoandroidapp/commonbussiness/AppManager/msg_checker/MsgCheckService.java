/*
 * Service side of the Messenger exchange with MsgCheckManager. ServerHandler stores the client's
 * reply Messenger on registration and runs a one-off check when the last message ID changes or a
 * refresh is asked. It also starts, pauses or rebuilds a RepeatTimer that calls getMsgInfo every
 * 60 seconds. getMsgInfo requests new messages after the last message ID, taken from the cached
 * field or from MsgCheckManager's preferences, and forwards any result to the client as JSON. Each
 * handled command except the acknowledgement and the two ID or refresh commands is answered with a
 * reply code through sendDataToClient, which does nothing until a client has registered.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wbvideoandroidapp.common.thirdparty.json.GsonUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean.CheckMsgDealFeedback;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean.CheckMsgResult;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.BaseRequestAsyncService;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.message.MsgCheckNewRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天轮询检查的 服务 <br/>
 * 流程:<br/>
 * 1、 客户端绑定服务 <br/>
 * 2、 创建 Messenger <br/>
 * 3、 收到 【客户端的信箱】 后，保存信箱并回复注册成功 <br/>
 * 4、 接收到客户端 几种状态的code，结果分开处理 <br/>
 * <br/>
 */
public class MsgCheckService extends IntentService {

    //后台服务状态机
    static final int CHECKER_MSG_FROM_SERVER_START = 0;
    /**
     * Reply codes sent to the client; only CHECKER_MSG_CHECK_RESULT_ARRIVE carries a payload.
     */
    static final int CHECKER_MSG_REGIST_CLIENT_SUCCESS = 1;
    static final int CHECKER_MSG_CHECK_RESULT_ARRIVE = 2;
    static final int CHECKER_MSG_FROM_SERVER_FINISH = 3;
    static final int CHECKER_PAUSE_SUCCESS = 4;
    static final int CHECKER_RESUME_SUCCESS = 5;

    //是否打开本地日志提示
    private final boolean localLogSwitch = true;

    // Service 与 Client 的通信
    static final String KEY_RESULT_CONTENT = "content";

    //服务标识 And 服务通讯信箱
    private static final String SERVICE_NAME = "MsgCheckService";
    private final Messenger mServerMessenger;
    private Messenger mClientMessenger;

    //定时器 And 定时间隔
    private static final int MSG_CHECK_INTERVAL = 60 * 1000;
    /**
     * Replaced by a new instance on every start or resume, because a stopped RepeatTimer has
     * cancelled its Timer and task, which then cannot be scheduled again.
     */
    private RepeatTimer mRepeatTimer;
    /**
     * Empty until the client sends an ID or getMsgInfo loads the persisted one.
     */
    private String mLastMsgId;

    public MsgCheckService() {
        super(SERVICE_NAME);
        log("create_success");

        // ServerHandler uses the no-argument Handler constructor, so it runs on the Looper of the
        // thread that constructs the service.
        mServerMessenger = new Messenger(new ServerHandler());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mServerMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped first; the finish notice reaches the client only if one has
        // registered.
        stopTimer();
        //服务正常停止的回复消息
        sendDataToClient(CHECKER_MSG_FROM_SERVER_FINISH, null);
    }

    /**
     * Intents from startService carry no work here; all commands arrive through the Messenger.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    class ServerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            Bundle data = msg.getData();
            CheckMsgDealFeedback dataBean = null;
            if (data != null) {
                // Commands may carry a CheckMsgDealFeedback as JSON under the manager's
                // KEY_RESULT_FEEDBACK key; commands sent without a payload have no such string.
                dataBean = GsonUtil.getInstance().GsonToBean(data.getString(MsgCheckManager.KEY_RESULT_FEEDBACK), CheckMsgDealFeedback.class);
            }

            switch (msg.what) {
                case MsgCheckManager.CLIENT_MSG_REGIST_CLIENT:
                    //client 绑定服务后发来的请求
                    log("regist_client");
                    // Overwritten on each registration, so only the latest client receives
                    // replies.
                    mClientMessenger = msg.replyTo;
                    //服务正常启动
                    sendDataToClient(CHECKER_MSG_REGIST_CLIENT_SUCCESS, null);
                    break;

                case MsgCheckManager.CLIENT_MSG_DEAL_SUCCESS:
                    if (dataBean != null) {
                        log("deal:: " + dataBean.getCode());
                    }
                    //客户端处理完毕本次返回的消息了
                    break;

                case MsgCheckManager.CLIENT_UPDATE_LAST_MSG_ID:
                    if (dataBean != null) {
                        // The cached ID takes precedence over the value getMsgInfo would otherwise
                        // read from preferences.
                        mLastMsgId = dataBean.getLastMsgId();
                        log("update Msg_id:: " + mLastMsgId);
                        //更新缓存的最后一条消息 ID 后获取最新的消息
                        getMsgInfo();
                    }
                    break;

                case MsgCheckManager.CLIENT_UPDATE_MSG_INFO:
                    //获取最新的消息,不更新 ID
                    getMsgInfo();
                    break;

                case MsgCheckManager.CLIENT_ASK_START_CHECKER:
                    //启动定时器
                    newCheckerTimer();
                    // newCheckerTimer stops and replaces any existing timer first, so repeated
                    // start commands do not stack timers.
                    startTimer();
                    sendDataToClient(CHECKER_MSG_FROM_SERVER_START, null);
                    break;

                case MsgCheckManager.CLIENT_ASK_STOP_CHECKER:
                    //停止定时器，并通知客户端已暂停
                    stopTimer();
                    sendDataToClient(CHECKER_PAUSE_SUCCESS, null);
                    break;

                case MsgCheckManager.CLIENT_ASK_RESUME_CHECKER:
                    //重建并启动定时器，并通知客户端已恢复
                    redoTimer();
                    sendDataToClient(CHECKER_RESUME_SUCCESS, null);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * 发消息给客户端
     * stateCode 表示消息的类型
     */
    private void sendDataToClient(int stateCode, CheckMsgResult resultInfo) {
        // Replies before registration are dropped, not queued.
        if (mClientMessenger == null) {
            return;
        }

        Message message = Message.obtain(null, stateCode);
        Bundle bundle;
        if (resultInfo != null) {
            bundle = new Bundle();
            bundle.putString(KEY_RESULT_CONTENT, GsonUtil.getInstance().objectToString(resultInfo));
            message.setData(bundle);
        }

        try {
            mClientMessenger.send(message);
            log("send:: " + stateCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮询检查登陆消息
     */
    private void getMsgInfo() {
        log("check_action");
        // An empty cache is filled from the ID saved by MsgCheckManager.saveLastMsgId, which is
        // itself empty if nothing was saved.
        mLastMsgId = TextUtils.isEmpty(mLastMsgId) ? MsgCheckManager.readLastMsgId(this) : mLastMsgId;
        // On success the parsed CheckMsgResult goes to the client as a check-result reply; a
        // failure is only logged.
        new MsgCheckNewRequest("", mLastMsgId).getData(new BaseRequestAsyncService.RequestResponse<CheckMsgResult>(false) {

            @Override
            public void onSuccess(int status_code, String status_msg, CheckMsgResult data) {
                // Any exception from sending is swallowed, so the request callback never throws.
                try {
                    log("msg_receive");
                    //work Thread,需要把最终结果发送到 Client
                    sendDataToClient(CHECKER_MSG_CHECK_RESULT_ARRIVE, data);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int HttpStatusCode, String Msg) {
                log("error:: " + Msg);
            }
        });
    }

    /**
     * 计时器控制
     */
    private void newCheckerTimer() {
        stopTimer();
        // With delay 0 and a period of 60 000 ms, the first check runs at once and then every
        // minute on the Timer's own background thread.
        mRepeatTimer = new RepeatTimer(MSG_CHECK_INTERVAL, new TimerTask() {
            @Override
            public void run() {
                getMsgInfo();
            }
        });
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        if (mRepeatTimer == null) {
            return;
        }
        mRepeatTimer.start();
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (mRepeatTimer == null) {
            return;
        }
        mRepeatTimer.stop();
    }

    /**
     * 重新开始定时器
     */
    private void redoTimer() {
        newCheckerTimer();
        startTimer();
    }

    /**
     * 日志
     */
    private void log(String text) {
        if (localLogSwitch) {
            Log.e(SERVICE_NAME, text);
        }
    }

    /**
     * 重复计时器
     */
    private class RepeatTimer {

        private final TimerTask task;
        private final long interval;
        private Timer timer;
        private boolean isStart = false;

        RepeatTimer(long interval, TimerTask task) {
            this.task = task;
            this.interval = interval;
            if (timer == null) {
                timer = new Timer();
            }
        }

        void start() {
            // The isStart flag makes a repeated start, or a stop before any start, a no-op.
            if (isStart) {
                return;
            }
            isStart = true;
            timer.schedule(task, 0, interval);
        }

        void stop() {
            if (!isStart) {
                return;
            }

            if (timer != null) {
                // Cancelling both the Timer and the task ends scheduling for good; although
                // isStart is reset below, this instance cannot be scheduled again.
                timer.cancel();
                if (task != null) {
                    task.cancel();
                }
            }

            isStart = false;
        }
    }
}
