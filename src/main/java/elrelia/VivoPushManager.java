/*
 * Reads the vivo push app key and app id from manifest metadata and checks the manifest through
 * PushClient. When asked to register, it initializes PushClient and turns push on with a listener.
 * The listener gets a state code back: on success it reads the registration id and hands it to
 * PushHandler as the "vivo" token, and on some failure codes it asks the shared RetryTimer for
 * another attempt. Each retry reenters doRegister, so every attempt passes the same configuration,
 * process and support checks.
 */
package elrelia;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.dortefen.wbpush.utils.PushUtils;

import java.lang.ref.WeakReference;

import cynetix.PushHandler;

import wp_retry.RetryTask;
import wp_retry.RetryTimer;

import prinelin.LogUtil2;
import prinelin.StringBuilders;

public final class VivoPushManager {
    /**
     * The three delays given to every RetryTimer this class builds, both at field initialization
     * and when scheduleRetry rebuilds the timer.
     */
    public static final int[] RETRY_DELAYS = {2000, 4000, 8000};
    public String appKey;
    public String appId;
    /**
     * True only when both metadata values are present and not the literal "null" and the manifest
     * check did not throw; doRegister refuses to run while it is false, and it stays false when
     * the constructor got a null context.
     */
    public boolean registered;
    public VivoActionListener actionListener = null;
    /**
     * Each retry reruns doRegister in full, so a retry still stops early if the configuration,
     * process or support checks fail.
     */
    public Runnable retryTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            VivoPushManager.this.doRegister();
        }
    };
    /**
     * Declared after retryTask because field initializers run in declaration order; placed
     * earlier, it would receive a null task.
     */
    public RetryTimer retryTimer = new RetryTimer(RETRY_DELAYS, this.retryTask);
    public Context context;

    public VivoPushManager(Context context) {
        this.context = context;
        if (context == null) {
            PushUtils.LogE("VPushManager", "context is null");
            return;
        }
        // Order matters: readMetaValues may set registered to true, and checkManifest2 runs after
        // it so that a manifest failure can reset it to false.
        this.actionListener = new VivoActionListener(this);
        readMetaValues();
        checkManifest2();
    }

    public final void checkManifest2() {
        try {
            PushClient.getInstance(this.context).checkManifest();
        } catch (VivoPushException e) {
            e.printStackTrace();
            this.registered = false;
            PushUtils.LogD("VPushManager", e.getMessage());
        }
    }

    /**
     * The registration outcome is not returned; it arrives later through
     * actionListener.onStateChanged.
     */
    public final void doRegister() {
        if (!this.registered) {
            PushUtils.LogE("VPushManager", "doRegister: 未配置APP_KEY等信息");
            return;
        }
        if (!PushUtils.isMainProcess(this.context)) {
            PushUtils.LogE("VPushManager", "doRegister: 未在主进程初始化");
            return;
        }
        boolean supported;
        if (this.context == null) {
            PushUtils.LogE("VPushManager", "context is null");
            supported = false;
        } else {
            supported = PushClient.getInstance(this.context.getApplicationContext()).isSupport();
        }
        if (!supported) {
            PushUtils.LogE("VPushManager", "doRegister: 不支持VPush");
            return;
        }
        try {
            // initPush catches its own failures, so turnOnPush is still attempted after a failed
            // initialize; exceptions from turnOnPush are only logged.
            initPush();
            PushClient.getInstance(this.context.getApplicationContext()).turnOnPush(this.actionListener);
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("doRegister turnOnPush exception: "), "VPushManager");
        }
    }

    public final void initPush() {
        PushUtils.LogD("VPushManager", "[init Vivo Push]");
        if (this.context == null) {
            PushUtils.LogE("VPushManager", "context is null");
            return;
        }
        try {
            PushClient.getInstance(this.context).initialize();
        } catch (Exception e) {
            PushUtils.LogE("VPushManager", e.toString());
        }
    }

    public final void readMetaValues() {
        this.appKey = PushUtils.getMetaValue(this.context, "com.vivo.push.api_key");
        this.appId = PushUtils.getMetaValue(this.context, "com.vivo.push.app_id");
        // Example: an api_key value of "null" counts as missing, so registered becomes false even
        // though the string is non-empty.
        if (TextUtils.isEmpty(this.appKey) || this.appKey.equals("null") || TextUtils.isEmpty(this.appId) || this.appId.equals("null")) {
            this.registered = false;
            PushUtils.LogE("VPushManager", "未配置 AppKey or AppId");
            return;
        }
        this.registered = true;
    }

    /**
     * An existing timer gets a new RetryTask on its executor only while retryCount is below
     * maxRetries and finished is false; for instance, once a token has arrived, finished is true
     * and a later timeout code queues nothing. A null timer is rebuilt with the same delays and
     * task, and no attempt is queued on that call.
     */
    public static void scheduleRetry(VivoPushManager vivoPushManager, String reason) {
        PushUtils.LogD("VPushManager", reason);
        RetryTimer retryTimer = vivoPushManager.retryTimer;
        if (retryTimer != null) {
            // retry only while attempts remain and no token has arrived yet
            if (retryTimer.retryCount < retryTimer.maxRetries && !retryTimer.finished) {
                retryTimer.executor.execute(new RetryTask(retryTimer));
            }
        } else {
            vivoPushManager.retryTimer = new RetryTimer(RETRY_DELAYS, vivoPushManager.retryTask);
        }
    }

    public final class VivoActionListener implements IPushActionListener {
        /**
         * Held weakly; the retry and reinitialize branches do nothing once the reference has been
         * cleared.
         */
        public WeakReference<VivoPushManager> managerRef;

        public VivoActionListener(VivoPushManager vivoPushManager) {
            this.managerRef = new WeakReference<>(vivoPushManager);
        }

        @Override // com.vivo.push.IPushActionListener
        public final void onStateChanged(int state) {
            VivoPushManager manager;
            // State 0 skips this whole block and falls through to the token read below; every
            // other code ends at one of the returns inside it.
            if (state != 0) {
                // Codes 1 and 102 share a log line, but only 102 calls initPush, and that path
                // does not call turnOnPush again.
                if (state == 1 || state == 102) {
                    PushUtils.LogD("VPushManager", "PUSH初始化异常，请重现初始化PUSH");
                    if (state != 102 || (manager = this.managerRef.get()) == null) {
                        return;
                    }
                    manager.initPush();
                    return;
                } else if (state != 1005) {
                    if (state == 101) {
                        PushUtils.LogD("VPushManager", "系统不支持");
                        return;
                    } else if (state != 1000) {
                        switch (state) {
                            case 1001:
                                PushUtils.LogD("VPushManager", "一天内调用次数超标");
                                return;
                            case 1002:
                                PushUtils.LogD("VPushManager", "操作频率过快");
                                return;
                            case 1003:
                                manager = this.managerRef.get();
                                if (manager != null) {
                                    VivoPushManager.scheduleRetry(manager, "操作超时");
                                    return;
                                }
                                return;
                            case 1004:
                                PushUtils.LogD("VPushManager", "应用处于黑名单");
                                return;
                            default:
                                PushUtils.LogD("VPushManager", "PUSH初始化异常 DEFAULT：code :" + state);
                                return;
                        }
                    } else {
                        manager = this.managerRef.get();
                        if (manager != null) {
                            VivoPushManager.scheduleRetry(manager, "未知异常");
                            return;
                        }
                        return;
                    }
                } else {
                    manager = this.managerRef.get();
                    if (manager != null) {
                        VivoPushManager.scheduleRetry(manager, "当前push服务不可用");
                        return;
                    }
                    return;
                }
            }
            // Reads the registration id using the outer instance's context rather than going
            // through managerRef.
            String regId = PushClient.getInstance(VivoPushManager.this.context).getRegId();
            PushUtils.LogD("VPushManager", "PUSH REGID ID：" + regId);
            // An empty id returns without touching the retry timer, so a later failure code can
            // still schedule retries.
            if (TextUtils.isEmpty(regId)) {
                return;
            }
            RetryTimer retryTimer = VivoPushManager.this.retryTimer;
            if (retryTimer != null) {
                // a token arrived, so stop retrying and reset the attempt count
                retryTimer.finished = true;
                retryTimer.retryCount = 0;
            }
            if (VivoPushManager.this.context != null) {
                // The true flag marks a successful registration, matching the Umeng success
                // callback, which passes false only on failure.
                PushHandler.getInstance().onTokenArrive("vivo", regId, true);
            }
        }
    }
}
