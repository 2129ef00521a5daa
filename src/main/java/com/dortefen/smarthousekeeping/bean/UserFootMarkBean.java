/*
 * Describes a visitor's footmark summary under data: an interact flag, a view count, a phone
 * number, and location and category messages. The count is a String, and interact reads false when
 * the server leaves it out, the same as a sent false.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class UserFootMarkBean implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private boolean interact;
        private String lookInfoNum;
        private String phoneNum;
        private String localMsg;
        private String cateMsg;

        public boolean isInteract() {
            return interact;
        }

        public String getLookInfoNum() {
            return lookInfoNum;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getLocalMsg() {
            return localMsg;
        }

        public String getCateMsg() {
            return cateMsg;
        }
    }
}
