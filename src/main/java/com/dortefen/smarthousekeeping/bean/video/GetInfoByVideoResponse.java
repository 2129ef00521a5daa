/*
 * Carries one long infoId; as a primitive it reads 0 until setInfoId is called.
 */
package com.dortefen.smarthousekeeping.bean.video;

import java.io.Serializable;

public class GetInfoByVideoResponse implements Serializable {
    private long infoId;

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }
}
