/*
 * Registers the app with the OPPO push SDK using a key and secret read from metadata. It turns the
 * SDK's asynchronous results into push-token and notification-status events for PushHandler. The
 * manager owns an OppoPushCallback that reaches back to it only through a weak reference, so the
 * callback held by the SDK does not keep the manager alive. Registration runs through register2. A
 * failed result in onRegister hands a retry to the RetryPolicy, whose runnable calls register2
 * again. A success marks the policy succeeded, forwards the token and then queries the
 * notification status.
 */
package zalrezo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.dortefen.wbpush.utils.PushUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import cynetix.PushHandler;

import telvato.NotificationStatusListener;

import wp_surliness.RetryPolicy;
import wp_surliness.RetryTask;

public final class OppoPushManager {
    /**
     * Delay values handed to each RetryPolicy this class creates. Each value doubles the one
     * before it.
     */
    public static final int[] RETRY_DELAYS;
    /**
     * AppKey，配置于OPPO_APP_KEY
     */
    public String appKey;

    /**
     * AppSecret，配置于OPPO_APP_SECRET
     */
    public String appSecret;

    /**
     * 配置情况
     */
    public boolean configured = false;
    /**
     * 回调
     */
    public OppoPushCallback callback;

    /**
     * Re-entry point for retries. It runs register2 in full, so each retry repeats the
     * configuration, main-process and support checks before registering.
     */
    public final Runnable retryRunnable = new Runnable() {
        public final void run() {
            register2();
        }
    };

    static {
        // Filled in the static initializer, so the array exists before any instance builds its
        // RetryPolicy.
        int[] iArr = new int[3];
        iArr[0] = 2000;
        iArr[1] = 4000;
        iArr[2] = 8000;
        RETRY_DELAYS = iArr;
    }

    /**
     * Must stay declared after retryRunnable. Instance fields initialize in textual order, so
     * moving this line above it would hand the policy a null runnable. onRegister reads and
     * updates this policy's succeeded and retryCount fields.
     */
    public RetryPolicy retryPolicy = new RetryPolicy(RETRY_DELAYS, retryRunnable);

    public final Context context;

    /**
     * The context is assigned before readConfig, because readConfig reads metadata through it. The
     * callback gets only a weak reference to this manager. Construction does not register;
     * register2 has to be called afterwards.
     */
    public OppoPushManager(Context context2) {
        context = context2;
        callback = new OppoPushCallback(new WeakReference<OppoPushManager>(this));
        readConfig();
    }

    /**
     * 注册OPPO PUSH
     */
    public void register2() {
        StringBuilder str;
        // The checks run in this order: configuration, main process, device support. The first one
        // that fails logs and returns without queuing a retry.
        if (!configured) {
            str = new StringBuilder();
            str.append("doRegister: 未配置APP_KEY等信息");
            PushUtils.LogE("COSPushManager", str.toString());
        } else if (PushUtils.isMainProcess(context)) {
            if (!PushManager.isSupportPush(context)) {
                str = new StringBuilder();
                str.append("doRegister: 不支持");
                str.append("OPush");
                PushUtils.LogE("COSPushManager", str.toString());
                return;
            }
            try {
                str = new StringBuilder();
                str.append("oppo sdk version:");
                str.append(PushManager.getSDKVersion());
                PushUtils.LogD("COSPushManager", str.toString());
                // The outcome arrives later in callback.onRegister, not from this call. An
                // exception thrown here is only logged and does not involve the retry policy.
                PushManager.getInstance().register(context, appKey, appSecret, callback);

            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(e.getMessage());
                sb.append("   in doRegister");
                PushUtils.LogE("COSPushManager", sb.toString());
            }
        } else {
            PushUtils.LogE("COSPushManager", "doRegister: 未在主进程初始化");
        }
    }

    /**
     * 获取OPPO PUSH开关 状态
     */
    public void getNotificationStatus2() {
        PushUtils.LogD("COSPushManager", "getNotificationStatus");
        // The SDK method returns nothing, so the status is delivered asynchronously rather than
        // returned. Exceptions from the request are logged and swallowed.
        try {
            PushManager.getInstance().getNotificationStatus();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(e);
            sb.append("  in getNotificationStatus");
            PushUtils.LogE("COSPushManager", sb.toString());
        }
    }

    /**
     * 是否支持OPPO PUSH
     */
    public boolean isSupportPush() {
        PushUtils.LogD("COSPushManager", "isSupportPush");
        boolean isSupported = false;
        // Any exception from the SDK check is logged and reported as false, so callers see an
        // error the same way as missing support.
        try {
            isSupported = PushManager.isSupportPush(context);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(e.getMessage());
            sb.append("in isSupportPush");
            PushUtils.LogE("COSPushManager", sb.toString());
        }
        return isSupported;
    }

    /**
     * 读取配置
     */
    public void readConfig() {
        appKey = PushUtils.getMetaValue(context, "OPPO_APP_KEY");
        appSecret = PushUtils.getMetaValue(context, "OPPO_APP_SECRET");
        // Both values must be non-empty. For example, a key with an empty secret leaves configured
        // false, and register2 then only logs.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            configured = false;
        } else {
            configured = true;
        }
    }

    /**
     * OppoPush回调
     */
    public static final class OppoPushCallback implements PushCallback {
        /**
         * Weak link back to the manager. Once the manager has been collected, results that need it
         * are only logged.
         */
        public WeakReference<OppoPushManager> owner;

        /**
         * Writes one debug line: the action, then ", code=", then the given text.
         */
        public void logResult2(String action, String msg) {
            StringBuilder sb = new StringBuilder();
            sb.append(action);
            sb.append(", code=");
            sb.append(msg);
            PushUtils.LogD("COSPushManager", sb.toString());
        }

        public final void onGetAliases(int code, List<SubscribeResult> list) {
            StringBuilder str;
            // On success the returned list is printed into the log. On failure only the code is
            // logged and the list is not read. The tag and other alias callbacks below follow the
            // same pattern.
            if (code == 0) {
                str = new StringBuilder();
                str.append("code=");
                str.append(code);
                str.append(",msg=");
                str.append(Arrays.toString(list.toArray()));
                logResult2("获取别名成功", str.toString());
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            logResult2("获取别名失败", str.toString());
        }

        public final void onGetNotificationStatus(int code, int status) {
            StringBuilder str1;
            // Only a zero code is treated as a valid status to forward; any other code is just
            // logged with the raw status.
            if (code == 0) {
                str1 = new StringBuilder();
                str1.append("code=");
                str1.append(code);
                str1.append(",status=");
                str1.append(status);
                logResult2("通知状态正常", str1.toString());
                OppoPushManager manager = null;
                if (owner != null) {
                    manager = (OppoPushManager) owner.get();
                }
                // The status is forwarded only while the manager is still reachable through the
                // weak reference.
                if (manager != null) {
                    // Any non-zero status becomes 1 and zero stays 0. For example, a raw status of
                    // 2 reaches the listener as 1.
                    if (status != 0) {
                        status = 1;
                    } else {
                        status = 0;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("onGetNotificationStatus,status:");
                    sb.append(status);
                    PushUtils.LogD("COSPushManager", sb.toString());
                    // When no listener is set on PushHandler, the normalized status is only
                    // logged.
                    NotificationStatusListener notificationListener = PushHandler.getInstance().notificationListener;
                    if (notificationListener != null) {
                        notificationListener.onNotificationStatus(status);
                        return;
                    }
                    return;
                }
                return;
            }
            str1 = new StringBuilder();
            str1.append("code=");
            str1.append(code);
            str1.append(",status=");
            str1.append(status);
            logResult2("通知状态错误", str1.toString());
        }

        public final void onGetPushStatus(int code, int status) {
            StringBuilder str1;
            // The push status counts as normal only when both values are zero. For example, code 0
            // with status 1 is logged as an error.
            if (code == 0 && status == 0) {
                str1 = new StringBuilder();
                str1.append("code=");
                str1.append(code);
                str1.append(",status=");
                str1.append(status);
                logResult2("Push状态正常", str1.toString());
            } else {
                str1 = new StringBuilder();
                str1.append("code=");
                str1.append(code);
                str1.append(",status=");
                str1.append(status);
                logResult2("Push状态错误", str1.toString());
            }
        }

        public final void onGetTags(int code, List<SubscribeResult> list) {
            StringBuilder str;
            if (code == 0) {
                str = new StringBuilder();
                str.append("code=");
                str.append(code);
                str.append(",msg=");
                str.append(Arrays.toString(list.toArray()));
                logResult2("获取标签成功", str.toString());
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            logResult2("获取标签失败", str.toString());
        }

        public final void onRegister(int code, String registerId) {
            String nullMsg = "";
            OppoPushManager oppo = null;
            // The manager is resolved before branching because both outcomes need its retry
            // policy.
            if (owner != null) {
                oppo = (OppoPushManager) owner.get();
            }
            StringBuilder str;
            if (code == 0) {
                str = new StringBuilder();
                str.append("registerId:");
                str.append(registerId);
                nullMsg = str.toString();
                logResult2("注册成功", nullMsg);
                // Success marks the policy succeeded and resets its retry counter to 0, so a later
                // failure starts counting retries from zero.
                if (oppo != null) {
                    RetryPolicy property = oppo.retryPolicy;
                    if (property != null) {
                        RetryPolicy policy = property;
                        policy.succeeded = true;
                        policy.retryCount = 0;
                    }
                    int fcode = code;
                    // The registration id is forwarded as an oppo token with reporting requested,
                    // but only when the manager holds a context.
                    if (fcode == 0 && oppo.context != null) {
                        PushHandler.getInstance().onTokenArrive("oppo", registerId, true);
                    }
                    // The notification status query follows every successful registration whose
                    // manager is still reachable, whether or not the token was forwarded.
                    oppo.getNotificationStatus2();
                }
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            str.append(",msg=");
            str.append(registerId);
            nullMsg = str.toString();
            logResult2("注册失败", nullMsg);
            // On failure a retry is queued only while the retry count is below its maximum and no
            // earlier success has been recorded. The RetryTask runs on the policy's executor.
            if (oppo != null) {
                RetryPolicy property2 = oppo.retryPolicy;
                if (property2 != null) {
                    RetryPolicy policy2 = property2;
                    if (policy2.retryCount < policy2.maxRetryCount) {
                        if (!policy2.succeeded) {
                            policy2.executor.execute(new RetryTask(policy2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // If the policy field is null, a fresh policy with the same delays and runnable is
                // installed, and no retry is queued for this failure.
                oppo.retryPolicy = new RetryPolicy(RETRY_DELAYS, oppo.retryRunnable);
            }
        }

        public final void onSetAliases(int code, List<SubscribeResult> list) {
            StringBuilder str;
            if (code == 0) {
                str = new StringBuilder();
                str.append("code=");
                str.append(code);
                str.append(",msg=");
                str.append(Arrays.toString(list.toArray()));
                logResult2("设置别名成功", str.toString());
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            logResult2("设置别名失败", str.toString());
        }

        /**
         * Logged whatever the code, with the SDK's result text appended.
         */
        public final void onSetPushTime(int code, String result) {
            StringBuilder str = new StringBuilder();
            str.append("code=");
            str.append(code);
            str.append(",result:");
            str.append(result);
            logResult2("SetPushTime", str.toString());
        }

        public final void onSetTags(int code, List<SubscribeResult> list) {
            StringBuilder str;
            if (code == 0) {
                str = new StringBuilder();
                str.append("code=");
                str.append(code);
                str.append(",msg=");
                str.append(Arrays.toString(list.toArray()));
                logResult2("设置标签成功", str.toString());
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            logResult2("设置标签失败", str.toString());
        }

        /**
         * Unregistration results are only logged. The retry policy and the forwarded token are
         * left as they are.
         */
        public final void onUnRegister(int code) {
            StringBuilder str;
            if (code == 0) {
                str = new StringBuilder();
                str.append("code=");
                str.append(code);
                logResult2("注销成功", str.toString());
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            logResult2("注销失败", str.toString());
        }

        public final void onUnsetAliases(int code, List<SubscribeResult> list) {
            StringBuilder str;
            if (code == 0) {
                str = new StringBuilder();
                str.append("code=");
                str.append(code);
                str.append(",msg=");
                str.append(Arrays.toString(list.toArray()));
                logResult2("取消别名成功", str.toString());
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            logResult2("取消别名失败", str.toString());
        }

        public final void onUnsetTags(int code, List<SubscribeResult> list) {
            StringBuilder str;
            if (code == 0) {
                str = new StringBuilder();
                str.append("code=");
                str.append(code);
                str.append(",msg=");
                str.append(Arrays.toString(list.toArray()));
                logResult2("取消标签成功", str.toString());
                return;
            }
            str = new StringBuilder();
            str.append("code=");
            str.append(code);
            logResult2("取消标签失败", str.toString());
        }

        /**
         * The user-account results are accepted and ignored, here and in the two callbacks below.
         */
        public final void onGetUserAccounts(int i, List<SubscribeResult> list) {
        }

        public final void onSetUserAccounts(int i, List<SubscribeResult> list) {
        }

        public final void onUnsetUserAccounts(int i, List<SubscribeResult> list) {
        }

        /**
         * Keeps only the weak reference it is given. The manager passes a reference to itself when
         * it is constructed.
         */
        public OppoPushCallback(WeakReference<OppoPushManager> owner) {
            super();
            this.owner = owner;
        }
    }
}
