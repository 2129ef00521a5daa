/*
 * Has the same shape as the appeal entity, with nine private String fields set one at a time and
 * no getters. Only code that reads fields directly can use the values, so the field names act as
 * the keys of the JSON. Renaming one changes its key. Any field left unset stays null.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

/**
 * 举报: the report sent as JSON ("bizjson") to the report web page.
 */
public class ChatReportEntity {
    private String sceneid;
    private String userid;
    private String voterid;
    private String accusedid;
    private String accusedobjid;
    private String accusedobjtype;
    private String votetermsource;
    private String votesource;
    private String accusedsource;

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVoterid(String voterid) {
        this.voterid = voterid;
    }

    public void setAccusedid(String accusedid) {
        this.accusedid = accusedid;
    }

    public void setAccusedobjid(String accusedobjid) {
        this.accusedobjid = accusedobjid;
    }

    public void setAccusedobjtype(String accusedobjtype) {
        this.accusedobjtype = accusedobjtype;
    }

    public void setVotetermsource(String votetermsource) {
        this.votetermsource = votetermsource;
    }

    public void setVotesource(String votesource) {
        this.votesource = votesource;
    }

    public void setAccusedsource(String accusedsource) {
        this.accusedsource = accusedsource;
    }
}
