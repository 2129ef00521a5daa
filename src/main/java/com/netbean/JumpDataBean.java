/*
 * A jump target: a type string plus string-to-string params. Both are null when missing, so
 * callers check them before reading.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class JumpDataBean implements Serializable {
    private String type;
    private Map<String,String> params;

    public String getType() {
        return type;
    }

    public Map<String,String> getParams() {
        return params;
    }
}
