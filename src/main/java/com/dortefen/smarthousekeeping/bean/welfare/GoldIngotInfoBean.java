/*
 * Groups a completion time string with a list of gold ingot detail entries, both public fields.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.util.ArrayList;

/**
 * 类名：GoldIngotInfoBean.java
 * 描述：GoldIngotInfoBean 点击金元宝输出recy的对应实体类
 */
public class GoldIngotInfoBean {

    public String completeTime;
    public ArrayList<GoldIngotInfoResponse> infoList;


}
