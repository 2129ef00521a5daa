package com.view.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.distribute.LibraryDistribute;
import com.netbean.BusinessDataBean;
import com.utils.eventbus.SReloadEvent;
import com.utils.webview.JsParseCallBack;
import com.utils.webview.JsProtocolParseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * A web page as a tab of a home screen, with the app's JS bridge. It reloads when an
 * {@link SReloadEvent} names its URL.
 */
public class BaseHybridFragment extends Fragment implements JsParseCallBack {

    protected static final String ARG_PAGE_TYPE = "pageType";
    protected static final String ARG_URL = "url";
    protected static final String ARG_SHOW_TITLE_BAR = "isShowTitleBar";
    protected static final String ARG_OPEN_WEB_CACHE = "openWebCache";

    protected WebView webView;
    protected String mUrl;
    protected String mPageType;
    protected boolean isTitleBarShow;
    protected JsProtocolParseHelper mJsProtocolParseHelper;

    /** pageType "FirstLevelPage" or "OtherLevelPage"; isShowTitleBar "1"/"true" shows a title bar. */
    public static BaseHybridFragment newInstance(String pageType, String url, String isShowTitleBar) {
        BaseHybridFragment fragment = new BaseHybridFragment();
        fragment.setArguments(arguments(pageType, url, isShowTitleBar, null));
        return fragment;
    }

    protected static Bundle arguments(String pageType, String url, String isShowTitleBar, String openWebCache) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_TYPE, pageType);
        args.putString(ARG_URL, url);
        args.putString(ARG_SHOW_TITLE_BAR, isShowTitleBar);
        args.putString(ARG_OPEN_WEB_CACHE, openWebCache);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mPageType = args.getString(ARG_PAGE_TYPE);
        mUrl = args.getString(ARG_URL);
        isTitleBarShow = HybridWebSupport.isTrue(args.getString(ARG_SHOW_TITLE_BAR), false);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        View titleBar = createTitleBar(root);
        if (titleBar != null) {
            titleBar.setVisibility(isTitleBarShow ? View.VISIBLE : View.GONE);
            root.addView(titleBar);
        }
        webView = new WebView(getContext());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        HybridWebSupport.setUp(webView, getArguments() != null
                && HybridWebSupport.isTrue(getArguments().getString(ARG_OPEN_WEB_CACHE), false));
        mJsProtocolParseHelper = new JsProtocolParseHelper(getActivity(), this, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mJsProtocolParseHelper.baseProtocolOverrideUrlLoading(view, url)
                        || url.startsWith(HybridWebSupport.JSBRIDGE_PROTOCOL);
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
        return root;
    }

    /** The title bar above the page, or null for none. */
    protected View createTitleBar(ViewGroup parent) {
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SReloadEvent event) {
        if (webView != null && !TextUtils.isEmpty(mUrl) && mUrl.equals(event.getTabUrl())) {
            webView.reload();
        }
    }

    @Override
    public void onJsCall(BusinessDataBean jsBrigdeBean) {
    }

    @Override
    public void setTitle(String titleText) {
    }

    @Override
    public void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void updateTitleBarVisibility(boolean isShow) {
    }

    @Override
    public void setCloseButtonVisible(Map<String, String> map) {
    }

    @Override
    public void setTVRightButton(Map<String, String> map) {
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void openVideoRecordActivity(Map<String, String> map) {
    }

    @Override
    public void sendParamToJs(WebView webview) {
        HybridWebSupport.sendSize(webview);
    }

    @Override
    public void sendLocationToJs(WebView webView) {
        LibraryDistribute.getDistribute().sendLocationToJs(getActivity(), webView, null);
    }

    @Override
    public void sendLocationParamToJs(WebView webView) {
        LibraryDistribute.getDistribute().sendLocationParamToJs(getActivity(), webView);
    }

    @Override
    public void openShopChatActivity(Map<String, String> map) {
        if (map != null) {
            LibraryDistribute.getDistribute().gotoGmacsChatActivity(getActivity(), map.get("userId"), map.get("symbol"));
        }
    }

    @Override
    public void routePage(String routeHref) {
        try {
            startActivity(new Intent(getActivity(), Class.forName(routeHref)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initTopRightView(WebView webView, List popupList, String url) {
    }

    @Override
    public void initTopRightClickEvent(WebView webView, String className) {
    }

    @Override
    public void checkCallPhonePermission(Uri uri) {
        startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    @Override
    public void addPermissByPermissionList(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void openFootprintActivity() {
        Intent intent = new Intent();
        LibraryDistribute.getDistribute().homeToTrace(getActivity(), intent);
        startActivity(intent);
    }

    @Override
    public void callBackJs(WebView webView, String jsData, Map mParams) {
        HybridWebSupport.callBackJs(webView, jsData, mParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mJsProtocolParseHelper != null) {
            mJsProtocolParseHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mJsProtocolParseHelper != null) {
            mJsProtocolParseHelper.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
