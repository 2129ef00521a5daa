/*
 * An entry with a title, pv, likeNum, a picture, a long id and articleGrade, each with a getter
 * and a setter. pv and likeNum are Strings, so they show as given but need parsing before any sum
 * or sort; id is the one numeric field and reads 0 when unset.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShangXuanYuanBean implements Serializable {
    private String title;
    private String pv;
    private String likeNum;
    private String pic;
    private long id;
    private String articleGrade;

    public String getTitle() {
        return title;
    }

    public String getPv() {
        return pv;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getPic() {
        return pic;
    }

    public long getId() {
        return id;
    }

    public String getArticleGrade() {
        return articleGrade;
    }

    /**
     * Each setter replaces its field with no check, so null or empty text is stored as given.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setArticleGrade(String articleGrade) {
        this.articleGrade = articleGrade;
    }
}
