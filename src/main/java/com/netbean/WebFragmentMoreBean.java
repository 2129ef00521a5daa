/*
 * Holds three server strings, buryPoint, title and link, exposed through getters only; the class
 * has no setters or constructor, so it never assigns them itself.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class WebFragmentMoreBean implements Serializable {
    private String buryPoint;
    private String title;
    private String link;

    public String getBuryPoint() {
        return buryPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
