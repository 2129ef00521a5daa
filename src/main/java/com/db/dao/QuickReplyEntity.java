/*
 * A plain stored row for one quick-reply text: a boxed id and the message, with both constructors
 * and accessors.
 */
package com.db.dao;

import java.io.Serializable;

/**
 * A quick-reply text of the chat page.
 * Stored by greenDAO in table "QUICK_REPLY_ENTITY" (see com.db.dao.gen.QuickReplyEntityDao).
 */
public class QuickReplyEntity implements Serializable {

    /**
     * Long rather than long, so a row that has no id yet holds null.
     */
    private Long id;
    private String msg;

    public QuickReplyEntity() {
    }

    public QuickReplyEntity(Long id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
