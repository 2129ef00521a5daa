/*
 * Holds a single phone string, read through getPhone; it is null when the reply did not include
 * one.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class Result400Bean implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
