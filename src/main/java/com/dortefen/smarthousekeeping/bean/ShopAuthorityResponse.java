/*
 * Carries one pubInfo flag string under data. Callers compare it as text, and a missing field
 * reads null, which does not equal "1".
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopAuthorityResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** "1": another shop may be added */
        private String pubInfo;

        public String getPubInfo() {
            return pubInfo;
        }
    }
}
