/*
 * One picture holding only its url string, read through getUrl and null until filled from outside.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PicDetail implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
