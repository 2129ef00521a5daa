/*
 * An immutable event holding the new remark text exactly as given, empty or null included.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/** The shop gave the peer a remark name. */
public class RemarkEvent {
    private final String remark;

    public RemarkEvent(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
