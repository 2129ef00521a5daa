/*
 * Turns a ShareEntity and a share medium into a share. The sheet built by toShare leads to
 * toShareSingle, which logs the event and then picks the WeChat API with a friends or moments
 * target, or the system chooser for other media. The static methods serve callers that pass string
 * maps. They build an entity through miniEntity and send it as a WeChat or WeCom mini program
 * card, or launch a mini program directly through the WeChat SDK.
 */
package com.view.sharecompview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.share.wechat.WeChatApi;
import com.utils.share.wechat.WeComApi;
import com.utils.share.wechat.WwMiniProgram;
import com.utils.share.wechat.WxImage;
import com.utils.share.wechat.WxMini;
import com.utils.share.wechat.WxShareTarget;
import com.utils.share.wechat.WxWebPage;

import java.util.Map;

/**
 * Sharing to the social apps. WeChat friends, moments and mini programs go through the WeChat
 * SDK; QQ, Qzone and Weibo, whose SDKs the app does not carry, go through the system share sheet.
 * Each share logs its analytics event first, when one is given.
 */
public class ShareCompUtils {

    /**
     * Holds no state, so the one shared instance serves every caller.
     */
    private static final ShareCompUtils INSTANCE = new ShareCompUtils();

    public static ShareCompUtils getInstance() {
        return INSTANCE;
    }

    /** A sheet with one button per medium; a tap logs that medium's event and shares. */
    public void toShare(final ShareEntity entity, MYSHARE_MEDIA[] medias, LogUmengEnum[] logs, Context context) {
        // With no media, no sheet is shown at all.
        if (medias == null || medias.length == 0) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        root.setPadding(0, pad, 0, pad);
        for (int i = 0; i < medias.length; i++) {
            final MYSHARE_MEDIA media = medias[i];
            // Events pair with media by index; a null or shorter logs array gives null, and that
            // share logs nothing.
            final LogUmengEnum log = logs != null && i < logs.length ? logs[i] : null;
            TextView button = new TextView(context);
            button.setText(label(media));
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#333333"));
            button.setOnClickListener(v -> {
                // The sheet is closed first, whatever the share then does.
                dialog.dismiss();
                toShareSingle(entity, media, log, context);
            });
            // Zero width with weight 1 gives every button an equal share of the row.
            root.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window's own background is cleared so only the white row shows, stretched to
            // full width at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    static String label(MYSHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信好友";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case WEIXINMINI:
                return "小程序";
            case QQ:
                return "QQ";
            case QQ_SPACE:
                return "QQ空间";
            // Only SINA reaches the default.
            default:
                return "微博";
        }
    }

    /** Shares a web page (a mini program card for WEIXINMINI). */
    public void toShareSingle(ShareEntity entity, MYSHARE_MEDIA media, LogUmengEnum log, Context context) {
        // The event is logged before the share is attempted, so it counts taps rather than
        // completed shares.
        if (log != null) {
            LogUmengAgent.ins().log(log);
        }
        switch (media) {
            case WEIXIN:
                new WeChatApi(context, WxShareTarget.FRIENDS).share(new WxWebPage(media, entity));
                break;
            case WEIXIN_CIRCLE:
                new WeChatApi(context, WxShareTarget.CIRCLE).share(new WxWebPage(media, entity));
                break;
            case WEIXINMINI:
                // The mini program card goes to the friends target.
                new WeChatApi(context, WxShareTarget.FRIENDS).share(new WxMini(media, entity));
                break;
            default:
                // QQ, QQ_SPACE and SINA reach this branch.
                shareBySystem(entity, context);
                break;
        }
    }

    /** Shares the picture at the entity's thumb URL. */
    public void toImageShareSingle(ShareEntity entity, MYSHARE_MEDIA media, LogUmengEnum log, Context context) {
        if (log != null) {
            LogUmengAgent.ins().log(log);
        }
        // Every medium other than WEIXIN_CIRCLE, including the QQ and Weibo values, is sent to a
        // WeChat friend.
        WxShareTarget target = media == MYSHARE_MEDIA.WEIXIN_CIRCLE ? WxShareTarget.CIRCLE : WxShareTarget.FRIENDS;
        new WeChatApi(context, target).share(new WxImage(media, entity));
    }

    private static void shareBySystem(ShareEntity entity, Context context) {
        StringBuilder text = new StringBuilder();
        // Joins the non-empty title, content and URL with newlines: a title "A", empty content and
        // a URL "u" give "A", a newline, then "u".
        for (String part : new String[]{entity.getmTitle(), entity.getmContent(), entity.getmTargetUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, entity.getmTitle());
        // Needed because the context may not be an activity, and starting an activity from any
        // other context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** A mini program card from page parameters: userName, path, title, description, imageUrl, webpageUrl, miniType. */
    static ShareEntity miniEntity(Map<String, String> params) {
        // A key that is absent gives null for its field.
        ShareEntity entity = new ShareEntity(params.get("title"), params.get("description"),
                params.get("webpageUrl"), params.get("imageUrl"), params.get("path"), params.get("userName"));
        // An empty or missing miniType becomes "RELEASE".
        entity.setmType(TextUtils.isEmpty(params.get("miniType")) ? "RELEASE" : params.get("miniType"));
        return entity;
    }

    /** Shares a mini program card to a WeChat friend, for the page script. */
    public static void shareMiniApps(Context context, Map<String, String> params) {
        if (params != null) {
            // A null map is ignored without any feedback.
            new WeChatApi(context, WxShareTarget.FRIENDS).share(new WxMini(MYSHARE_MEDIA.WEIXINMINI, miniEntity(params)));
        }
    }

    /** The same, from a native screen. */
    public static void shareMiniAppsNative(Context context, Map<String, String> params) {
        // Delegates unchanged, so native screens and the page script share one path.
        shareMiniApps(context, params);
    }

    /** Shares a mini program card through WeCom, for the trade line in "tradeline". */
    public static void shareWWMiniApps(Context context, Map<String, String> params) {
        if (params != null) {
            // A missing trade line is passed as an empty string.
            String tradeLine = params.get("tradeline") == null ? "" : params.get("tradeline");
            new WeComApi(context).share(tradeLine, new WwMiniProgram(miniEntity(params)));
        }
    }

    /**
     * Opens a mini program in WeChat. miniType: "1" test, "2" preview, else release (the request's
     * default).
     */
    public static void gotoMiniApps(Context context, String userName, String path, String miniType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeChatApi.WX_APP_ID, true);
        // Without WeChat installed, the user gets a toast and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您的手机没有安装微信，请安装", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Calling equals on the literal lets a null miniType fall through to the default.
        if ("1".equals(miniType)) {
            req.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
        } else if ("2".equals(miniType)) {
            req.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }
        api.sendReq(req);
    }
}
