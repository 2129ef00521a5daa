/*
 * Public fields only; data stays null until set, so check it before reading isUseNewVersion.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

/**
 * The server's answer to the IM version query: whether the new message list is used.
 */
public class IMVersionResponseEntity {
    public IMVersionEntity data;

    public static class IMVersionEntity {
        public boolean isUseNewVersion;
    }
}
