/*
 * Extends CustomCardEntity with one BusinessOpportunityBean payload held in data.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import com.netbean.CustomCardEntity;

import java.io.Serializable;

public class BusinessOpportunityResponse extends CustomCardEntity implements Serializable {

    public BusinessOpportunityBean data;

}
