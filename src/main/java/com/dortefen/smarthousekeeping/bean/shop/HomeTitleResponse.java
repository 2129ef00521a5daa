/*
 * Public data field holding one HomeTitleData; null when the answer has none.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

/**
 * Answer of the title request of the shop home page.
 */
public class HomeTitleResponse implements Serializable {
    public HomeTitleData data;
}
