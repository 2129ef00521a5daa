/*
 * Carries a single public btoken string, read and written directly.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BangbangTokenBean implements Serializable {
    public String btoken;
}
