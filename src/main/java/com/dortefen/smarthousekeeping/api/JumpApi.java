/*
 * Handles router calls that switch the app between screens, panels and a few network actions, each
 * method bound to the key in its RouterFunction annotation. The homepage jumps all open the same
 * activity with a "jump" value that selects the target and a "symbol" naming the caller, and some
 * then post an EventBus event or open a Flutter page. The network methods send an OkHttpUtils
 * request with a DialogCallback tied to the calling activity and act only on a non-null response.
 * Most methods cast the context to Activity or AppCompatActivity, so callers must pass an activity
 * there.
 */
package com.dortefen.smarthousekeeping.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.commonhttp.callback.DialogCallback;
import com.distribute.LibraryDistribute;
import com.netbean.BangbangTokenBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.model.HttpParams;
import com.okhttputils.request.BaseRequest;
import com.utils.JumpMessageListAction;
import com.utils.ToastUtils;
import com.utils.UserUtils;
import com.utils.eventbus.ShowUserGuideTradeSelectDialogEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.CommonHybridActicity;
import com.view.base.HalfCommonHybridActivity;
import com.dortefen.huangye.hrouter.callback.CallBack;
import com.dortefen.huangye.route.annotation.RouterFunction;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderResult;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.ui.HomeManagementAssistant;
import com.dortefen.smarthousekeeping.utils.EnterpriseAccountUtil;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class JumpApi {
    /**
     * JUMP is the parameter key, and the values below are what the homepage receives under it.
     * JUMP_MESSAGE is shared by chatlist and newVisitor, which differ only in the
     * JumpMessageListAction they post.
     */
    public static final String JUMP = "jump";
    public static final String JUMP_MESSAGE = "1";
    public static final String JUMP_CALL = "2";
    public static final String JUMP_SHOP = "0";
    public static final String JUMP_INFO = "3";
    public static final String JUMP_WELFARE= "4";
    public static final String STR_ZERO = "0";

    @RouterFunction(key = "welfarehome")
    public void welfarehome(Context mContext, CallBack mCallBack, Map<String, String> map) {
        Map<String, String> params = new HashMap<>(2);
        params.put(JUMP, JUMP_WELFARE);
        params.put("symbol", "welfarehome");
        LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "homepage.HomepageActivity", params);
    }
    @RouterFunction(key = "shophome")
    public void shophome(Context mContext, CallBack mCallBack, Map<String, String> map) {
        Map<String, String> params = new HashMap<>(2);
        params.put(JUMP, JUMP_SHOP);
        params.put("symbol", "shophome");
        LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "homepage.HomepageActivity", params);
    }

    @RouterFunction(key = "phonelist")
    public void phonelist(Context mContext, CallBack mCallBack, Map<String, String> map) {
        // The analytics event is logged before navigation, so it is recorded even if the jump does
        // nothing.
        LogUmengAgent.ins().log(LogUmengEnum.DH.getEventid(),
                LogUmengAgent.ins().genKeyValueMap("DH_RK", "DH_TS"));
        Map<String, String> params = new HashMap<>(2);
        params.put(JUMP, JUMP_CALL);
        params.put("symbol", "phonelist");
        LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "homepage.HomepageActivity", params);
        // Posted sticky so a subscriber that registers after the homepage is created still
        // receives the value 2.
        EventBus.getDefault().postSticky(new JumpMessageListAction(2));
    }

    @RouterFunction(key = "chatlist")
    public void chatlist(Context mContext, CallBack mCallBack, Map<String, String> map) {
        Map<String, String> params = new HashMap<>(2);
        params.put(JUMP, JUMP_MESSAGE);
        params.put("symbol", "chatlist");
        LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "homepage.HomepageActivity", params);
        EventBus.getDefault().postSticky(new JumpMessageListAction(1));
    }

    @RouterFunction(key = "infolist")
    public void infolist(Context mContext, CallBack mCallBack, Map<String, String> map) {
        Map<String, String> params = new HashMap<>(2);
        params.put(JUMP, JUMP_INFO);
        params.put("symbol", "infolist");
        LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "homepage.HomepageActivity", params);
        // After switching the homepage to the info target, a Flutter card page is opened on top
        // with an empty argument map.
        PageRouter.openPageByUrl(mContext,"hysjt://flutter/page/core/fluttercardpage",new HashMap<>());
    }

    @RouterFunction(key = "newVisitor")
    public void newVisitor(Context mContext, CallBack mCallBack, Map<String, String> map) {
        Map<String, String> params = new HashMap<>(2);
        params.put(JUMP, JUMP_MESSAGE);
        params.put("symbol", "newVisitor");
        LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "homepage.HomepageActivity", params);
        EventBus.getDefault().postSticky(new JumpMessageListAction(0));
    }

    @RouterFunction(key = "weiliaobangbang")
    public void weiliaobangbang(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        // Only the exact string "false" stops the call; a null or any other stored value lets the
        // token request go ahead.
        if ("false".equals(UserUtils.getBangRegisted(mContext))) {
            return;
        }
        // The context is cast to AppCompatActivity for the progress dialog, so this key must be
        // called from such an activity.
        OkHttpUtils.get("https://sjapp.maker.example/bangbang/action").params("action", "token").execute(new DialogCallback<BangbangTokenBean>((AppCompatActivity) mContext) {
            @Override
            public void onResponse(boolean isFromCache, BangbangTokenBean response, Request request, Response response1) {
                if (null == response) {
                    return;
                }
                // An empty token shows a toast and opens nothing, because the web page cannot be
                // reached without it.
                if (TextUtils.isEmpty(response.btoken)) {
                    ToastUtils.showToast("帮帮商家获取token为空");
                    return;
                }
                // The token is inserted into the URL as-is, with fixed query values after it.
                String url = "https://bxm.maker.example/m/#/main/btoken=" + response.btoken + "&bizLineId=401&joinfrom=shangjiatong&client_type=shangjiatongandroidapp&show_head=false";
                Intent intent = CommonHybridActicity.newIntent(mContext, "帮帮商家版", url, "true");
                mContext.startActivity(intent);
            }
        });
    }

    @RouterFunction(key = "newuserwelfare")
    public void newUserWelfare(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        // The event is posted only when the map has a "location" key; a key mapped to null still
        // posts an event carrying null.
        if (map != null && map.size() > 0 && map.containsKey("location")) {
            String location = map.get("location");
            EventBus.getDefault().post(new ShowUserGuideTradeSelectDialogEvent(location));
        }
    }



    @RouterFunction(key = "assistantPreStep")
    public void assistantPreStep(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        // These three assistant keys only forward to the HomeManagementAssistant singleton and
        // ignore the context and map.
        HomeManagementAssistant.getInstance().preStep();
    }

    @RouterFunction(key = "assistantNextStep")
    public void assistantNextStep(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        HomeManagementAssistant.getInstance().nextStep();
    }

    @RouterFunction(key = "assistantRoger")
    public void assistantRoger(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        HomeManagementAssistant.getInstance().setFoldStatus();
    }

    /**
     * 去登录
     */
    @RouterFunction(key = "login")
    public void goToLogin(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        // Going to login is done by logging out, which is left to LogoutUtil.
        LogoutUtil.logout(mContext);
    }


    /***
     *  展示企业列表
     */

    @RouterFunction(key = "businessList")
    public void showEnterpriseList(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        // Switching needs an Activity; any other context only shows a failure toast.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            EnterpriseAccountUtil.INSTANCE.switchEnterpriseAccount(activity);
        } else {
            ToastUtil.showToast("账号切换失败，请重试");
        }
    }

    /***
     *  商机tab跳转
     */

    @RouterFunction(key = "shangjiList")
    public void shangJiList(final Context mContext, CallBack mCallBack, Map<String, String> map) {
        if (mContext instanceof Activity) {
            // The caller's map is handed back unchanged, and only when the context is an Activity;
            // otherwise the callback is never called.
            mCallBack.onResult(map);
        }
    }

    @RouterFunction(key = "grabOrder")
    public void grabOrder(final Context mContext, final CallBack mCallBack, final Map<String, String> map) {
        // Without a "url" key nothing is sent and the callback is never called.
        if (map == null || !map.containsKey("url")) {
            return;
        }
        BaseRequest baseRequest;
        String method = map.get("type");
        // Only a null, empty or exactly "GET" type sends a GET; anything else, including lowercase
        // "get", sends a POST.
        if (TextUtils.isEmpty(method) || method.equals("GET")) {
            baseRequest = OkHttpUtils.get(map.get("url"));
        } else {
            baseRequest = OkHttpUtils.post(map.get("url"));
        }
        HttpParams httpParams = new HttpParams();
        if (map.containsKey("params")) {
            String paramStr = map.get("params");
            if (!TextUtils.isEmpty(paramStr)) {
                // "params" holds a JSON object string whose entries become request parameters, for
                // example {"id":5} gives id=5.
                Map<String, Object> paramMap = JSONObject.parseObject(paramStr);
                if (paramMap != null) {
                    for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                        // Entries with a null key or value are skipped. Other values are sent as
                        // their toString form, so nested objects arrive as JSON text.
                        if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                            continue;
                        }
                        httpParams.put(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
        }
        baseRequest.params(httpParams).execute(new DialogCallback<GrabOrderResult>((AppCompatActivity) mContext) {
            @Override
            public void onResponse(boolean isFromCache, GrabOrderResult response, Request request, Response response1) {
                // The callback fires only when the response and its data are both non-null, so a
                // caller may get no answer at all.
                if (response == null || response.getData() == null) {
                    return;
                }
                mCallBack.onResult(response.getData());
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The super call keeps DialogCallback's own error handling before the toast is
                // shown.
                super.onError(isFromCache, call, response, e);
                ToastUtils.showToast("网络异常,请重试~");
            }
        });

    }
    @RouterFunction(key = "halfh5page")
    public void halfh5page(final Context mContext, CallBack mCallBack, Map<String, String> halfWindowMap) {
        if (null == halfWindowMap || !halfWindowMap.containsKey("url")) {
            return;
        }
        String url = halfWindowMap.get("url");
        // Defaults apply when a key is missing: empty title, header shown, cache off, and a window
        // height of "0.7" passed on as a string. A key that is present but mapped to null replaces
        // its default with null.
        String title = "";
        String showHeader = "1";
        String loadCache = "0";
        String webOpenHeight = "0.7";
        if (halfWindowMap.containsKey("title")) {
            title = halfWindowMap.get("title");
        }
        if (halfWindowMap.containsKey("isTitleBarShow")) {
            showHeader = halfWindowMap.get("isTitleBarShow");
        }
        if (halfWindowMap.containsKey("openWebCache")) {
            loadCache = halfWindowMap.get("openWebCache");
        }
        if (halfWindowMap.containsKey("windowHeight")) {
            webOpenHeight = halfWindowMap.get("windowHeight");
        }
        // The "1" flags become "true" and every other value becomes "false", so an isTitleBarShow
        // of "0" or "yes" hides the header. The context must be an Activity for the launch cast to
        // succeed.
        Intent intent = HalfCommonHybridActivity.newIntent(mContext, title, url, "1".equals(showHeader)?"true":"false", "1".equals(loadCache)?"true":"false", "true", webOpenHeight);
        ((Activity)mContext).startActivity(intent);
    }
}
