/*
 * Wraps a share module under a params key; getParams returns null when the key is absent.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class JsonBusinessDataBean implements Serializable {
    private ShareMoudleBean params;

    public ShareMoudleBean getParams() {
        return params;
    }
}
