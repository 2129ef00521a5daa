/*
 * Holds a single public result string, read and written directly with no accessors.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;

/**
 * 类名：GetGoldIngotResponse.java
 * 描述：GetGoldIngotResponse 领取金元宝的响应
 */
public class GetGoldIngotResponse implements Serializable {

    public String result;
}
