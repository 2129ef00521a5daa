/*
 * Holds one cell of sign-in display state: a background-image state int, a signed flag, a date and
 * a score string. Unlike the read-only beans, every field has a setter, so code can fill an entry
 * locally. Fields left unset read 0, false or null.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class SignAdapterBean implements Serializable {
    private int backgroundImageState;
    private boolean state;
    private String date;
    private String score;

    public void setBackgroundImageState(int backgroundImageState) {
        this.backgroundImageState = backgroundImageState;
    }

    public int getBackgroundImageState() {
        return backgroundImageState;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }
}
