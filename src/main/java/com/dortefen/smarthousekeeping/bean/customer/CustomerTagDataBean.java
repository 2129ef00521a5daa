/*
 * One tag group: a type string and its list of tag items.
 */
package com.dortefen.smarthousekeeping.bean.customer;

import java.util.List;

public class CustomerTagDataBean {

    public String itemType;

    public List<CustomerTagItemBean> item;
}
