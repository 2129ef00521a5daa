/*
 * Keeps a string-to-string cache for script callers in one shared-preferences file, stored as a
 * single JSON object under one key. Each set parses the whole stored map, changes one entry and
 * writes the whole map back. Each get parses the map again and looks one entry up.
 */
package com.db.sp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class JSPrefersUtil extends BaseSharedPrefersStore {

    private static final String PREFERS_FILE_NAME = "JSPrefersUtil";

    private static JSPrefersUtil mInstance;

    private static final String KEY_NATIVE_CACHE_JS = "KEY_NATIVE_CACHE_JS";

    private String USER_ID = "";


    public JSPrefersUtil(Context context) {
        super(context, PREFERS_FILE_NAME);
        USER_ID = UserUtils.getUserId(context);

    }


    /**
     * Creates one process-wide instance on first use; the Context from that first call is kept,
     * and Context arguments on later calls are ignored.
     */
    public static JSPrefersUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (JSPrefersUtil.class) {
                if (mInstance == null) {
                    mInstance = new JSPrefersUtil(context);
                }
            }
        }
        return mInstance;
    }


    public void jsCacheSet(String key,String value){
        // An empty stored value means nothing has been saved yet, so a new map is started instead
        // of parsing.
        String str = getString(KEY_NATIVE_CACHE_JS, "");
        Map<String,String> maps;
        if (TextUtils.isEmpty(str)){
            maps = new HashMap<>();
        }else{
            maps = (Map<String,String>) JSON.parse(str);
        }
        // An existing key is overwritten; for example, a stored {"a":"1"} followed by setting a to
        // 2 saves {"a":"2"}.
        maps.put(key,value);
        saveString(KEY_NATIVE_CACHE_JS,JSON.toJSONString(maps));
    }

    public String jsCacheGet(String key){
        String str = getString(KEY_NATIVE_CACHE_JS, "");
        Map<String,String> maps;
        if (TextUtils.isEmpty(str)){
            return "";
        }else{
            maps = (Map<String,String>) JSON.parse(str);
        }

        // Returns "" both when nothing is stored and when the key is absent, so callers cannot
        // tell a missing entry from a stored empty string.
        if (maps!=null&&maps.containsKey(key)){
           return maps.get(key);
        }

        return "";
    }


}
