// Stand-in for the payment SDK's helper: every call goes to the Pay58 stand-in, which answers
// "not paid" unless a test said otherwise.
package com.paysdk;

import android.app.Activity;

import com.pay58.sdk.api.Pay58;
import com.pay58.sdk.base.api.Pay58ResultCallback;
import com.pay58.sdk.order.Order;

import java.util.Map;

public class PaySdkUtil {

    public static void invokePay(Activity activity, String payType, float money, Pay58ResultCallback callback) {
        Order order = new Order();
        order.setParameter("payType", payType);
        order.setParameter("orderMoney", String.valueOf(money));
        Pay58.getInstance().answer("noOrder", order, callback);
    }

    public static void invokePay(Activity activity, Map<String, String> params, Pay58ResultCallback callback) {
        Order order = new Order();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                order.setParameter(e.getKey(), e.getValue());
            }
        }
        Pay58.getInstance().answer("paySdk", order, callback);
    }
}
