/*
 * Carries a user identity number and a map from action key to PermissionBean under data. Callers
 * look up an action by its key and read isOpen. A key absent from the map yields null, as does a
 * missing map.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PermissionResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private int userIdentity;
        private Map<String, PermissionBean> actions;

        public int getUserIdentity() {
            return userIdentity;
        }

        public Map<String, PermissionBean> getActions() {
            return actions;
        }
    }
}
