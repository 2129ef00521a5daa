/*
 * The page is a plain list of PhoneBean under data, with no paging fields. An absent list reads
 * null.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads: one page of call records.
 */
public class PhoneResponse implements Serializable {
    private List<PhoneBean> data;

    public List<PhoneBean> getData() {
        return data;
    }
}
