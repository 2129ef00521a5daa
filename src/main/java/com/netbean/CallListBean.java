/*
 * One call record: the call time, the entry time, a type and a type flag, all strings. There are
 * getters only, so each value is null unless filled reflectively.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class CallListBean implements Serializable {
    private String callTime;
    private String type;
    private String entryTime;
    private String typeFlag;

    public String getCallTime() {
        return callTime;
    }

    public String getType() {
        return type;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getTypeFlag() {
        return typeFlag;
    }
}
