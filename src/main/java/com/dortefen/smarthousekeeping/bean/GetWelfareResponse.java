/*
 * Describes a task list with an open time. data holds tasklist, an ArrayList of taskData entries,
 * each with a name, description, score, button text, jump URL and an int state. Callers go through
 * getData().getTasklist() and then read each entry. The list is null rather than empty when the
 * server omits it, so check it before iterating.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class GetWelfareResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class taskData implements Serializable {
        private String taskName;
        private String taskDesc;
        private String score;
        /**
         * Numeric state; it defaults to 0 when the field is missing from the reply, so a sent 0
         * and an absent value look alike.
         */
        private int state;
        private String btnText;
        private String jumpUrl;

        public String getTaskName() {
            return taskName;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getScore() {
            return score;
        }

        public int getState() {
            return state;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    public static class DataDTO implements Serializable {
        private ArrayList<taskData> tasklist;
        private String opentime;

        public ArrayList<taskData> getTasklist() {
            return tasklist;
        }

        public String getOpentime() {
            return opentime;
        }
    }
}
