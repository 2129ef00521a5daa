/*
 * Wraps one StatisticData, which groups three StatisticContent entries, total, wlt and fwbz. Each
 * entry pairs an int count with a text string. Callers reach a figure through chains such as
 * getData().getTotal().getCount(), and each step can return null if it was never set.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class TraceYesterdayStatisticResponse {
    private StatisticData data;

    public StatisticData getData() {
        return data;
    }

    public void setData(StatisticData data) {
        this.data = data;
    }

    /**
     * The three slots are independent, so one can stay null while the others are filled.
     */
    public static class StatisticData implements Serializable {
        private StatisticContent total;
        private StatisticContent wlt;
        private StatisticContent fwbz;

        public StatisticContent getTotal() {
            return total;
        }

        public void setTotal(StatisticContent total) {
            this.total = total;
        }

        public StatisticContent getWlt() {
            return wlt;
        }

        public void setWlt(StatisticContent wlt) {
            this.wlt = wlt;
        }

        public StatisticContent getFwbz() {
            return fwbz;
        }

        public void setFwbz(StatisticContent fwbz) {
            this.fwbz = fwbz;
        }
    }

    /**
     * count stays 0 and text stays null when never set.
     */
    public static class StatisticContent implements Serializable {
        private int count;
        private String text;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
