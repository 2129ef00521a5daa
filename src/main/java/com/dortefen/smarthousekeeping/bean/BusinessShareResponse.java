/*
 * The share reply, whose data carries one protocol string. BusinessShareResponse.DataDTO is
 * written out in full here but is the same nested class.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessShareResponse implements Serializable {
    private BusinessShareResponse.DataDTO data;

    public BusinessShareResponse.DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String protocol;

        public String getProtocol() {
            return protocol;
        }
    }
}
