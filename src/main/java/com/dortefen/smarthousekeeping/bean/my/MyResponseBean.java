package com.dortefen.smarthousekeeping.bean.my;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class MyResponseBean implements Serializable {
    private MyResponseBean creditMap;
    private MyResponseBean ranking;
    private MyResponseBean myBussiness;
    private MyResponseBean myOrder;
    private MyResponseBean myShop;
    private MyResponseBean welfare;
    private MyResponseBean myHelp;
    private List<Object> tabData;
    private String id;
    private List<String> labels;
    private List<Object> pushList;
    private String pic;
    private String xButton;
    private String url;
    private String symbol;
    private String actionUrl;
    private String cycle;
    private String isNewUser;
    private String closeButton;
    private String isCity;
    private String cityId;
    private String abValue;
    private List<Object> urlList;
    private String list;

    public MyResponseBean getCreditMap() {
        return creditMap;
    }

    public MyResponseBean getRanking() {
        return ranking;
    }

    public MyResponseBean getMyBussiness() {
        return myBussiness;
    }

    public MyResponseBean getMyOrder() {
        return myOrder;
    }

    public MyResponseBean getMyShop() {
        return myShop;
    }

    public MyResponseBean getWelfare() {
        return welfare;
    }

    public MyResponseBean getMyHelp() {
        return myHelp;
    }

    public List<Object> getTabData() {
        return tabData;
    }

    public String getId() {
        return id;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<Object> getPushList() {
        return pushList;
    }

    public String getPic() {
        return pic;
    }

    public String getxButton() {
        return xButton;
    }

    public String getUrl() {
        return url;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getCycle() {
        return cycle;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public String getCloseButton() {
        return closeButton;
    }

    public String getIsCity() {
        return isCity;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAbValue() {
        return abValue;
    }

    public List<Object> getUrlList() {
        return urlList;
    }

    public String getList() {
        return list;
    }
}
