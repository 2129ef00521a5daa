/*
 * Shows the result screen after a shop post is published and offers four share targets. The post
 * id and text come from the "dynamicid" and "dynamiccontent" intent extras read in initView. Every
 * share builds a ShareEntity with the same fixed title, the post text as content and a link ending
 * in the post id. Each then calls ShareCompUtils with its own media type and log tag. The bottom
 * bar simply goes back.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.utils.log.LogUmengEnum;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.sharecompview.MYSHARE_MEDIA;
import com.view.sharecompview.ShareCompUtils;
import com.view.sharecompview.ShareEntity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ShopDynamicPubSuccessActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout weixinShare, pengyouquanShare, qqShare, qZoneShare;
    private LinearLayout llShopDynamicBottom;
    private LinearLayout llShareContainer;
    /**
     * Appended to every share link; a missing extra leaves it null, and string concatenation then
     * writes "null" into the link.
     */
    private String dynamicId;
    private String dynamicContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_shopdynamic_pub_success);

        initView();
        initListener();
    }

    private void initView() {
        weixinShare = findViewById(R.id.ll_shopdynamic_share_wx);
        pengyouquanShare = findViewById(R.id.ll_shopdynamic_share_pyq);
        qqShare = findViewById(R.id.ll_shopdynamic_share_qq);
        qZoneShare = findViewById(R.id.ll_shopdynamic_share_qzone);

        llShopDynamicBottom = findViewById(R.id.include_shopdynamic_bottom);
        llShareContainer = findViewById(R.id.ll_share_container);

        // Read before any click can arrive, so onClick always sees the values from the launching
        // intent.
        dynamicId = getIntent().getStringExtra("dynamicid");
        dynamicContext = getIntent().getStringExtra("dynamiccontent");

        // Each animation start is preceded by a 100 ms pause of the calling thread, in the order
        // moments, QQ, QZone, WeChat. Together that is about 400 ms spent inside onCreate.
        try {
            Thread.sleep(100);
            initAnimation(pengyouquanShare);
            Thread.sleep(100);
            initAnimation(qqShare);
            Thread.sleep(100);
            initAnimation(qZoneShare);
            Thread.sleep(100);
            initAnimation(weixinShare);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads a new Animation from sharepopup_anim on every call, so each share item runs its own
     * instance.
     */
    private void initAnimation(LinearLayout iv) {
        Animation trans = AnimationUtils.loadAnimation(this,
                R.anim.sharepopup_anim);
        iv.startAnimation(trans);
    }

    /**
     * Clicks on both the four item containers and their icon views route to onClick, but only the
     * icon ids and the bottom bar have cases. Container clicks reach only the WmdaAgent report.
     */
    private void initListener() {
        weixinShare.setOnClickListener(this);
        pengyouquanShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        qZoneShare.setOnClickListener(this);
        llShopDynamicBottom.setOnClickListener(this);
        // The share container is set invisible at startup, while the item animations were already
        // started in initView.
        llShareContainer.setVisibility(View.INVISIBLE);

        findViewById(R.id.iv_shopdynamic_share_wx).setOnClickListener(this);
        findViewById(R.id.iv_shopdynamic_share_pyq).setOnClickListener(this);
        findViewById(R.id.iv_shopdynamic_share_qq).setOnClickListener(this);
        findViewById(R.id.iv_shopdynamic_share_qzone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // The four share cases differ only in media type and log tag. The QZone case reuses the QQ
        // log tag, so both are counted under one tag.
        switch (v.getId()) {
            case R.id.iv_shopdynamic_share_wx:
                ShareEntity shareEntity1 = new ShareEntity("【商家动态】我正在酝酿大招，赶快来", dynamicContext,
                        "https://mall.example/m/life/share?dynId=" + dynamicId);
                ShareCompUtils.getInstance().toShareSingle(shareEntity1, MYSHARE_MEDIA.WEIXIN, LogUmengEnum.SJDT_WEIXIN, this);
                break;
            case R.id.iv_shopdynamic_share_pyq:
                ShareEntity shareEntity2 = new ShareEntity("【商家动态】我正在酝酿大招，赶快来", dynamicContext,
                        "https://mall.example/m/life/share?dynId=" + dynamicId);
                ShareCompUtils.getInstance().toShareSingle(shareEntity2, MYSHARE_MEDIA.WEIXIN_CIRCLE, LogUmengEnum.SJDT_PENGYOUQ, this);
                break;
            case R.id.iv_shopdynamic_share_qq:
                ShareEntity shareEntity3 = new ShareEntity("【商家动态】我正在酝酿大招，赶快来", dynamicContext,
                        "https://mall.example/m/life/share?dynId=" + dynamicId);
                ShareCompUtils.getInstance().toShareSingle(shareEntity3, MYSHARE_MEDIA.QQ, LogUmengEnum.SJDT_QQ, this);
                break;
            case R.id.iv_shopdynamic_share_qzone:
                ShareEntity shareEntity4 = new ShareEntity("【商家动态】我正在酝酿大招，赶快来", dynamicContext,
                        "https://mall.example/m/life/share?dynId=" + dynamicId);
                ShareCompUtils.getInstance().toShareSingle(shareEntity4, MYSHARE_MEDIA.QQ_SPACE, LogUmengEnum.SJDT_QQ, this);
                break;
            // Matches the id assigned to llShopDynamicBottom in initView, so that view's clicks
            // land here.
            case R.id.include_shopdynamic_bottom:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public BaseModel createModel() {
        // No model is created for this screen.
        return null;
    }
}
