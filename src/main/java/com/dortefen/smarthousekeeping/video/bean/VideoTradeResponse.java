/*
 * One Trade type serves both levels: a first-level trade lists its second-level trades in
 * children, which may be null.
 */
package com.dortefen.smarthousekeeping.video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The trades a video can be published under: first-level trades with their second-level ones.
 */
public class VideoTradeResponse implements Serializable {
    private List<Trade> data;

    public List<Trade> getData() {
        return data;
    }

    public static class Trade implements Serializable {
        private String id;
        private String name;
        private List<Trade> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Trade> getChildren() {
            return children;
        }

        /**
         * Returns the name so that an ArrayAdapter shows it as the row text.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
