/*
 * Shared payload of many answers: NewUserInfoBean, UserGuideImageBean, MyHomeResponse,
 * PhoneLabelListResponse, AdWindowResponse and SubmitResponse each hold one under data. It gathers
 * the cards of the My page, namely credit, ranking, three module groups, welfare and help, next to
 * flat fields such as pic, url, labels and urlList. Every field has a getter and no setter, lists
 * come back as stored rather than copied, and a field absent from an answer stays null, so check
 * it before use.
 */
package com.dortefen.smarthousekeeping.bean.my;

import com.dortefen.smarthousekeeping.bean.shop.ShopCreditMapBean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class MyResponseBean implements Serializable {
    private ShopCreditMapBean creditMap;
    /**
     * Nested type declared below; getRanking returns null when the answer has no ranking.
     */
    private RankingBean ranking;
    private MyModuleBean myBussiness;
    private MyModuleBean myOrder;
    private MyModuleBean myShop;
    private WelfareBean welfare;
    private MyHelpBean myHelp;
    /**
     * Elements are typed Object, so readers must cast them to the type they expect.
     */
    private List<Object> tabData;
    private String id;
    private List<String> labels;
    /**
     * Elements are Object here as well; a cast is needed before use.
     */
    private List<Object> pushList;
    private String pic;
    /**
     * Its getter is getxButton, with a lower-case x.
     */
    private String xButton;
    private String url;
    private String symbol;
    private String actionUrl;
    private String cycle;
    /**
     * A String flag, not a boolean; compare its text with equals.
     */
    private String isNewUser;
    private String closeButton;
    private String isCity;
    private String cityId;
    private String abValue;
    private List<String> urlList;
    /**
     * A single String, unlike the List<String> also named list in RankingBean.
     */
    private String list;

    public ShopCreditMapBean getCreditMap() {
        return creditMap;
    }

    public RankingBean getRanking() {
        return ranking;
    }

    public MyModuleBean getMyBussiness() {
        return myBussiness;
    }

    public MyModuleBean getMyOrder() {
        return myOrder;
    }

    public MyModuleBean getMyShop() {
        return myShop;
    }

    public WelfareBean getWelfare() {
        return welfare;
    }

    public MyHelpBean getMyHelp() {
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

    public List<String> getUrlList() {
        return urlList;
    }

    public String getList() {
        return list;
    }

    /** The ranking strip of the My page: its background, the lines it scrolls through and its page. */
    public static class RankingBean implements Serializable {
        private String bgImg;
        private String url;
        private List<String> list;

        public String getBgImg() {
            return bgImg;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getList() {
            return list;
        }
    }

    /** The welfare-mall card of the My page: titles, its page and the goods shown. */
    public static class WelfareBean implements Serializable {
        private String bigTitle;
        private String smallTitle;
        private String url;
        /**
         * Each entry is a WelfareGoodsBean with its own prices and detail link; the list is
         * returned as stored.
         */
        private List<WelfareGoodsBean> goods;

        public String getBigTitle() {
            return bigTitle;
        }

        public String getSmallTitle() {
            return smallTitle;
        }

        public String getUrl() {
            return url;
        }

        public List<WelfareGoodsBean> getGoods() {
            return goods;
        }
    }
}
