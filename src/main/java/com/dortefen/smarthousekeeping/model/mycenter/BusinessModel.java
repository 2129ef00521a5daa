package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.distribute.LibraryDistribute;
import com.google.gson.Gson;
import com.netbean.BusinessDataBean;
import com.netbean.HeaderBean;
import com.utils.AppInfoUtils;
import com.utils.DeviceUuidFactory;
import com.utils.ToastUtils;
import com.utils.log.LogUmengAgent;
import com.view.base.BaseModel;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.BusinessActivity;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BusinessModel extends BaseModel {

    private final BusinessActivity context;
    private ProgressBar pb_progress;
    private WebView business_webView;
    private View no_internet_view;
    private String url;

    /**
     * This prefix marks a navigation as a bridge command rather than a page load, and everything
     * after it is parsed as JSON.
     */
    private static final String JSBRIDGE_PROTOCOL = "wbbpchannel://";
    private static final String EMPTY_STR = "";

    public BusinessModel(BusinessActivity activity) {
        this.context = activity;
    }

    public void initView() {
        no_internet_view = context.findViewById(R.id.view_no_internet);
        pb_progress = context.findViewById(R.id.pb_progress);
        business_webView = context.findViewById(R.id.business_webView);
    }

    /**
     * 初始化webview
     */
    public void initWebViewContainer() {

        // JavaScript and DOM storage are enabled for the page's scripts, while file access from
        // the page and from file URLs is disabled.
        business_webView.getSettings().setJavaScriptEnabled(true);
        business_webView.getSettings().setDefaultTextEncodingName("UTF-8");
        business_webView.getSettings().setDomStorageEnabled(true);
        business_webView.getSettings().setAllowFileAccess(false);
        // The two file-URL settings exist only from API 16, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= 16) {
            business_webView.getSettings().setAllowFileAccessFromFileURLs(false);
            business_webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        business_webView.getSettings().setAppCacheEnabled(false);
        business_webView.getSettings().setLoadsImagesAutomatically(true);
        business_webView.getSettings().setUseWideViewPort(false);
        // 设置支持JS调起window.open
        business_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        business_webView.setWebViewClient(new BaseWebClient());
        business_webView.setWebChromeClient(new WebChromeBaseClient());
    }

    public void initOrderPage() {

        initUrl();

        loadRechargePage();
    }

    private void initUrl() {
        url = context.getIntent().getStringExtra("url");

    }

    private void loadRechargePage() {
        // With no connection, the no-internet view is shown, but the load is still attempted.
        if (!AppInfoUtils.isNetworkConnected(context)) {
            no_internet_view.setVisibility(View.VISIBLE);
        }

        Map<String, String> map = new HashMap<>();
        // getVersionCode comes first, so if it throws, no header is added at all and the page
        // loads with an empty map.
        try {
            map.put("version", AppInfoUtils.getVersionCode(HyApplicationContext.getApplication()));
            map.put("58sjclientid", DeviceUuidFactory.getInstance().getDeviceUuidString());
            map.put("platform", "1");

            map.put("sjtsource", LibraryDistribute.getDistribute().getCurrentAppType(context));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // WebView sends the map as extra HTTP headers on this first request only, so later
        // navigations by the page do not carry them.
        business_webView.loadUrl(url, map);

    }

    public void destoryWebView() {
        if (business_webView != null) {
            // The view is detached from its parent before destroy(), and the field is set to null
            // so that a second call does nothing.
            ViewParent parent = business_webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(business_webView);
            }

            business_webView.removeAllViews();
            business_webView.destroy();
            business_webView = null;
        }

    }

    public boolean back(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when there is no history is the key
        // handed to the activity's onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && business_webView.canGoBack()) {
            business_webView.goBack();
            return true;
        }
        return context.onKeyDown(keyCode, event);
    }

    private class BaseWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (context == null) {
                return false;
            }

            try {
                // The URL is percent-decoded first, so percent-encoded JSON after the prefix
                // arrives in readable form.
                String decode = URLDecoder.decode(url, "utf-8");
                if (decode.startsWith(JSBRIDGE_PROTOCOL)) {
                    //替换前缀
                    String replace = decode.replace(JSBRIDGE_PROTOCOL, EMPTY_STR);

                    Gson gson = new Gson();

                    BusinessDataBean businessDataBean = gson.fromJson(replace, BusinessDataBean.class);

                    if ("countEvent".equals(businessDataBean.getFunction())) {
                        // countEvent logs the countName entry of params through LogUmengAgent,
                        // cast to String.
                        LogUmengAgent.ins().log((String) businessDataBean.getParams().get("countName"));
                    }
                    if ("openWechat".equals(businessDataBean.getFunction())) {
                        // openWechat starts the named app's launcher activity in a new task when
                        // AppInfoUtils reports it installed, and otherwise shows a toast.
                        if (AppInfoUtils.isWeixinAvilible(context)) {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.showToast("您的手机没有安装微信，请安装");
                        }
                    }
                    if ("backNative".equals(businessDataBean.getFunction())) {
                        // backNative closes the hosting activity.
                        context.finish();
                    }
                    return true;
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed escape in the URL ends up here, and the URL is then handled by the
                // default WebViewClient behaviour.
                e.printStackTrace();
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                HeaderBean headerBean = new HeaderBean();
                headerBean.setImei(DeviceUuidFactory.getInstance().getDeviceUuidString());
                headerBean.setPlatform("1");
                headerBean.setVersion(AppInfoUtils.getVersionCode(HyApplicationContext.getApplication()));
                // 把请求头信息传给页面的初始化函数
                Gson gson = new Gson();
                String header = gson.toJson(headerBean);
                // This runs after every page load, so each page receives the header JSON through
                // shangjiatongApp.init. If the version lookup fails, the call is skipped.
                view.loadUrl("javascript:shangjiatongApp.init('" + header + "')");

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);

        }

    }

    private class WebChromeBaseClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb_progress.setProgress(newProgress);
            // The bar is hidden at 100 and shown again for any lower value, so a new load after
            // completion makes it reappear.
            if (newProgress == 100) {
                pb_progress.setVisibility(View.GONE);
            } else if (pb_progress.getVisibility() != View.VISIBLE) {
                pb_progress.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WmdaAgent.onDialogClick(dialog, which);
                    result.confirm();
                }
            });
            // The dialog cannot be cancelled, so the alert only closes through OK, which confirms
            // the JsResult. Returning true tells the WebView the alert was handled here.
            b.setCancelable(false);
            b.create();
            b.show();
            return true;
        }
    }

}
