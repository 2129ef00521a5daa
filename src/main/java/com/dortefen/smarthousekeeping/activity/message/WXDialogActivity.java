/*
 * Shows a dialog-style page of WeChat guide slides with two buttons. Views are bound and the pager
 * adapter set before listeners attach; the dot indicator is sized from the adapter's page count
 * and follows page selection. Both buttons log a tracking point and finish the activity; the open
 * button first sends a WeChat subscribe-message request.
 */
package com.dortefen.smarthousekeeping.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.message.WxGuidePageAdapter;
import com.dortefen.smarthousekeeping.ui.indicator.IndicatorView;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 微信弹窗公共弹窗页面
 */
public class WXDialogActivity extends Activity {

    private RelativeLayout rlOpenWx;
    private ImageView ivExit;
    private ViewPager vpRoot;
    /**
     * Dot indicator whose position mirrors the pager's selected page.
     */
    private IndicatorView indicator;

    /**
     * Launches this page from any context; no extras are passed.
     */
    public static void startWxDialog(Context context) {
        Intent intent = new Intent(context, WXDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_dialog);
        /**8.0 以下系统锁定竖屏**/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initView();
        initListener();
    }

    public void initView() {
        rlOpenWx = (RelativeLayout) findViewById(R.id.rl_open_wx);
        ivExit = (ImageView) findViewById(R.id.iv_exit);
        vpRoot = (ViewPager) findViewById(R.id.vp_root);
        indicator = (IndicatorView) findViewById(R.id.indicator);

        WxGuidePageAdapter pageAdapter = new WxGuidePageAdapter(this);
        vpRoot.setAdapter(pageAdapter);
        // The dot count comes from the adapter, so adding or removing guide pages keeps the
        // indicator in step.
        indicator.initIndicator(pageAdapter.getCount());
    }

    public void initListener() {
        rlOpenWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(178L, v.getContext());
                gotoWeiXin();
                // The page closes right after the request is handed off, so it never waits on a
                // reply.
                finish();
            }
        });
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(179L, v.getContext());
                finish();
            }
        });
        vpRoot.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot on the selected page; scroll offsets are ignored.
                indicator.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initData() {

    }

    /**
     * 联系客服进入微信
     */
    public void gotoWeiXin() {

        String APP_ID = "YOUR_WX_APP_ID";
        // An IWXAPI handle is created for the app id; sendReq below passes the request through it
        // to WeChat.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, APP_ID);

        SubscribeMessage.Req req = new SubscribeMessage.Req();
        /**订阅消息的场景值****/
        req.scene = 9988;
        /*****订阅消息的模板 ID*******/
        req.templateID = "WX_TEMPLATE_ID_PLACEHOLDER";
        //预留参数
        req.reserved = "SJT";
        wxapi.sendReq(req);
    }
}
