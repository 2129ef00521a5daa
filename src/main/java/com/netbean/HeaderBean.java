/*
 * Carries the device and app identity (imei, platform, version) with setters only. Code fills it,
 * and its fields are read only reflectively, for example when the bean is serialized.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class HeaderBean implements Serializable {
    private String imei;
    private String platform;
    private String version;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
