/*
 * Describes the filter bar above a list: the status chips and the accounts the list can be shown
 * for. Each level has its own OptionsDTO with an id, a name and a selectedStatus flag. That flag
 * is the only field with a setter, so the screen records the user's choice on these objects and
 * reads it back from them.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessScreenResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /** The status chips above the list; the first one is the default. */
        private List<OptionsDTO> options;
        /** The accounts that the list may be switched between. */
        private ParentAccountDTO parentAccount;

        public List<OptionsDTO> getOptions() {
            return options;
        }

        public ParentAccountDTO getParentAccount() {
            return parentAccount;
        }

        /**
         * A status chip. There are two classes named OptionsDTO in this file, so code must name
         * the right one by its outer class.
         */
        public static class OptionsDTO implements Serializable {
            private String id;
            private String name;
            /** Kept on the client: the chip that is chosen. */
            private boolean selectedStatus;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * False on a new object. Nothing here keeps a single chip selected, so whoever selects
             * one must clear the others.
             */
            public boolean isSelectedStatus() {
                return selectedStatus;
            }

            public void setSelectedStatus(boolean selectedStatus) {
                this.selectedStatus = selectedStatus;
            }
        }

        /**
         * The account choices, with the id of the account to preselect.
         */
        public static class ParentAccountDTO implements Serializable {
            /**
             * Matching this id against the options' ids is left to the code that reads it.
             */
            private String defaultId;
            private List<OptionsDTO> options;

            public String getDefaultId() {
                return defaultId;
            }

            public List<OptionsDTO> getOptions() {
                return options;
            }

            /**
             * An account option. It has the same shape as the status-chip OptionsDTO but is a
             * different class.
             */
            public static class OptionsDTO implements Serializable {
                private String id;
                private String name;
                /** Kept on the client: the account that is chosen. */
                private boolean selectedStatus;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isSelectedStatus() {
                    return selectedStatus;
                }

                public void setSelectedStatus(boolean selectedStatus) {
                    this.selectedStatus = selectedStatus;
                }
            }
        }
    }
}
