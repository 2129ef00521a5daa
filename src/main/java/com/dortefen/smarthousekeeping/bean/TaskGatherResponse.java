/*
 * Everything nests under data: the task's name, hint, score and begin and end dates, plus the two
 * lists. Each CompleteInfo pairs a completed date with a constantNo and the taskScore it earned.
 * Each ConditionInfo pairs compareData with compareValue. Lists and strings read null when absent,
 * and ints read 0.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads: the sign-in task, its reward
 * per streak day (condList) and the days signed (completeInfoList, ascending, dates yyyy-MM-dd).
 */
public class TaskGatherResponse implements Serializable {
    private data data;

    public data getData() {
        return data;
    }

    public static class CompleteInfo implements Serializable {
        /**
         * In yyyy-MM-dd form such text sorts in date order, so a plain string comparison orders
         * the days. A missing value is null.
         */
        private String completeDate;
        /**
         * An int that defaults to 0 if the server omits it, so 0 cannot be told apart from a
         * missing value.
         */
        private int constantNo;
        private int taskScore;

        public String getCompleteDate() {
            return completeDate;
        }

        public int getConstantNo() {
            return constantNo;
        }

        public int getTaskScore() {
            return taskScore;
        }
    }

    public static class ConditionInfo implements Serializable {
        /**
         * Both values are ints, so a missing one reads 0, the same as a sent zero.
         */
        private int compareData;
        private int compareValue;

        public int getCompareData() {
            return compareData;
        }

        public int getCompareValue() {
            return compareValue;
        }
    }

    /**
     * The class is named data, the same as the field that holds it. Java keeps type names and
     * field names in separate namespaces, so the two do not clash.
     */
    public static class data implements Serializable {
        private String taskName;
        private String taskHint;
        private int score;
        private String beginDate;
        private String endDate;
        private ArrayList<CompleteInfo> completeInfoList;
        private ArrayList<ConditionInfo> condList;

        public String getTaskName() {
            return taskName;
        }

        public String getTaskHint() {
            return taskHint;
        }

        public int getScore() {
            return score;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public ArrayList<CompleteInfo> getCompleteInfoList() {
            return completeInfoList;
        }

        public ArrayList<ConditionInfo> getCondList() {
            return condList;
        }
    }
}
