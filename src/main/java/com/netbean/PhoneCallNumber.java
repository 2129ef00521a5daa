/*
 * Public fields with no accessors: data.data holds the relay number, while needAlert, alertTitle
 * and alertMessage travel with it.
 */
package com.netbean;

import java.io.Serializable;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PhoneCallNumber implements Serializable {
    public PhoneCallNumberData data;

    public static class PhoneCallNumberData implements Serializable {
        /** the relay number */
        public String data;
        /**
         * A boolean, so an absent key leaves it false.
         */
        public boolean needAlert;
        public String alertTitle;
        public String alertMessage;
    }
}
