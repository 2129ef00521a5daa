/*
 * An exchange reply with a status and a message, both strings read through getters; status is
 * text, so callers compare it as a string and not as a number.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class WelfareExchangeData implements Serializable {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
