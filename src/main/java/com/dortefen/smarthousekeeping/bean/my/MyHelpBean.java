/*
 * The help entry held by MyResponseBean: a large and a small title and the page it opens; getters
 * only, so other code cannot change them.
 */
package com.dortefen.smarthousekeeping.bean.my;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class MyHelpBean implements Serializable {
    private String bigTitle;
    private String smallTitle;
    private String url;

    public String getBigTitle() {
        return bigTitle;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public String getUrl() {
        return url;
    }
}
