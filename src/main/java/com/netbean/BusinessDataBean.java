/*
 * Holds a function name and a parameter map. The getter hands back the map itself, so a change a
 * caller makes through it shows in this bean.
 */
package com.netbean;

import java.io.Serializable;
import java.util.Map;

/**
 * A call from a web page to the app: the function's name and its parameters.
 */
public class BusinessDataBean implements Serializable {
    private String function;
    /**
     * Values are typed Object, so each reader must check or cast a value's type before using it.
     */
    private Map<String, Object> params;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    // Raw: the bridge reads values as String, List or Double, as the page sent them.
    public Map getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
