/*
 * Describes one coupon: a long id, plus the card name, amount, use description and validity as
 * text. The amount is a String, so it can be shown as sent without number formatting, and the id
 * reads 0 when absent.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PopupCouponListData implements Serializable {
    private long id;

    private String cardName;
    private String amount;
    private String useDesc;
    private String validTime;

    public long getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    public String getAmount() {
        return amount;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public String getValidTime() {
        return validTime;
    }
}
