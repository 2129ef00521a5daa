/*
 * Follow-up records of a contact. The outer class has no fields, and each FollowRecordList holds
 * one record's time string and its text.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ContactDetailBean implements Serializable {

    public static class FollowRecordList implements Serializable {
        private String dateTime;
        private String content;

        public String getDateTime() {
            return dateTime;
        }

        public String getContent() {
            return content;
        }
    }
}
