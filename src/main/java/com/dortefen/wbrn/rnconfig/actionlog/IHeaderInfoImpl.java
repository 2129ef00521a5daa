/*
 * Supplies device, user, city and header data to the action-log library through the IHeaderInfo
 * callbacks. Identity getters delegate to DeviceUuidFactory and UserUtils. getCommonHeader logs
 * the url and then delegates to genCommonHeader. The remaining location, channel and DSP getters
 * return constant empty strings, zero or null, and no state is kept between calls.
 */
package com.dortefen.wbrn.rnconfig.actionlog;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.utils.DeviceUuidFactory;
import com.utils.UserUtils;
import com.dortefen.actionlog.IHeaderInfo;
import com.dortefen.loginsdk.external.LoginClient;

import java.util.HashMap;

/**
 *
 *
 *  This implements provide all info for actionlog running
 *
 */
public final class IHeaderInfoImpl implements IHeaderInfo{
    //    获取设备唯一标识
    @Override
    public String getImei(Context context) {
        // genCommonHeader fills the deviceid and 58sjclientid headers with this same
        // DeviceUuidFactory call.
        return DeviceUuidFactory.getInstance().getDeviceUuidString();
    }

    //获取用户id , String

    @Override
    public String getUserid(Context context) {
        return UserUtils.getUserId(context);
    }

    //获取定位城市id

    @Override
    public String getLocationCityId(Context context) {
        // The location city id and the city id both come from UserUtils.getCityCode, so these two
        // getters return the same value here.
        return UserUtils.getCityCode(context);
    }
    //获取城市id

    @Override
    public String getCityId(Context context) {
        return UserUtils.getCityCode(context);
    }

    //获取城市name

    @Override
    public String getCityName(Context context) {
        return UserUtils.getCityName(context);
    }

    /**
     * The url only reaches the info log, so the headers built are the same whatever url is passed.
     */
    @Override
    public HashMap<String, String> getCommonHeader(Context context, String url) {
        Log.i("ActionLogHeader","url = "+url);
        return genCommonHeader(context);

    }

    /**
     * A new map is built on each call, so a caller may modify it without affecting later calls.
     * Only ua, brand, dirname, uid, PPU, deviceid and 58sjclientid are read at call time. osv,
     * osarch, apn and nettype are fixed strings rather than being taken from the device, and most
     * other keys are present with an empty value rather than omitted.
     */
    private static HashMap<String, String> genCommonHeader(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();

        headers.put("apkbus", "");
        headers.put("official", "true");
        headers.put("Accept-Encoding", "gzip,deflate");
        headers.put("ua", Build.DEVICE);
        headers.put("uuid", "");
        headers.put("dirname", UserUtils.getRealDirName(context));
        headers.put("jumpinfo", "");
        headers.put("productorid", "66");
        headers.put("jumpextra", "");
        headers.put("marketchannelid", "");
        headers.put("osv","9");
        headers.put("brand",Build.BRAND);
        headers.put("apn", "WIFI");
        headers.put("lat", "");
        headers.put("lon", "");
        headers.put("rnsoerror", "");
        headers.put("version", "3.28.2");
        headers.put("ltext", "");
        headers.put("currentcid", "1");
        headers.put("nettype","wifi");

        headers.put("bangbangid", "");
        headers.put("oldimei", "");
        headers.put("androidid", "");
        headers.put("cid", "");
        headers.put("xxzlsid", "");
        headers.put("58mac", "");
        headers.put("rimei", "");
        headers.put("platform", "android");
        headers.put("nop", "");
        headers.put("id58", "");
        headers.put("uid", UserUtils.getUserId(context));
        // The PPU header holds whatever LoginClient.getTicket returns for the ticket named PPU,
        // put into the map as returned.
        headers.put("PPU", LoginClient.getTicket(context, ".58.com", "PPU"));
        headers.put("osarch","arm64-v8a");
        headers.put("bundle", "");
        headers.put("uniqueid", "");
        headers.put("owner", "");
        headers.put("totalsize", "");
        headers.put("product", "sjt");
        headers.put("os", "android");
        headers.put("deviceid", DeviceUuidFactory.getInstance().getDeviceUuidString());
        headers.put("m", "");
        headers.put("r", "");
        headers.put("xxzl_deviceid", "");
        headers.put("xxzl_smartid", "");
        headers.put("58ua", "sjt");
        headers.put("xxzl_cid", "");
        headers.put("maptype", "2");
        headers.put("58sjclientid", DeviceUuidFactory.getInstance().getDeviceUuidString());
        headers.put("location", "");
        headers.put("channelid", "");
        headers.put("locationstate", "");
        return headers;
    }

    @Override
    public String getAnonymousUid(Context context) {
        return "";
    }

    @Override
    public String getChannelId(Context context) {
        return "";
    }

    @Override
    public String getDspSpm(Context context) {
        return "";
    }

    @Override
    public long getDspSpmExpire(Context context) {
        // Both expire getters return 0, alongside the empty DSP spm and utm strings.
        return 0;
    }

    @Override
    public String getDspUtm(Context context) {
        return "";
    }

    @Override
    public long getDspUtmExpire(Context context) {
        return 0;
    }

    @Override
    public String getIMAnomyLoginFlag(Context context) {
        return "";
    }

    @Override
    public String getLat(Context context) {
        return "";
    }

    @Override
    public String getLocationBusinessareaId(Context context) {
        return "";
    }

    @Override
    public String getLocationRegionId(Context context) {
        return "";
    }

    @Override
    public String getLocationText(Context context) {
        return "";
    }

    @Override
    public String getLocationType(Context context) {
        // getLocationType is the only getter here that returns null instead of an empty string, so
        // its callers must cope with null.
        return null;
    }

    @Override
    public String getLon(Context context) {
        return "";
    }

    @Override
    public String getVersionCodeStr(Context context) {
        // This is the same constant version string used in the version header of genCommonHeader
        // and by the other handlers.
        return "3.28.2";
    }
}
