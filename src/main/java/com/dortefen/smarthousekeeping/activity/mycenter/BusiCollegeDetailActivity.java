/*
 * Hosts an article detail page in a hybrid web view. When both a share URL and a share title
 * arrive in the intent, it adds a share button that sends the page to the WeChat circle. It locks
 * down file access in the WebView. It handles two JavaScript calls: one broadcasts payment
 * success, and the other records a like locally for the current user and business, refusing
 * repeats.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.db.dao.CollegeDetailIsLike;
import com.db.dao.gen.CollegeDetailIsLikeDao;
import com.db.helper.CollegeDetailIsLikeOperate;
import com.netbean.BusinessDataBean;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.eventbus.CollegePaySuccessEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.share.wechat.WeChatApi;
import com.utils.share.wechat.WxShareTarget;
import com.utils.share.wechat.WxWebPage;
import com.view.base.BaseHybridActivity;
import com.view.sharecompview.MYSHARE_MEDIA;
import com.view.sharecompview.ShareEntity;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BusiCollegeDetailActivity extends BaseHybridActivity{
    public static final String SHAREURL = "shareUrl";
    public static final String SHARETITLE = "shareTitle";
    public static final String BUSINESSID = "businessId";
    private String shareUrl;
    private String shareTitle;
    private String businessId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUrl = getIntent().getStringExtra(BusiCollegeDetailActivity.SHAREURL);
        shareTitle = getIntent().getStringExtra(BusiCollegeDetailActivity.SHARETITLE);
        businessId = getIntent().getStringExtra(BusiCollegeDetailActivity.BUSINESSID);
        // The share button appears only when both extras are non-empty; otherwise the right text
        // view is left untouched.
        if (StringUtil.isNotEmpty(shareUrl) && StringUtil.isNotEmpty(shareTitle)) {
            mTVRight.setText("分享");
            mTVRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击分享
                    WmdaAgent.onViewClick(v);
                    LogUmengAgent.ins().log(LogUmengEnum.SXY_FX);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setmTargetUrl(shareUrl);
                    shareEntity.setmTitle(shareTitle);
                    // Shares without a thumbnail image.
                    shareEntity.setmThumb(null);
                    WeChatApi weChatApi = new WeChatApi(mContext, WxShareTarget.CIRCLE);
                    WxWebPage wxWebPage = new WxWebPage(MYSHARE_MEDIA.WEIXIN_CIRCLE, shareEntity);
                    weChatApi.share(wxWebPage);
                }
            });
        }
        // Mixed content mode exists only from API 21, and compatibility mode allows some insecure
        // subresources on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getWebView().getSettings().setAllowFileAccess(false);
        // The two file-URL access setters exist only from API 16, while setAllowFileAccess above
        // applies on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
            getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
    }

    @Override
    public void onJsCall(BusinessDataBean bean) {
        // Dispatches on the function name sent from the page; any other name is ignored.
        if ("courseOf58CollegePaySuccess".equals(bean.getFunction())) {
            // BusiCollegeCateListActivity receives this event on the main thread and refreshes its
            // adapter items.
            EventBus.getDefault().post(new CollegePaySuccessEvent());
        } else if ("addCollegeIsLikeSuccess".equals(bean.getFunction())) {
            updateLocalIsLikeData();
        }
    }

    /**
     * Looks up a like record matching both the user id and businessId, inserts one if none is
     * found, and otherwise shows a toast about a repeated like.
     */
    private void updateLocalIsLikeData() {
        String userId = LoginClient.getUserID(this);
        ArrayList<CollegeDetailIsLike> datas = CollegeDetailIsLikeOperate.queryLimitByCondition(CollegeDetailIsLikeDao.Properties.UserId.eq(LoginClient.getUserID(this)), CollegeDetailIsLikeDao.Properties.BusinessId.eq(businessId));
        if (datas == null || datas.size() == 0) {
            createLocalData(userId, businessId);
        } else {
            ToastUtils.showShortToast("请勿重复点赞");
        }
    }

    private void createLocalData(String userId, String businessId) {
        CollegeDetailIsLike like = new CollegeDetailIsLike();
        like.setUserId(userId);
        like.setBusinessId(businessId);
        like.setIsLike(true);
        CollegeDetailIsLikeOperate.insert(like);
    }

    /**
     * Writes only title and url, and neither share extra nor businessId, so a page opened this way
     * shows no share button.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, BusiCollegeDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Clears history, cache including disk files, and form data before the base class tears
        // down.
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        super.onDestroy();
    }
}
