/*
 * Envelope whose data holds a single follow-up indicator string, read by calling getData and then
 * getCheckFollowRecord.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;

public class CheckFollowRecordResponse implements Serializable {
    private CheckFollowRecordBean data;

    public CheckFollowRecordBean getData() {
        return data;
    }

    public void setData(CheckFollowRecordBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing
     * CheckFollowRecordResponse. Creating one outside the outer class takes outer.new
     * CheckFollowRecordBean().
     */
    public class CheckFollowRecordBean implements Serializable {
        private String checkFollowRecord;//跟进指标选择；0-电联，1-到访；仅为51paipai平台企业才展示

        public String getCheckFollowRecord() {
            return checkFollowRecord;
        }

        public void setCheckFollowRecord(String checkFollowRecord) {
            this.checkFollowRecord = checkFollowRecord;
        }
    }
}
