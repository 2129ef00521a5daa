// Stand-in for the payment SDK (billing, not rebuilt): an order is its parameters.
package com.pay58.sdk.order;

import java.util.HashMap;
import java.util.Map;

public class Order {
    private final Map<String, String> parameters = new HashMap<>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
