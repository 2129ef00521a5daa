package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class TraceVisitHistory implements Serializable {
    private String title;
    private List<Object> trace;

    public String getTitle() {
        return title;
    }

    public List<Object> getTrace() {
        return trace;
    }
}
