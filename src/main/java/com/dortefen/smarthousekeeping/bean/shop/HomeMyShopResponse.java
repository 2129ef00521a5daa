/*
 * Public data field holding one HomeMyShopData, null when unset.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

/**
 * Answer of the shop card request.
 */
public class HomeMyShopResponse implements Serializable {
    public HomeMyShopData data;
}
