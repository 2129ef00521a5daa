/*
 * Extends CustomCardEntity with a list of VisitorFootprintCardBean entries in data, which may be
 * empty or null.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import com.netbean.CustomCardEntity;

import java.io.Serializable;
import java.util.List;

public class VisitorFootprintCardResponse extends CustomCardEntity implements Serializable {

    public List<VisitorFootprintCardBean> data;

}
