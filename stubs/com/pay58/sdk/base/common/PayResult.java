// Stand-in for the payment SDK: the cashier's answer (0 paid, -1 failed, -2 cancelled, 1 unknown).
package com.pay58.sdk.base.common;

import java.util.HashMap;
import java.util.Map;

public class PayResult {
    public int result;
    public String message;
    public Map<String, String> extraMap = new HashMap<>();
}
