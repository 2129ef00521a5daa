/*
 * Plain pair of version number and app id.
 */
package com.dortefen.wbpush.parameter.bean;

public class VersionInfo {
    public int version;
    public String appid;
}
