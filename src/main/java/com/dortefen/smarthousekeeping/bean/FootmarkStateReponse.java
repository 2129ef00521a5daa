/*
 * Carries a state string and a message, nested in data as FootmarkStateBean. Callers read
 * getData() and then getState() or getMsg(), and each level is null when absent.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class FootmarkStateReponse implements Serializable {
    private FootmarkStateBean data;

    public FootmarkStateBean getData() {
        return data;
    }

    public static class FootmarkStateBean implements Serializable {
        /**
         * Kept as text, so callers compare it as a string rather than as a number.
         */
        private String state;
        private String msg;

        public String getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }
    }
}
