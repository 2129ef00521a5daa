/*
 * A titled list of Trace entries; getTrace returns the list as parsed, or null when there is no
 * trace key.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class TraceVisitHistory implements Serializable {
    private String title;
    private List<Trace> trace;

    public String getTitle() {
        return title;
    }

    public List<Trace> getTrace() {
        return trace;
    }
}
