/*
 * Joins the heading, a HintCardTitleBean, to its cards, each a HintCardDataBean. Both have
 * setters; setCardlist keeps the caller's list itself, and getCardlist returns that same list, so
 * edits on either side are shared.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * The to-do cards and the heading above them.
 */
public class HintCardDataResponse implements Serializable {
    private HintCardTitleBean upComing;
    private List<HintCardDataBean> cardlist;

    public HintCardTitleBean getUpComing() {
        return upComing;
    }

    public void setUpComing(HintCardTitleBean upComing) {
        this.upComing = upComing;
    }

    public List<HintCardDataBean> getCardlist() {
        return cardlist;
    }

    public void setCardlist(List<HintCardDataBean> cardlist) {
        this.cardlist = cardlist;
    }
}
