/*
 * Wraps a list of VisitorsFootprintBean entries under data, and the list is null until set.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;
import java.util.List;

public class VisitorsFootprintResponse implements Serializable {

    public List<VisitorsFootprintBean> data;

}
