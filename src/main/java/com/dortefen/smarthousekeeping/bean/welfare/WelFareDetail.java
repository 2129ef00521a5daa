/*
 * Plain serializable bean describing one welfare prize: three id strings, name and description
 * texts, two picture lists, and int values for equal value, real prize, stock and validity. Each
 * field has a getter and setter that store and return it unchanged, with no checks or derived
 * values.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;
import java.util.List;

/**
 * 类名：WelFareDetail.java
 * 描述：WelFareDetail 详情实体类
 */
public class WelFareDetail implements Serializable {
    /**
     * The three ids are independent strings; nothing here checks that they belong together.
     */
    private String activityId;
    private String activityPrizeId;
    private String prizeId;
    private String condition;
    /**
     * Like realPrize, remainAmount and validate, this int reads 0 when never set, so an absent
     * value looks the same as zero.
     */
    private int equalValue;
    private String exchangeDes;
    private String goodDes;
    private String name;
    /**
     * picDetails and pics are separate lists with separate accessors; setting one never touches
     * the other.
     */
    private List<PicDetail> picDetails;
    private List<PicDetail> pics;
    private int realPrize;
    /**
     * Stored as a String, unlike the int realPrize, and kept independent of it.
     */
    private String realValue;
    private int remainAmount; //库存数量
    private int validate; //有效期

    /**
     * Keeps the caller's list reference, so later changes to that list show through getPicDetails.
     */
    public void setPicDetails(List<PicDetail> picDetails) {
        this.picDetails = picDetails;
    }

    public List<PicDetail> getPicDetails() {
        return picDetails;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public void setEqualValue(int equalValue) {
        this.equalValue = equalValue;
    }

    public int getEqualValue() {
        return equalValue;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCondition() {
        return condition;
    }

    public void setGoodDes(String goodDes) {
        this.goodDes = goodDes;
    }

    public String getGoodDes() {
        return goodDes;
    }

    public List<PicDetail> getPics() {
        return pics;
    }

    public void setPics(List<PicDetail> pics) {
        this.pics = pics;
    }

    public void setExchangeDes(String exchangeDes) {
        this.exchangeDes = exchangeDes;
    }

    public String getExchangeDes() {
        return exchangeDes;
    }

    public int getRealPrize() {
        return realPrize;
    }

    public void setRealPrize(int realPrize) {
        this.realPrize = realPrize;
    }

    public int getValidate() {
        return validate;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    public int getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getActivityPrizeId() {
        return activityPrizeId;
    }

    public void setActivityPrizeId(String activityPrizeId) {
        this.activityPrizeId = activityPrizeId;
    }
}
