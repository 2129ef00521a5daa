/*
 * A plain stored row: an id plus the user, the article's business id and the like flag. It has a
 * no-argument constructor, a full one in field order, and a getter and setter for each column.
 */
package com.db.dao;

import java.io.Serializable;

/**
 * A like that a user gave a business-college article, kept on the phone.
 * Stored by greenDAO in table "COLLEGE_DETAIL_IS_LIKE" (see com.db.dao.gen.CollegeDetailIsLikeDao).
 */
public class CollegeDetailIsLike implements Serializable {

    private Long id;
    private String userId;
    private String businessId;
    /**
     * Boolean rather than boolean, so a row can hold no answer (null) as well as liked or not
     * liked.
     */
    private Boolean isLike;

    public CollegeDetailIsLike() {
    }

    public CollegeDetailIsLike(Long id, String userId, String businessId, Boolean isLike) {
        this.id = id;
        this.userId = userId;
        this.businessId = businessId;
        this.isLike = isLike;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }
}
