package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ReplyListResult implements Serializable {
    private Collection<? extends CouponListData> data;

    public Collection<? extends CouponListData> getData() {
        return data;
    }

    public static class CouponListData implements Serializable {

    }
}
