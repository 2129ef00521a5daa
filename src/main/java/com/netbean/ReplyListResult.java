/*
 * Wraps a list of strings under data; the getter returns that list itself, or null when the key is
 * absent.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ReplyListResult implements Serializable {
    /** The quick-reply texts. */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
