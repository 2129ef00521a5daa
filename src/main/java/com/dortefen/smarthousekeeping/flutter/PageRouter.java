/*
 * Opens pages from url strings. Urls starting with the native-router prefix become a
 * RouterCommonBean handed to RouterUtil, and every other url goes to HRouter. pageName maps short
 * page keys to hysjt flutter urls, several of which equal PageRouterConstants values. The boolean
 * result only reports whether a Throwable escaped.
 */
package com.dortefen.smarthousekeeping.flutter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netbean.RouterCommonBean;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.router.RouterUtil;

import java.util.HashMap;
import java.util.Map;

public class PageRouter {
    /**
     * Keys are short page names and values are full flutter urls. For example, "flutterhome" gives
     * the accountlist url and "setNetwork" the setupnetwork url, so a key need not match the url's
     * last path segment.
     */
    public static final Map<String,String>  pageName=new HashMap<String,String>(){
        {
            put("fluttershopinfoedit","hysjt://flutter/page/core/fluttershopinfoedit");
            put("shopDynamic","hysjt://flutter/page/core/shopDynamic");
            put("shopInfo","hysjt://flutter/page/core/shopInfo");
            put("fluttermypage","hysjt://flutter/page/core/fluttermypage");
            put("flutterhome","hysjt://flutter/page/core/accountlist");
            put("flutterupdateshopinfo","hysjt://flutter/page/core/updateShopInfo");
            put("fluttershopdynamicprepub","hysjt://flutter/page/core/fluttershopdynamicprepub");
            put("fluttershopdynamicpicbrowse","hysjt://flutter/page/core/fluttershopdynamicpicbrowse");
            put("fluttercardgamepage","hysjt://flutter/page/core/fluttercardgamepage");
            put("flutterbusinessopportunity","hysjt://flutter/page/core/flutterbusinessopportunity");
            put("fluttersettingpage","hysjt://flutter/page/core/fluttersettingpage");
            put("allservice","hysjt://flutter/page/core/allservice");
            put("setNetwork","hysjt://flutter/page/core/setupnetwork");
            put("fluttershangJiFavorites","hysjt://flutter/page/core/fluttershangJiFavorites");
            put("flutternewbusinessopportunity","hysjt://flutter/page/core/flutternewbusinessopportunity");
            put("customersortpage","hysjt://flutter/page/core/customersortpage");

        }
    };
    public static boolean openPageByUrl(Context activity, String url, Map params) {
        // Uses requestCode 0 when the caller supplies none.
        return openPageByUrl(activity, url, params,0);
    }

    public static boolean openPageByUrl(Context activity, String url, Map params, int requestCode) {
        Log.d("PAGE_SHOW_TIME",url+":"+System.currentTimeMillis());
        try {
            if (url.startsWith(PageRouterConstants.NATIVE_ROUTER)) {
                if (params != null) {
                    // Round-trips the params through JSON so the map's keys fill RouterCommonBean
                    // fields by name; with null params nothing is opened, yet true is still
                    // returned.
                    RouterCommonBean bean = JSON.parseObject(JSON.toJSONString(params), RouterCommonBean.class);
                    if (bean != null)
                        RouterUtil.Companion.pageTrans(activity, bean);
                }
            } else {
                //hrouter的页面
                Uri uri = Uri.parse(url);
                // Every other url is parsed as a Uri and passed to HRouter together with
                // requestCode and params; the callback given ignores the result.
                HRouter.Companion.getINSTANCE().transfer(activity, uri, object -> {},requestCode,params,null);
            }
        } catch (Throwable t) {
            return false;
        }
        return true;
    }
}
