/*
 * Carries a list of rule strings nested as data.rules. Callers reach it through
 * getData().getRules(), and either step is null when the server omits it.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DynamicRulesResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private List<String> rules;

        public List<String> getRules() {
            return rules;
        }
    }
}
