/*
 * Carries a header text, plus a link text and its URL, under data. The link pair comes as two
 * separate strings, so either may be null while the other is set.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class TitleMsgBean implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String headTxt;
        private String titleUrlTxt;
        private String titleUrl;

        public String getHeadTxt() {
            return headTxt;
        }

        public String getTitleUrlTxt() {
            return titleUrlTxt;
        }

        public String getTitleUrl() {
            return titleUrl;
        }
    }
}
