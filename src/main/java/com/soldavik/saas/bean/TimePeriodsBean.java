/*
 * Read-only model of the period list: the top object wraps a DataDTO whose timeperiods list holds
 * code and name pairs, both kept as text.
 */
package com.soldavik.saas.bean;

import java.util.List;

/**
 * The periods the shop-owner data can be shown for (code and label, e.g. "10001", "昨天").
 */
public class TimePeriodsBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null when absent, so callers check it before iterating; the order is the order held.
         */
        private List<TimeperiodsDTO> timeperiods;

        public List<TimeperiodsDTO> getTimeperiods() {
            return timeperiods;
        }

        public static class TimeperiodsDTO {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
