/*
 * Serializable set of score, VIP and sign-in display values for a shop page, plus an
 * AuthCheckParamBean. Most fields are strings passed through unchanged. isVip and signNumOneWeek
 * are ints and read as 0 when unset. getSignNumOneWeek is the only accessor with logic: it clamps
 * the stored count into 0..5 and writes the clamped value back.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import com.netbean.AuthCheckParamBean;

import java.io.Serializable;

public class ShopPageScoreBean implements Serializable {

    private String vipTitle;
    private String signTitle;

    private String maxScore;
    private String merchantScoreUrl;
    private String vipUrl;
    /**
     * An int rather than a string, so an absent value reads as 0; this class does not decide which
     * values mean VIP.
     */
    private int isVip;
    /**
     * Can hold any int after setSignNumOneWeek or deserialization; only the getter narrows the
     * range.
     */
    private int signNumOneWeek;


    private String desc;
    private String title;//签到标题
    private String signStatus;//是否已签
    private String image;//图标


    private String scoreTitle;//信用积分文本
    private String scoreImage;//信用积分icon

    private AuthCheckParamBean authCheckParam;

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public String getSignTitle() {
        return signTitle;
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getScoreImage() {
        return scoreImage;
    }

    public void setScoreImage(String scoreImage) {
        this.scoreImage = scoreImage;
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getMerchantScoreUrl() {
        return merchantScoreUrl;
    }

    public void setMerchantScoreUrl(String merchantScoreUrl) {
        this.merchantScoreUrl = merchantScoreUrl;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    // 限制在 0~5 之间
    public int getSignNumOneWeek() {
        // Examples: a stored -2 becomes 0, 7 becomes 5, 3 stays 3. Because the field itself is
        // reassigned, the first read changes the stored value, so a later serialization writes the
        // clamped number.
        if(signNumOneWeek<0){
            signNumOneWeek = 0;
        }
        if(signNumOneWeek>5){
            signNumOneWeek = 5;
        }
        return signNumOneWeek;
    }

    /**
     * No bounds check here; out-of-range values are accepted and only corrected when read.
     */
    public void setSignNumOneWeek(int signNumOneWeek) {
        this.signNumOneWeek = signNumOneWeek;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the nested AuthCheckParamBean as stored, or null when none was provided.
     */
    public AuthCheckParamBean getAuthCheckParam() {
        return authCheckParam;
    }

    public void setAuthCheckParam(AuthCheckParamBean authCheckParam) {
        this.authCheckParam = authCheckParam;
    }
}
