/*
 * A write-only holder: each setter fills one private String field, and no getter reads any field
 * back. Only something that reads fields directly, such as a reflective JSON serializer, can make
 * use of it, so renaming a field would change the key it is written under. A field whose setter is
 * never called stays null.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

/**
 * 申诉: the appeal sent as JSON ("bizjson") to the appeal web page.
 */
public class ChatAppealEntity {
    private String sceneid;
    private String userid;
    private String appealerid;
    private String appealobjid;
    private String appealobjtype;
    private String appealtermsource;
    private String appealsource;

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppealerid(String appealerid) {
        this.appealerid = appealerid;
    }

    public void setAppealobjid(String appealobjid) {
        this.appealobjid = appealobjid;
    }

    public void setAppealobjtype(String appealobjtype) {
        this.appealobjtype = appealobjtype;
    }

    public void setAppealtermsource(String appealtermsource) {
        this.appealtermsource = appealtermsource;
    }

    public void setAppealsource(String appealsource) {
        this.appealsource = appealsource;
    }
}
