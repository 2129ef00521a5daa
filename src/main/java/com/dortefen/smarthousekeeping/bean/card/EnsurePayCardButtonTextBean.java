package com.dortefen.smarthousekeeping.bean.card;

import java.util.Map;

public class EnsurePayCardButtonTextBean {

    public boolean isShow; //按钮是否可点，true可点，false不可点
    /**
     * logParams is a raw Map, so its entries are untyped and need casting when read.
     */
    public Map logParams;  //点击按钮时的日志需要上传的参数
    public String type;    //点击按钮行为类型 家政10 && 保险2
    public String url;     //点击按钮时跳转的url
    public String webUrl;  //可能用不到
    public Map<String, Object> reqParams;  //接口参数
    public String text;    //按钮展示文案
    public String color;   //按钮颜色，#FMT0，橙色按钮，#FB5E5E，红色按钮
}
