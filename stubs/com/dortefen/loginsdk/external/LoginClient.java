/*
 * Stand-in for the in-house sign-in SDK (not served; a sign-in service is not rebuilt). It signs in the
 * one account named by the JVM system property "merchant.account" (the user id); without it nobody can
 * sign in. A sign-in makes a random ticket, hands the registered callbacks the user id, that ticket and
 * the phone that "merchant.phone" gives (none without it), and logoutAccount forgets id and ticket.
 * Each launch is written to the SDK's action log. No screen is shown and no server is called.
 */
package com.dortefen.loginsdk.external;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.loginsdk.actionlog.ActionLogManager;
import com.dortefen.loginsdk.enterprise.IEnterpriseService;
import com.dortefen.loginsdk.internal.LoginCallbacks;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.PassportCommonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class LoginClient {
    /** The system property that names the one account that can sign in. */
    public static final String ACCOUNT_PROPERTY = "merchant.account";
    /** The system property that gives that account's phone number. */
    public static final String PHONE_PROPERTY = "merchant.phone";
    /** Request type of the account-cancel page; every other type signs in. */
    public static final int REQUEST_OFF_ACCOUNT = 31;

    private static final List<LoginCallback> CALLBACKS = new ArrayList<>();
    private static String userId;
    private static String ticket;

    private LoginClient() {
    }

    public static synchronized void register(LoginCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static synchronized void unregister(LoginCallback callback) {
        CALLBACKS.remove(callback);
    }

    /** Runs the sign-in flow of the given request type and answers the registered callbacks. */
    public static void launch(Context context, int requestType) {
        ActionLogManager.getInstance().writeActionLog("loginsdk", "launch", String.valueOf(requestType));
        if (requestType == REQUEST_OFF_ACCOUNT) {
            boolean signedIn = isLogin(context);
            if (signedIn) {
                logoutAccount();
            }
            for (LoginCallback callback : snapshot()) {
                callback.onOffAccountFinished(signedIn, signedIn ? "" : "未登录");
            }
            return;
        }
        String account = System.getProperty(ACCOUNT_PROPERTY);
        LoginSDKBean bean = null;
        if (!TextUtils.isEmpty(account)) {
            synchronized (LoginClient.class) {
                userId = account;
                ticket = UUID.randomUUID().toString().replace("-", "");
            }
            bean = new LoginSDKBean(account, ticket, System.getProperty(PHONE_PROPERTY));
        }
        for (LoginCallback callback : snapshot()) {
            callback.onLoginFinished(bean != null, bean != null ? "登录成功" : "登录失败", bean);
        }
    }

    /** The ticket of the signed-in account, the same for every domain and name; "" when signed out. */
    public static synchronized String getTicket(Context context, String domain, String name) {
        return ticket == null ? "" : ticket;
    }

    public static synchronized String getUserID(Context context) {
        return userId == null ? "" : userId;
    }

    public static synchronized boolean isLogin(Context context) {
        return userId != null;
    }

    /** Forgets the account and its ticket, then tells the exit-login callbacks. */
    public static void logoutAccount() {
        PassportCommonBean bean;
        synchronized (LoginClient.class) {
            bean = new PassportCommonBean(0, "", userId, null);
            userId = null;
            ticket = null;
        }
        LoginCallbacks.dispatchExitLogin(true, "0", bean);
        for (LoginCallback callback : snapshot()) {
            callback.onLogoutFinished(true, "");
        }
    }

    public static IEnterpriseService getEnterpriseService() {
        return EnterpriseService.INSTANCE;
    }

    private static synchronized List<LoginCallback> snapshot() {
        return new ArrayList<>(CALLBACKS);
    }

    /** Sub-accounts and upgrades answered for the signed-in account; all fail while signed out. */
    private static final class EnterpriseService implements IEnterpriseService {
        static final EnterpriseService INSTANCE = new EnterpriseService();
        private int subAccounts;

        private PassportCommonBean notSignedIn() {
            return new PassportCommonBean(-1, "未登录", null, null);
        }

        @Override
        public void upgradeAccount(int source, Callback callback) {
            callback.onResult(isLogin(null) ? new PassportCommonBean(0, "", getUserID(null), null) : notSignedIn());
        }

        @Override
        public void createSubAccount(int source, Callback callback) {
            if (!isLogin(null)) {
                callback.onResult(notSignedIn());
                return;
            }
            String name;
            synchronized (this) {
                name = getUserID(null) + "_sub" + (++subAccounts);
            }
            callback.onResult(new PassportCommonBean(0, "", name, null));
        }

        @Override
        public void createSubBindToken(String userName, Callback callback) {
            callback.onResult(isLogin(null) && !TextUtils.isEmpty(userName)
                    ? new PassportCommonBean(0, "", userName, UUID.randomUUID().toString()) : notSignedIn());
        }

        @Override
        public void removeMember(String cUserName, String bSubUserName, Callback callback) {
            callback.onResult(isLogin(null) ? new PassportCommonBean(0, "", bSubUserName, null) : notSignedIn());
        }
    }
}
