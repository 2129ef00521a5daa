/*
 * Serializable holder for credit-related display data: text, company name, status strings, several
 * page URLs, a content list and a nested CreditDataMap of level and score values. Every value is a
 * string or a string list, so numbers such as scores arrive as text and the reader must parse
 * them. Only getInfoManage adds logic, substituting a built-in route when no value was set. Every
 * other accessor returns the stored field unchanged, including null.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ShopCreditMapBean implements Serializable {
    /**
     * The fixed serialVersionUID lets previously serialized objects load while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -2769293508046127900L;

    private String wltTitle;//文案

    private String companyName;//所属公司名称

    private String infoManage;// 信息管理页面


    private String vipImage;
    /**
     * isWltUser, insuranceState and the later personAuth and easeServiceState are status strings;
     * this class does not check which values they hold.
     */
    private String isWltUser;
    private String wltImage;
    private String insuranceState;

    private String recommend;
    // 未下发时使用默认的信息管理页面
    public String getInfoManage() {
        // TextUtils.isEmpty treats both null and "" as missing, so an empty string from the server
        // also falls back to the fixed route. Any non-empty value, even a single space, is
        // returned as is.
        return TextUtils.isEmpty(infoManage) ? "hysjt://flutter/page/core/fluttercardpage" : infoManage;
    }

    /**
     * Storing null or an empty string does not clear the route: the getter still returns the
     * default afterwards.
     */
    public void setInfoManage(String infoManage) {
        this.infoManage = infoManage;
    }

    private String personAuth;//实名认证状态
    private String openVipUrl;
    private String busiCenterUrl;//商家业务中心页面
    private String fenCengUrl;


    //文案
    private List<String> creditContentList;
    //信用详情
    private CreditDataMap creditDataMap;
    //信用分到达某等级
    private String levelReachedUrl;
    //信用资料载入
    private String creditFileUrl;


    /**
     * Held as a string, so any arithmetic against CreditDataMap's totalScore or diffScore needs
     * parsing by the caller first.
     */
    private String maxScore;//当前系统最大总分

    public String getFenCengUrl() {
        return fenCengUrl;
    }

    public void setFenCengUrl(String fenCengUrl) {
        this.fenCengUrl = fenCengUrl;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public String getIsWltUser() {
        return isWltUser;
    }

    public void setIsWltUser(String isWltUser) {
        this.isWltUser = isWltUser;
    }

    public String getWltTitle() {
        return wltTitle;
    }

    public void setWltTitle(String wltTitle) {
        this.wltTitle = wltTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getWltImage() {
        return wltImage;
    }

    public void setWltImage(String wltImage) {
        this.wltImage = wltImage;
    }

    public String getEaseServiceState() {
        return easeServiceState;
    }

    public void setEaseServiceState(String easeServiceState) {
        this.easeServiceState = easeServiceState;
    }

    /**
     * Declared among the methods rather than with the other fields; where it is placed has no
     * effect on the accessors or on serialization.
     */
    private String easeServiceState;

    public String getInsuranceState() {
        return insuranceState;
    }

    public void setInsuranceState(String insuranceState) {
        this.insuranceState = insuranceState;
    }

    public String getPersonAuth() {
        return personAuth;
    }

    public void setPersonAuth(String personAuth) {
        this.personAuth = personAuth;
    }

    public String getOpenVipUrl() {
        return openVipUrl;
    }

    public void setOpenVipUrl(String openVipUrl) {
        this.openVipUrl = openVipUrl;
    }

    public String getBusiCenterUrl() {
        return busiCenterUrl;
    }

    public void setBusiCenterUrl(String busiCenterUrl) {
        this.busiCenterUrl = busiCenterUrl;
    }

    public String getLevelReachedUrl() {
        return levelReachedUrl;
    }

    public void setLevelReachedUrl(String levelReachedUrl) {
        this.levelReachedUrl = levelReachedUrl;
    }

    public String getCreditFileUrl() {
        return creditFileUrl;
    }

    public void setCreditFileUrl(String creditFileUrl) {
        this.creditFileUrl = creditFileUrl;
    }

    public CreditDataMap getCreditDataMap() {
        return creditDataMap;
    }

    public void setCreditDataMap(CreditDataMap creditDataMap) {
        this.creditDataMap = creditDataMap;
    }

    /**
     * Returns the stored list reference itself, which is null when no content list was set.
     */
    public List<String> getCreditContentList() {
        return creditContentList;
    }

    public void setCreditContentList(List<String> creditContentList) {
        this.creditContentList = creditContentList;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing ShopCreditMapBean
     * instance, as in outer.new CreditDataMap(); all eight fields are strings with plain
     * accessors.
     */
    public class CreditDataMap implements Serializable {

        private String levelUrl;
        private String diffLevel;
        private String curLevel;
        private String tendency;
        private String rank;
        private String totalScore;
        /**
         * The field keeps the spelling curSemgent, and its getter and setter follow it, so any
         * name-based mapping must use this exact spelling.
         */
        private String curSemgent;
        private String diffScore;

        public String getLevelUrl() {
            return levelUrl;
        }

        public void setLevelUrl(String levelUrl) {
            this.levelUrl = levelUrl;
        }

        public String getDiffLevel() {
            return diffLevel;
        }

        public void setDiffLevel(String diffLevel) {
            this.diffLevel = diffLevel;
        }

        public String getCurLevel() {
            return curLevel;
        }

        public void setCurLevel(String curLevel) {
            this.curLevel = curLevel;
        }

        public String getTendency() {
            return tendency;
        }

        public void setTendency(String tendency) {
            this.tendency = tendency;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getCurSemgent() {
            return curSemgent;
        }

        public void setCurSemgent(String curSemgent) {
            this.curSemgent = curSemgent;
        }

        public String getDiffScore() {
            return diffScore;
        }

        public void setDiffScore(String diffScore) {
            this.diffScore = diffScore;
        }
    }

    public String getVipImage() {
        return vipImage;
    }

    public void setVipImage(String vipImage) {
        this.vipImage = vipImage;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
