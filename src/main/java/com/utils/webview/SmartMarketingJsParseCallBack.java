/*
 * A single callback with no arguments; the implementing page decides what going home means.
 */
package com.utils.webview;

/**
 * 智能营销页面实现：H5 调用 gotoSmartMarketHomePage 时回到智能营销首页。
 */
public interface SmartMarketingJsParseCallBack {
    void onSmartMarketingJSCall();
}
