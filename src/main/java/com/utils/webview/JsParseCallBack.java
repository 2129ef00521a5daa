/*
 * Actions that a native WebView screen implements so that JavaScript bridge calls can drive it:
 * changing the title bar and its buttons, navigating, checking permissions, opening other screens
 * and sending page or location data back into the WebView. Most map-based methods take the call's
 * parameters as string key and value pairs.
 */
package com.utils.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.netbean.BusinessDataBean;

import java.util.List;
import java.util.Map;

public interface JsParseCallBack {
    /**
     * Receives one parsed bridge call as a business data bean.
     */
    void onJsCall(BusinessDataBean jsBrigdeBean);
    //修改页面的标题
    void setTitle(String titleText);
    //返回上一页
    void back();
    //标题栏显示与隐藏
    void updateTitleBarVisibility(boolean isShow);
    //左边关闭按钮显示与隐藏
    void setCloseButtonVisible(Map<String,String> map);
    //右边文字按钮文字修改与点击事件处理
    void setTVRightButton(Map<String,String> map);
    //关闭页面
    void finishActivity();
    //打开视频录制
    void openVideoRecordActivity(Map<String,String> map);
    //加载页面的宽以及高到H5中
    void sendParamToJs(WebView webview);
    /**
     * Both location methods take the WebView that the data is to be written into.
     */
    void sendLocationToJs(WebView webView);
    void sendLocationParamToJs(WebView webView);

    //跳转消息列表
    void openShopChatActivity(Map<String,String> map);
    //页面路由
    void routePage(String routeHref);
    //初始化右边的弹框
    void initTopRightView(WebView webView, List popupList,String url);
    //页面按钮点击事件处理
    void initTopRightClickEvent(WebView webView, String className);

    //权限检查
    void checkCallPhonePermission(Uri uri);
    void addPermissByPermissionList(Activity activity, String[] permissions, int requestCode);

    //跳转到被访历史页面
    void openFootprintActivity();

    //js调用协议
    void callBackJs(WebView webView, String jsData, Map mParams);
}
