/*
 * Provides a small fixed header set (os, version and 58ua) to the network toolbox through a lazily
 * created singleton.
 */
package com.dortefen.wbrn.utils;

import com.dortefen.commoncode.network.toolbox.ICommonHeader;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *
 *  This implements provide some common headers info
 *
 */
public class CommonHeaderImpl implements ICommonHeader {
    private static CommonHeaderImpl mInstance ;

    private CommonHeaderImpl(){}

    /**
     * The method is synchronized so that concurrent first calls create only one instance, and that
     * instance is never reset.
     */
    public static synchronized CommonHeaderImpl getInstance(){
        if (null == mInstance){
            mInstance = new CommonHeaderImpl();
        }
        return mInstance;
    }
    @Override
    public Map<String, String> get(String uri) {
        // The uri is ignored, and each call returns a new three-entry map.
        Map<String, String> map = new HashMap<>();
        map.put("os", "android");
        map.put("version", "3.28.2");
        map.put("58ua", "sjt");
        return map;
    }
}
