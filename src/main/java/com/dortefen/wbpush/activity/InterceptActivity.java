/*
 * Receives the click on a push notification, pulls the title, description and custom content out
 * of the launching intent, and hands them to PushHandler as a Notify message. It then finishes
 * without showing anything of its own. onCreate first applies an optional theme and fills the
 * shared URI prefixes in PushConstants when they are unset. Only then does it call doDistribute,
 * because doDistribute matches the intent data against those prefixes. A VIEW intent's data prefix
 * identifies the vivo, hw and honor routes, a custom action with extras identifies the oppo route,
 * and DistributeData carries the result back.
 */
package com.dortefen.wbpush.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

import prinelin.StringBuilders;
import cynetix.PushConstants;
import cynetix.PushHandler;

/**
 * 该Activity供Notification通知消息拦截点击事件使用
 */
public class InterceptActivity extends Activity {
    /**
     * Taken from the Push singleton on every onCreate; when it is null, no theme is applied.
     */
    public IThemeSetter themeSetter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Keep this before super.onCreate so the theme setter runs on the activity before the base
        // class sets it up.
        themeSetter = Push.getInstance().getInterceptActivityThemeSetter();
        if (themeSetter != null) {
            themeSetter.setTheme(InterceptActivity.this);
        }
        super.onCreate(savedInstanceState);

        if (TextUtils.isEmpty(PushConstants.hwPushUri)
                || TextUtils.isEmpty(PushConstants.vivoPushUri)) {
            PushConstants.hwPushUri = StringBuilders.newBuilder("push://").append(getApplicationInfo().packageName).append(":300/hwpush?param=").toString();
            PushConstants.vivoPushUri = StringBuilders.newBuilder("push://").append(getApplicationInfo().packageName).append(":200/vpush?param=").toString();
            PushConstants.honorPushUri = StringBuilders.newBuilder("push://").append(getApplicationInfo().packageName).append(":300/honorpush?param=").toString();
            PushUtils.LogD("InterceptActivity", StringBuilders.newBuilder("hw uri ").append(PushConstants.hwPushUri).append(" vivo uri ").append(PushConstants.vivoPushUri).toString());
        }

        // doDistribute never returns null, but any field may be null when the intent did not match
        // a known route.
        DistributeData data = doDistribute(getIntent());
        // Null title and description become empty strings before handleMessage, while content and
        // provider are passed as they are, possibly null.
        if ((data.title == null)) {
            PushUtils.LogD("InterceptActivity", "doDistribute：title == null 已经赋值为 空串");
            data.title = "";
        }
        if ((data.description == null)) {
            PushUtils.LogD("InterceptActivity", "doDistribute：des == null 已经赋值为 空串");
            data.description = "";
        }
        if (TextUtils.isEmpty(data.content)) {
            PushUtils.LogD("InterceptActivity", "doDistribute：content为空");
        } else {
            PushUtils.LogD("InterceptActivity", "doDistribute-content 不为空");
        }
        PushHandler.getInstance().handleMessage(this, Push.MessageType.Notify, data.content, data.title, data.description, data.provider);
        // The activity only relays the click, so it closes right after handing the message on.
        finish();
    }

    /*
     *参数解析方法
     * @params Intent
     * return DistributeData
     */
    private DistributeData doDistribute(Intent intent) {
        // Fields start null and are filled only for a VIEW intent or the oppo action; any other
        // action returns them all null.
        final DistributeData data = new DistributeData();
        String title = null;
        String description = null;
        String customContent = null;
        if (intent != null) {
            String action = intent.getAction();
            PushUtils.LogD("InterceptActivity", "action : " + action);
            // Action names are compared ignoring case.
            if (android.content.Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
                // 根据dataString的值，区别相关厂商
                String dataString = intent.getDataString();
                PushUtils.LogD("InterceptActivity", dataString);
                // length doubles as the match position. It stays -1 when no prefix is found, which
                // selects the format-error branch below.
                int length = -1;
                String provider = null;
                String jsonData = null;
                if (!TextUtils.isEmpty(dataString)) {
                    length = dataString.indexOf(PushConstants.vivoPushUri);
                    if (length != -1) {
                        jsonData = dataString.substring(length + PushConstants.vivoPushUri.length());
                        provider = "vivo";
                    } else {
                        length = dataString.indexOf(PushConstants.hwPushUri);
                        if (length != -1) {
                            jsonData = dataString.substring(length + PushConstants.hwPushUri.length());
                            provider = "hw";
                        } else {
                            // 处理荣耀相关内容
                            length = dataString.indexOf(PushConstants.honorPushUri);
                            if (length != -1) {
                                jsonData = dataString.substring(length + PushConstants.honorPushUri.length());
                                provider = "honor";
                            }
                        }
                    }
                    // A matched prefix with unparsable JSON still sets provider; title, content
                    // and description then stay null.
                    if (length != -1) {
                        if (!TextUtils.isEmpty(jsonData)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // Keys are read only when present, so a missing key leaves its
                                // value null.
                                if (jsonObject.has("custom_title")) {
                                    title = jsonObject.optString("custom_title");
                                }
                                if (jsonObject.has("custom_content")) {
                                    customContent = jsonObject.optString("custom_content");
                                }
                                if (jsonObject.has("custom_description")) {
                                    description = jsonObject.optString("custom_description");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PushUtils.LogD("InterceptActivity", "doDistribute：json 解析异常");
                            }
                        } else {
                            PushUtils.LogD("InterceptActivity", "doDistribute：jsonData is null");
                        }
                    } else {
                        PushUtils.LogD("InterceptActivity", "doDistribute：dataString 格式错误");
                    }
                } else {
                    PushUtils.LogD("InterceptActivity", "doDistribute：dataString is Null ");
                }
                data.provider = provider;
                data.title = title;
                data.description = description;
                data.content = customContent;
            } else if ("com.dortefen.push.intercept.MESSAGER".equalsIgnoreCase(action)) { //处理Oppo相关内容
                customContent = intent.getStringExtra("custom_content");
                title = intent.getStringExtra("custom_title");
                description = intent.getStringExtra("custom_description");
                data.provider = "oppo";
                data.title = title;
                data.description = description;
                data.content = customContent;
            }
        } else {
            PushUtils.LogD("InterceptActivity", "doDistribute：getIntent 为 Null ");
        }
        return data;
    }

    /**
     * @ClassName: DistributeData
     * @Description: 消息拆分结果
     */
    class DistributeData {

        /**
         * 通道名称
         */
        String provider;

        /**
         * 拆分后的消息数据
         */
        String content;

        /**
         * 拆分后的标题
         */
        String title;

        /**
         * 拆分后的消息描述
         */
        String description;
    }


}
