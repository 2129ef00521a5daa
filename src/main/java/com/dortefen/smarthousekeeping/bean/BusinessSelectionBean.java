/*
 * Lists the business sources a user can choose between. Each source has a code, a display name, a
 * description and an icon string. selectedDefault is the one field the app writes, so a picker
 * marks its choice on these objects and reads it back.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessSelectionBean implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private List<BusinessDTO> business;

        public List<BusinessDTO> getBusiness() {
            return business;
        }

        public static class BusinessDTO implements Serializable {
            /**
             * The row's source code, kept apart from the readable sjtSourceName.
             */
            private String sjtSource;
            private String sjtSourceName;
            private String dec;
            private String icon;
            /** Set on the phone: whether this row is the one chosen. */
            private boolean selectedDefault;

            public String getSjtSource() {
                return sjtSource;
            }

            public String getSjtSourceName() {
                return sjtSourceName;
            }

            public String getDec() {
                return dec;
            }

            public String getIcon() {
                return icon;
            }

            public boolean isSelectedDefault() {
                return selectedDefault;
            }

            /**
             * Does not clear the other rows. The caller keeps at most one row selected.
             */
            public void setSelectedDefault(boolean selectedDefault) {
                this.selectedDefault = selectedDefault;
            }
        }
    }
}
