/*
 * One tag's display value, with its background color and text color.
 */
package com.dortefen.smarthousekeeping.bean.customer;

public class CustomerTagItemBean {

    public String value;

    public String backgroundColor;

    public String color;
}
