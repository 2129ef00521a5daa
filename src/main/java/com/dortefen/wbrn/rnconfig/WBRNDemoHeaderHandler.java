/*
 * Builds common request headers for React Native calls, mixing fixed values with city data from
 * UserUtils and the installed app's version name. It creates a new map on every call and ignores
 * the url.
 */
package com.dortefen.wbrn.rnconfig;

import android.content.pm.PackageManager;

import com.utils.AppInfoUtils;
import com.utils.StringUtil;
import com.utils.UserUtils;
import com.dortefen.rn.config.IWubaRNHeaderHandler;
import com.dortefen.wbrn.App;

import java.util.HashMap;
import java.util.Map;

/**
 * wbrn 请求headers处理Demo
 */

public class WBRNDemoHeaderHandler implements IWubaRNHeaderHandler {

    @Override
    public Map<String, String> getCommonHeaders(String url) {
        Map<String, String> map = new HashMap<>();
        String paramDir = UserUtils.getManualDirName(App.getApp());
        String paramCity = UserUtils.getRealDirName(App.getApp());

        // Both directory names, read for the global App context, go to
        // StringUtil.nullReturnDefaultString with "bj" as the first argument, and the result
        // becomes the dirname header.
        String dirname = StringUtil.nullReturnDefaultString("bj", paramDir, paramCity);
        map.put("58ua", "sjt");
        map.put("dirname", dirname);
        // If the version lookup throws NameNotFoundException, the same constant version string is
        // used, so the version key is set on both paths.
        try {
            map.put("version", AppInfoUtils.getVersionName(App.getApp()));
        } catch (PackageManager.NameNotFoundException e) {
            map.put("version", "3.28.2");
        }
        map.put("cid", StringUtil.nullReturnDefaultString("1", UserUtils.getCityCode(App.getApp()),
                UserUtils.getRealCityCode(App.getApp())));
        return map;
    }
}
