package com.netbean;

import java.io.Serializable;
import java.util.Map;

/**
 * A call from a web page to the app: the function's name and its parameters.
 */
public class BusinessDataBean implements Serializable {
    private String function;
    private Map<String, String> params;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
