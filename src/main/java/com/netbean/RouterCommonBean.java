/*
 * Every field is public and also has a getter and setter, so a JSON parser, direct writes and the
 * setters all reach the same storage. All values are strings except number, an int that is 0 when
 * unset. Kinds such as jumpType "2" must therefore be compared as text.
 */
package com.netbean;

import java.io.Serializable;

/**
 * One entry that the router opens: where it goes (jumpType 0/1 native, 2 web; symbol names the
 * native page; url the web page), its extras as a JSON object in params, and how the entry is
 * shown (name, icons, tip, subhead, button text, count, the alert shown when it cannot open).
 * Filled by the server's JSON and by the router from a map of the same keys.
 */
public class RouterCommonBean implements Serializable {

    public String id;
    public String name;
    public String state;
    /**
     * A missing key leaves it null rather than any of the listed values, so a reader sees an
     * unknown kind.
     */
    public String jumpType;
    public String symbol;
    public String url;
    /**
     * The JSON object is kept as text and never parsed here, so a malformed value only shows up
     * when a reader parses it.
     */
    public String params;
    public String alert;
    public String norIcon;
    public String pressIcon;
    public String unableIcon;
    public String tip;
    public String markPointName;
    public String btntxt;
    public String subhead;
    /**
     * The only int field: an absent key leaves 0, so 0 cannot tell "none" apart from "not sent".
     */
    public int number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getNorIcon() {
        return norIcon;
    }

    public void setNorIcon(String norIcon) {
        this.norIcon = norIcon;
    }

    public String getPressIcon() {
        return pressIcon;
    }

    public void setPressIcon(String pressIcon) {
        this.pressIcon = pressIcon;
    }

    public String getUnableIcon() {
        return unableIcon;
    }

    public void setUnableIcon(String unableIcon) {
        this.unableIcon = unableIcon;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getMarkPointName() {
        return markPointName;
    }

    public void setMarkPointName(String markPointName) {
        this.markPointName = markPointName;
    }

    public String getBtntxt() {
        return btntxt;
    }

    public void setBtntxt(String btntxt) {
        this.btntxt = btntxt;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
