/*
 * Shows a system tip message in the chat list and turns its formatted segments into coloured,
 * optionally bold, tappable links. setData caches a SpannableStringBuilder on the IMTipMsg the
 * first time it is bound, and only text that already arrives as a SpannableStringBuilder passes
 * through extractRichFormat, which adds spans for every Format span found. Each link's
 * ClickableSpan switches on the Format's action code to open a hybrid web page with a JSON
 * payload, start identity certification, or log a click and call sendBusinessCollect.
 * sendBusinessCollect makes a GET request and toasts the server's message when the returned status
 * is negative. Because the spannable is cached on the message, spans and exposure logging happen
 * once per message object rather than on every bind.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.msg.format.Format;
import com.commonhttp.callback.JsonCallback;
import com.distribute.LibraryDistribute;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.okhttputils.OkHttpUtils;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.utils.StringUtil;
import com.utils.UserUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.certify.CertifyApp;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.entity.ChatAppealEntity;
import com.dortefen.smarthousekeeping.hychat.entity.ChatReportEntity;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMMessageWrapper;
import com.dortefen.smarthousekeeping.hychat.ui.widget.LinkMovementClickMethod;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.utils.LogUtils;
import com.dortefen.xxzl.common.kolkie.PermissionApplyListener;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName : ChatSystemTipViewHolder
 * @Description : 系统提示类型
 */
public class ChatSystemTipViewHolder extends BaseViewHolder<MessageInfo> {
    @BindView(R.id.tv_system_tip)
    TextView tvSystemTip;
    @BindView(R.id.time)
    TextView time;
    /**
     * The report and appeal links read the conversation partner from this field at click time.
     */
    private IMMessageWrapper mIMMessage;

    public ChatSystemTipViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_system_tip);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MessageInfo data) {
        mIMMessage = data.getImMessageWrapper();
        IMTipMsg mMsg = (IMTipMsg) mIMMessage.getmIMMessage();
        String time = ChatUtils.getChatTime(data);
        this.time.setVisibility(!TextUtils.isEmpty(time) ? View.VISIBLE : View.GONE);
        this.time.setText(time);
        // spannableString is null only on the first bind of a message; later binds reuse it, so
        // spans are not stacked twice and the exposure point is not logged again.
        if (mMsg.spannableString == null) {
            // Only rich text carries Format spans; plain text is wrapped without any links.
            if (mMsg.mText instanceof SpannableStringBuilder) {
                // The message's own builder is reused, so the spans added below change the
                // message's text object itself.
                mMsg.spannableString = (SpannableStringBuilder) mMsg.mText;
                extractRichFormat(mMsg.spannableString);
            } else {
                mMsg.spannableString = new SpannableStringBuilder(mMsg.mText);
            }
        }
        // Without a link movement method the ClickableSpans would draw but never receive taps.
        tvSystemTip.setMovementMethod(LinkMovementClickMethod.getInstance());
        tvSystemTip.setText(mMsg.spannableString);
    }

    /**
     * For each Format span, overlays a colour span, an optional bold span and a ClickableSpan over
     * the same character range; a code-specific exposure point is also logged here, so it fires
     * once per message.
     */
    private void extractRichFormat(Spannable mstr) {
        final Format[] formats = mstr.getSpans(0, mstr.length(), Format.class);

        // Text with no Format spans is left as it is.
        if (null == formats || formats.length <= 0) {
            return;
        }

        for (final Format format : formats) {
            Log.v("extractRichFormat", format.toString());
            int start = mstr.getSpanStart(format);
            int end = mstr.getSpanEnd(format);

            ForegroundColorSpan colorSpan = null;

            // format.color must be hex digits without the leading '#', e.g. "ff6600" becomes
            // "#ff6600"; Color.parseColor throws IllegalArgumentException for anything it cannot
            // parse.
            colorSpan = new ForegroundColorSpan(Color.parseColor("#" + format.color));
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from picking up
            // the style.
            mstr.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (format.isBold) {
                mstr.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 系统消息曝光
            // 1、如果是黄页格式化文本才处理
            if ("huangye_10003".equals(format.actionCode)) {
                // Exposure is logged with empty cate_id and info_id while the spans are built, not
                // when the link is shown or tapped.
                Map<String, String> param = new HashMap<String, String>();
                //3、设置cate_id，info_id为空
                param.put("cate_id", "");
                param.put("info_id", "");
                //调用黄页曝光打点接口
                WMDAUtils.points(10185L, itemView.getContext(), param);
            }
            // The clickable span covers the same range as the colour span, so the whole coloured
            // segment is tappable.
            mstr.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    LogUtils.v("IMTipMsgView", "format.actionCode = " + format.actionCode + ", format.url = " + format.url + ", format.extend = "
                            + format.extend + ", format.linkText = " + format.linkText);

                    try {
                        // One intent is prepared for every page-opening action, titled with the
                        // link text; codes that do not open a page simply discard it.
                        Intent intent = new Intent(itemView.getContext(), CommonHybridActicity.class);
                        intent.putExtra("title", format.linkText);
                        intent.putExtra("isTitleBarShow", "true");
                        switch (format.actionCode) {
                            // Opens format.url in the hybrid page.
                            case "1001":// 跳转url
                                String param = "";
                                String url = format.url + (TextUtils.isEmpty(param) ? "" : "?bizjson=" + param);
                                intent.putExtra("url", url);
                                itemView.getContext().startActivity(intent);
                                break;

                            // This code has no action; the tap does nothing.
                            case "1002":
                                break;
                            case "1003":
                                // Builds an appeal payload with the current user as both user and
                                // appealer and the conversation partner as the appealed object.
                                // The JSON is appended as a bizjson query, e.g. url "u" becomes
                                // "u?bizjson={...}".
                                Gson gson = new Gson();
                                ChatAppealEntity appealEntity = new ChatAppealEntity();
                                appealEntity.setSceneid("97");
                                appealEntity.setUserid(UserUtils.getUserId(LibraryDistribute.getDistribute().getApplication()));
                                appealEntity.setAppealerid(UserUtils.getUserId(LibraryDistribute.getDistribute().getApplication()));
                                appealEntity.setAppealobjid(mIMMessage.getMessage().getTalkOtherUserInfo().mUserId);
                                appealEntity.setAppealobjtype("2");
                                appealEntity.setAppealtermsource("3");
                                appealEntity.setAppealsource("9");
                                String json = gson.toJson(appealEntity);
                                intent.putExtra("url",
                                        format.url + (TextUtils.isEmpty(json) ? "" : "?bizjson=" + json));
                                itemView.getContext().startActivity(intent);
                                break;
                            case "1004":
                                // Builds a report payload the same way, using the current user as
                                // reporter and the partner's id as both accused ids.
                                Gson gsons = new Gson();
                                ChatReportEntity reportEntity = new ChatReportEntity();
                                reportEntity.setSceneid("94");
                                reportEntity.setUserid(UserUtils.getUserId(LibraryDistribute.getDistribute().getApplication()));
                                reportEntity.setVoterid(UserUtils.getUserId(LibraryDistribute.getDistribute().getApplication()));
                                reportEntity.setAccusedid(mIMMessage.getMessage().getTalkOtherUserInfo().mUserId);
                                reportEntity.setAccusedobjid(mIMMessage.getMessage().getTalkOtherUserInfo().mUserId);
                                reportEntity.setAccusedobjtype("2");
                                reportEntity.setVotetermsource("3");
                                reportEntity.setVotesource("9");
                                reportEntity.setAccusedsource("2");
                                String jsonReport = gsons.toJson(reportEntity);
                                intent.putExtra("url",
                                        format.url + (TextUtils.isEmpty(jsonReport) ? "" : "?bizjson=" + jsonReport));
                                itemView.getContext().startActivity(intent);
                                break;
                            // Certification runs only when extend is JSON holding a non-empty
                            // auth_code; otherwise the tap does nothing.
                            case "1005":
                                // 实名认证
                                if (!TextUtils.isEmpty(format.extend)) {
                                    JSONObject extendObj = JSONObject.parseObject(format.extend);
                                    if (extendObj.containsKey("auth_code")) {
                                        String authCode = extendObj.getString("auth_code");
                                        if (!TextUtils.isEmpty(authCode)) {
                                            // The login ticket and user id configure the
                                            // certification SDK before it starts.
                                            String ppu = LoginClient.getTicket(itemView.getContext(), ".service.example", "PPU");
                                            CertifyApp.getInstance().config("CERTIFY_APP_ID",
                                                    LoginClient.getUserID(itemView.getContext()), ppu);
                                            // Bridges the SDK's permission requests to
                                            // HyPermissionManager, reporting true only when all
                                            // permissions are granted and false otherwise.
                                            CertifyApp.setPermissionApply(new PermissionApplyListener() {
                                                @Override
                                                public void permissionApply(Context context, String[] strings, final PermissionApplyResultCallback permissionApplyResultCallback) {
                                                    HyPermissionManager.requestPermission((Activity) context, strings, new HyPermissionRequestCallback() {
                                                        @Override
                                                        public void onAllPermissionGranted() {
                                                            permissionApplyResultCallback.permissionApplyResult(true);
                                                        }

                                                        @Override
                                                        public void onAllPermissionNotGranted() {
                                                            permissionApplyResultCallback.permissionApplyResult(false);
                                                        }
                                                    });
                                                }
                                            });
                                            // The casts to Activity require an Activity context; a
                                            // ClassCastException here is caught by the outer
                                            // handler.
                                            CertifyApp.startCertify((Activity) itemView.getContext(), authCode, "https://authcenter.service.example/authcenter/update", null);
                                        }
                                    }
                                }
                                break;
                            // On tap, a non-empty url gets a click point and a business_collect
                            // request; an empty url is only logged.
                            case "huangye_10003": // 系统消息曝光
                                // 1、如果是黄页格式化文本才处理
                                // 2、调用黄页打点接口参数新增10186
                                if (!TextUtils.isEmpty(format.url)) {
                                    Map<String, String> param2 = new HashMap<String, String>();
                                    //3、设置cate_id，info_id为空
                                    param2.put("cate_id", "");
                                    param2.put("info_id", "");
                                    WMDAUtils.points(10186L, itemView.getContext(), param2);
                                    //4、调用business_collect接口
                                    sendBusinessCollect(format.url);
                                } else {
                                    Log.d("ChatSystemTipViewHolder", "onClick: format url is empty");
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.v("IMTipMsgView", "ClassNotFoundException" + e.getMessage());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * 发送业务点击打点
     */
    private void sendBusinessCollect(String url) {
        // Logs a business click point, then makes a GET request to the link's url with the seller
        // id, the partner id and the current info id as query parameters.
        Map<String, String> param = new HashMap<>(4);
        // GTID生成规范：用户ID+当前时间戳
        param.put("GTID", UserUtils.getUserId(getContext()) + System.currentTimeMillis());
        param.put("abVersion", "");
        // The time is read a second time, so this value can differ from the one inside GTID by a
        // few milliseconds.
        param.put("timestamp", System.currentTimeMillis() + "");

        WMDAUtils.points(7783L, getContext(), param);
        OkHttpUtils.get(url)
                .params("bUserId", UserUtils.getUserId(HyApplicationContext.getApplication()))
                .params("cUserId", ChatVMUtils.INSTANCE.getSendToUserId())
                .params("infoId", ChatVMUtils.INSTANCE.getInfoId())
                .execute(new JsonCallback<String>() {

                    @Override
                    public void onResponse(boolean isFromCache, String jsonString, Request request, Response response) {
                        // An empty body ends handling with no feedback.
                        if (TextUtils.isEmpty(jsonString)) {
                            return;
                        }
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonString);
                            // The expected shape is {"result":{"data":{"status":...,"msg":...}}};
                            // any missing level ends handling silently.
                            org.json.JSONObject resultObj = jsonObject.optJSONObject("result");
                            if (resultObj == null) {
                                return;
                            }
                            org.json.JSONObject dataObj = resultObj.optJSONObject("data");
                            if (dataObj == null) {
                                return;
                            }
                            // optInt returns 0 when status is missing, so only an explicitly
                            // negative status shows the server's message.
                            int status = dataObj.optInt("status");
                            if (status < 0) {
                                String msg = dataObj.optString("msg", "");
                                if (StringUtil.isNotEmpty(msg)) {
                                    ToastUtil.showToast(msg);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are printed to the log and never shown to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
