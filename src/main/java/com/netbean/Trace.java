/*
 * One visit trace entry: time, type and name, all strings. The time is not parsed here, so its
 * format is whatever the response sends.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class Trace implements Serializable {
    private String time;
    private String type;
    private String name;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
