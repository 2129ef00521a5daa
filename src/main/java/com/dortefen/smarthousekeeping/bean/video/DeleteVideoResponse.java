/*
 * A delete-video reply whose nested data object carries an int result; TabVideoFragment counts a
 * result of 1 as success, and any other value or a null data as failure.
 */
package com.dortefen.smarthousekeeping.bean.video;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DeleteVideoResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private int result;

        public int getResult() {
            return result;
        }
    }
}
