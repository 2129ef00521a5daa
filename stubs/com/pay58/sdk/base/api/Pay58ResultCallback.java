// Stand-in for the payment SDK: the cashier's answer to the app.
package com.pay58.sdk.base.api;

import com.pay58.sdk.base.common.PayResult;

public interface Pay58ResultCallback {
    void pay58ResultCallback(PayResult payResult);
}
