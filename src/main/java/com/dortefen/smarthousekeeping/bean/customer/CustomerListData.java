/*
 * Holds the customer row list under data, which stays null until assigned.
 */
package com.dortefen.smarthousekeeping.bean.customer;

import java.util.List;

public class CustomerListData {

    public List<CustomerListBean> data;
}
