/*
 * Wraps one VisitorFootprintCallBean under data, which stays null if never set.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class VisitorFootprintCallResponse implements Serializable {
    public VisitorFootprintCallBean data;

}
