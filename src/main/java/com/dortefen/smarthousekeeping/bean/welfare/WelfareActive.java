/*
 * Holds the activity's prize list; getPrizes returns that list itself, which is null when no
 * prizes were filled, so callers check it before iterating.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads: one welfare activity and the
 * prizes it offers for 通宝 (each one a WelFareDetail, whose activityId names this activity).
 */
public class WelfareActive implements Serializable {
    private List<WelFareDetail> prizes;

    public List<WelFareDetail> getPrizes() {
        return prizes;
    }
}
