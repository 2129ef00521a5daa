/*
 * Holds a daily report message's title, body text and URL. All three are read-only strings and
 * read null when the server leaves them out.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ImDailyReportData implements Serializable {
    private String title;
    private String text;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
