/*
 * Shows a promotion web page inside a WebView for the listing id passed in the launching intent,
 * and closes the screen once the page finishes the flow. The activity must call initView first so
 * the views exist, then initData to style the title bar and read the id, then initWebViewContainer
 * before initPromotePage, and destoryWebView last. The inner WebViewClient watches each
 * navigation: a jump to one message-page address records the date, may post an EventBus event and
 * goes back, while WeChat and Alipay schemes are handed to the system. The chrome client feeds the
 * progress bar.
 */
package com.dortefen.smarthousekeeping.model.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.utils.AppInfoUtils;
import com.utils.UserUtils;
import com.utils.eventbus.FristPromoteFirstSuccessEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.card.FristPromoteActivity;
import com.dortefen.smarthousekeeping.sp.PromotePrefersUtil;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

public class FristPromoteActivityModel extends BaseModel {

    /**
     * The owning activity supplies the views, the intent, back navigation and startActivity for
     * every step below.
     */
    private final FristPromoteActivity context;

    private TitleBar mTbTitle;

    private ProgressBar mProgress;

    private WebView mWebview;

    private View mNoView;

    /**
     * Read from the "infoId" intent extra in getData; null when the extra is absent, and then
     * loadRechargePage loads nothing.
     */
    private String infoId;

    private String url;

    public FristPromoteActivityModel(FristPromoteActivity context) {
        this.context = context;
    }

    /**
     * The lookups return null unless the activity's content view is already set, and every later
     * method depends on these fields.
     */
    public void initView() {
        mTbTitle = (TitleBar) context.findViewById(R.id.tb_up_promote_title);
        mNoView = context.findViewById(R.id.view_no_internet);
        mProgress = (ProgressBar) context.findViewById(R.id.pb_progress);
        mWebview = (WebView) context.findViewById(R.id.webView_up_promote);
    }

    public void initData() {
        initTitleData();
        getData();
    }

    private void initTitleData() {
        mTbTitle.setImmersive(true);
        mTbTitle.setBackgroundColor(0xFFFFFFFF);
        mTbTitle.setLeftImageResource(R.mipmap.title_back);
        mTbTitle.setTitle("优先推广");
        mTbTitle.setTitleColor(0xFF000000);
        mTbTitle.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    private void getData() {
        infoId = context.getIntent().getStringExtra("infoId");
    }

    public void setListener() {
        mTbTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_TZ_ZDSDK_FH);
                context.onBackPressed();
            }
        });
    }

    public void initWebViewContainer() {
        setWebViewProperty();
        removeJSInterface();
    }

    private void setWebViewProperty() {
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Local file access is turned off, and on API 16 and later file URLs may not reach other
        // file or web origins.
        mWebview.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //禁止相互访问
            mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebview.setWebViewClient(new BaseWebClient());
        mWebview.setWebChromeClient(new WebChromeBaseClient());
    }

    /**
     * Only on API levels 11 to 16 inclusive, drops three built-in JavaScript interface names; any
     * Throwable is printed and ignored so setup carries on.
     */
    private void removeJSInterface() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                &&  Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
                mWebview.removeJavascriptInterface("accessibility");
                mWebview.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void initPromotePage() {
        initUrl();
        loadRechargePage();
    }

    /**
     * Values are joined as they are, so running this before initData leaves the text "null" in
     * place of the id.
     */
    private void initUrl() {
        url = "https://promotionplus.vip.example/promotionplus/m/initpromotion?source=5&infoId=" + infoId + "&userId=" + UserUtils.getUserId(context);
        Log.d("url","优先推送，url：" + url);
    }

    private void loadRechargePage() {
        // The no-network view is only ever shown here, never hidden, and the load is still tried;
        // only an empty or null infoId stops it.
        if (!AppInfoUtils.isNetworkConnected(context)) {
            mNoView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(infoId)) {
            mWebview.loadUrl(url);
        }
    }

    /**
     * Leaves mWebview null, so this must be the last call that touches the WebView.
     */
    public void destoryWebView() {
        mWebview.removeAllViews();
        mWebview.destroy();
        mWebview = null;
    }

    private class BaseWebClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("优先推送","onPageFinished url：" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 是否需要拦截url加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("url", "优先推送1 url：" + url);
            // With no context there is nothing to close or launch, so the WebView handles the URL
            // itself.
            if (null == context) {
                return false;
            }
            if (url.startsWith("https://m.cube.example/cube/m/manage/initMessage?sourceId=205000")
                    || url.startsWith("https://mcube.example/cube/m/manage/initMessage?sourceId=205000")) {

                // Whether the event is posted depends on DateUtils.isEmptyAndNotToday applied to
                // the last saved date; the date is saved again on every match, even when no event
                // is posted.
                String lastPromote = PromotePrefersUtil.getInstance().getFristPromote();
                if (DateUtils.isEmptyAndNotToday(lastPromote)) {
                    FristPromoteFirstSuccessEvent event = new FristPromoteFirstSuccessEvent();
                    event.setData(infoId);
                    EventBus.getDefault().post(event);
                }
                String currentDate = DateUtils.getCurrentDateTime();
                PromotePrefersUtil.getInstance().saveFristPromote(currentDate);
                // Returning true keeps the WebView from loading the matched page while the screen
                // closes.
                context.onBackPressed();
                return true;
            }
            // 如果是调起微信、支付宝，通过Intent跳转
            try {
                // If no app can take the intent and startActivity throws, false lets the WebView
                // try the URL itself.
                if (url.startsWith("weixin://") || url.startsWith("alipay://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("优先推送", "onReceivedSslError");
        }
    }

    private class WebChromeBaseClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A value of 100 hides the bar; any lower value, such as 10 when a new page starts,
            // shows it again.
            mProgress.setProgress(newProgress);
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            } else {
                if (mProgress.getVisibility() != View.VISIBLE) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    }
}
