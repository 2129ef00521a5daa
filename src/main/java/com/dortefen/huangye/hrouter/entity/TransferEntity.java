/*
 * Mutable holder filled by TransferEntityParse and read by DispatchCenter and the handlers;
 * getHandlerKey joins three of its parts into the lookup key. params starts as an empty map and is
 * handed out directly, so callers add to it in place.
 */
package com.dortefen.huangye.hrouter.entity;

import java.util.HashMap;

/**
 * A parsed route "scheme://platform/type/business/key" with its parameters.
 */
public class TransferEntity {
    private String scheme;
    private String platform;
    private String type;
    private String business;
    private String key;
    /**
     * -1 until set; TransferEntityParse always overwrites it with its requestCode argument.
     */
    private int requestCode = -1;
    private boolean isFinish;
    private HashMap<String, Object> params = new HashMap<>();

    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getBusiness() { return business; }
    public void setBusiness(String business) { this.business = business; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getRequestCode() { return requestCode; }
    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
    public boolean isFinish() { return isFinish; }
    public void setFinish(boolean finish) { isFinish = finish; }
    /**
     * Returns the live map, not a copy, so changes made by the caller stay in this entity.
     */
    public HashMap<String, Object> getParams() { return params; }

    /** "platform/type/business", the key the handlers are registered under. */
    public String getHandlerKey() {
        // A null part prints as "null", e.g. platform "app", type null and business "shop" give
        // "app/null/shop".
        return platform + "/" + type + "/" + business;
    }
}
