/*
 * Serializable beans for the picker's tabs, so a tab can travel in a Bundle or Intent. The outer
 * classes carry no fields; only DataDTO holds a tab's title and material type.
 */
package com.dortefen.wbvideoandroidapp.editor.bean;

import java.io.Serializable;

/**
 * The picker's material tabs: a title and the material type each tab shows.
 */
public class MaterialTabResult implements Serializable {

    public static class ResultDTO implements Serializable {

        public static class DataDTO implements Serializable {
            private String title;
            private String type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
