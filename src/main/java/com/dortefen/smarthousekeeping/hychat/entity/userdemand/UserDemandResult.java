/*
 * An envelope whose data field has no setter; getData returns null until something fills it.
 */
package com.dortefen.smarthousekeeping.hychat.entity.userdemand;

/**
 * The server's answer to the chat peer's demand query.
 */
public class UserDemandResult {
    private UserDemandData data;

    public UserDemandData getData() {
        return data;
    }
}
