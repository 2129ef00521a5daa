package com.view.base;

import android.content.Context;
import android.content.Intent;

import com.netbean.BusinessDataBean;

import java.util.Map;

/**
 * The app's general web page. Its page script's calls are all served by the bridge helper; this
 * page adds nothing of its own.
 */
public class CommonHybridActicity extends BaseHybridActivity {

    /** The title bar hidden. */
    public static Intent newIntent(Context context, String title, String url) {
        return newIntent(context, title, url, "false");
    }

    public static Intent newIntent(Context context, String title, String url, String isTitleBarShow) {
        Intent intent = new Intent(context, CommonHybridActicity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isTitleBarShow", isTitleBarShow);
        return intent;
    }

    public static Intent newIntent(Context context, String title, String url, String isTitleBarShow,
                                   String isTitleCloseShow) {
        Intent intent = newIntent(context, title, url, isTitleBarShow);
        intent.putExtra("isTitleCloseShow", isTitleCloseShow);
        return intent;
    }

    /**
     * All the page settings, for the page class cls: isClearCache clears the web cache first,
     * openWebCache lets the page use the cache, windowHeight is the share of the screen that a
     * half-screen page takes.
     */
    public static Intent newIntent(Context context, String title, String url, String isTitleBarShow,
                                   String isTitleCloseShow, String isClearCache, String openWebCache,
                                   String windowHeight, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isTitleBarShow", isTitleBarShow);
        intent.putExtra("isTitleCloseShow", isTitleCloseShow);
        intent.putExtra("isClearCache", isClearCache);
        intent.putExtra("openWebCache", openWebCache);
        intent.putExtra("windowHeight", windowHeight);
        return intent;
    }

    /** Every map value becomes a string extra. */
    public static Intent newIntent(Context context, Map<String, ?> extraData) {
        return decorateIntent(extraData, new Intent(context, CommonHybridActicity.class));
    }

    /** Adds each entry (a non-null value) as a string extra, replacing extras of the same key. */
    public static Intent decorateIntent(Map<String, ?> extraData, Intent intent) {
        if (extraData != null) {
            for (Map.Entry<String, ?> entry : extraData.entrySet()) {
                if (entry.getValue() != null) {
                    intent.putExtra(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return intent;
    }

    @Override
    public void onJsCall(BusinessDataBean bean) {
    }
}
