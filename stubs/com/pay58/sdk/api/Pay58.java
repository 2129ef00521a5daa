// Stand-in for the payment SDK (billing is not rebuilt). No cashier opens and nothing is charged:
// every pay call is recorded and answered "not paid" (result -1) on the main thread. Only a test's
// own call to answerNextWith may make the next answer another result, once.
package com.pay58.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pay58.sdk.base.api.Pay58ResultCallback;
import com.pay58.sdk.base.common.PayResult;
import com.pay58.sdk.order.Order;

import java.util.ArrayList;
import java.util.List;

public class Pay58 {
    public static final int RESULT_NOT_PAID = -1;
    private static final Pay58 INSTANCE = new Pay58();

    /** Each request as "<channel>" and its order, in call order. */
    public final List<Object[]> requests = new ArrayList<>();
    private boolean accountInformationAvailable = true;
    private String balanceType;
    private Integer nextResult;

    public static Pay58 getInstance() {
        return INSTANCE;
    }

    public void setAccountInformationAvailable(boolean available) {
        accountInformationAvailable = available;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getBalanceType() {
        return balanceType;
    }

    /** For tests only: the result of the next pay call. */
    public void answerNextWith(int result) {
        nextResult = result;
    }

    public void pay58(Activity activity, Order order, Pay58ResultCallback callback) {
        answer("cashier", order, callback);
    }

    public void pay58Recharge(Activity activity, Order order, Pay58ResultCallback callback) {
        answer("recharge", order, callback);
    }

    public void pay58Wechat(Activity activity, Order order, Pay58ResultCallback callback) {
        answer("wechat", order, callback);
    }

    public void pay58Ali(Activity activity, Order order, Pay58ResultCallback callback) {
        answer("ali", order, callback);
    }

    public void answer(String channel, Order order, Pay58ResultCallback callback) {
        requests.add(new Object[]{channel, order});
        PayResult result = new PayResult();
        result.result = nextResult != null ? nextResult : RESULT_NOT_PAID;
        nextResult = null;
        result.message = result.result == 0 ? "paid" : "not paid";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.pay58ResultCallback(result);
            }
        });
    }
}
