/*
 * Hybrid web page for publishing a post. getExtraData points the page at the portal's post form
 * for the locally stored city and turns on a titled bar. overrideUrlLoading watches navigation for
 * the post-success address and replaces it with the native success screen.
 */
package com.dortefen.smarthousekeeping.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.netbean.BusinessDataBean;
import com.utils.SpUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseHybridActivity;
import com.dortefen.huangye.route.annotation.RouterPage;

/**
 * 发布帖子页面
 */
@RouterPage(key = "mPublish")
public class PostInfoActivity extends BaseHybridActivity {


    @Override
    protected void getExtraData() {
        // The assignments after super override whatever the base class read for the title, url and
        // title-bar flag.
        super.getExtraData();
        String mCityId = SpUtils.getLocalCityId(this);
        isTitleBarShow = true;
        mTitle = "发布帖子";
        mUrl = "https://post.portal.example/hy/hyindex/?cityid=" + mCityId;
    }

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        Log.e("PostInfoActivity", "url:" + url + ",webview:" + webView);
        // Returning true stops the WebView from loading the success page; other URLs go to the
        // base handling. Finishing after startActivity keeps the form out of the back stack.
        if(view != null && url.contains("post.portal.example/hy/postsuccess/")){
            LogUmengAgent.ins().log(LogUmengEnum.FB_FBCG_FH);
            Intent intent = new Intent(PostInfoActivity.this, PostInfoSuccessActivity.class);
            startActivity(intent);
            mContext.finish();//关闭自己
            return true;
        }
        return super.overrideUrlLoading(view, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("PostInfoActivity", "url:" + mUrl);
    }

    /**
     * JavaScript calls from this page are ignored.
     */
    @Override
    public void onJsCall(BusinessDataBean bean) {

    }
}
