/*
 * The records arrive as a top-level ArrayList of dataInfo under data, with no further wrapper
 * object. The list is null when absent.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads: the merchant's points record,
 * each with its reason, time and signed score ("+15", "-20").
 */
public class IntegralRecordResponse implements Serializable {
    private ArrayList<dataInfo> data;

    public ArrayList<dataInfo> getData() {
        return data;
    }

    public static class dataInfo implements Serializable {
        private String description;
        private String info_complete_time;
        /**
         * Kept as the server's signed text, so a caller that needs the number must parse it; for
         * example, Integer.parseInt("-20") gives -20 and Integer.parseInt("+15") gives 15.
         */
        private String score;

        public String getDescription() {
            return description;
        }

        public String getInfo_complete_time() {
            return info_complete_time;
        }

        public String getScore() {
            return score;
        }
    }
}
