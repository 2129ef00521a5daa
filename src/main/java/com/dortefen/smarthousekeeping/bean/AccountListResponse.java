/*
 * Wraps an account list reply. getData returns the list as it was filled in, which is null if it
 * was never set.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class AccountListResponse implements Serializable {
    private List<AccountListBean> data;

    public List<AccountListBean> getData() {
        return data;
    }
}
