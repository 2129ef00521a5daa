/*
 * Turns a RouterCommonBean into navigation: jump checks the bean's state, and the jump type then
 * chooses a native screen or a web page. Each path ends by starting a page through
 * LibraryDistribute, PageSwitchUtils, the certification SDK or CommonHybridActicity. Native
 * routing looks the symbol up in RouterEnum; entries with a package name open generically, and the
 * others go to a dedicated helper. Web routing converts the bean's url and JSON params into an
 * option map. One shared instance is held by a nested holder class and has no fields, so each call
 * depends only on its arguments and stored user data.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.commonhttp.callback.DialogCallback;
import com.distribute.LibraryDistribute;
import com.netbean.BangbangTokenBean;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.eventbus.CreditActionEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.loginsdk.external.LoginClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantRouter {

    public static final String URL_ROUTER = "urlRouter";
    /**
     * Key that the homepage helpers below use for the tab code they pass to
     * homepage.HomepageActivity.
     */
    public static final String JUMP = "jump";
    /**
     * Tab codes sent under JUMP: goToHomeActivity sends 0, goToConversationActivity 1,
     * goToCallListActivity 2, goToInfoListActivity 3 and goToWelfareActivity 4.
     */
    public static final String JUMP_SHOP = "0";
    public static final String JUMP_MESSAGE = "1";
    public static final String JUMP_CALL = "2";
    public static final String JUMP_INFO = "3";
    public static final String JUMP_WELFARE = "4";
    /**
     * routerCommontoMap compares the isShowClose and isShowTitleBar params against STR_ZERO.
     */
    public static final String STR_ZERO = "0";
    public static final String STR_ONE = "1";

    public static MerchantRouter getInstance(Activity activity) {
        return MerchantRouterHolder.ROUTER;
    }

    public static MerchantRouter getInstance() {
        return MerchantRouterHolder.ROUTER;
    }

    /**
     * The holder's field is built when the holder class is first used, on the first getInstance
     * call, so both overloads return the same router.
     */
    private static final class MerchantRouterHolder {
        private static final MerchantRouter ROUTER = new MerchantRouter();
    }

    private MerchantRouter() {
    }

    public void jump(Context activity, RouterCommonBean routerCommonBean) {
        jumpSwitch(activity, routerCommonBean);
    }

    /**
     * An empty state is treated as "1" and routes normally. State "0" does not navigate and only
     * toasts the bean's alert when it has text; any other state does nothing.
     */
    private void jumpSwitch(Context activity, RouterCommonBean routerCommonBean) {
        String state = routerCommonBean.getState();
        if (StringUtil.isEmpty(state)) {
            state = "1";
        }

        switch (state) {
            case "1":
                jumpTypeSwitch(activity, routerCommonBean);
                break;

            case "0":
                if (StringUtil.isNotEmpty(routerCommonBean.getAlert())) {
                    Toast.makeText(activity, routerCommonBean.getAlert(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void jumpTypeSwitch(Context activity, RouterCommonBean routerCommonBean) {
        // A null context, a null bean or an empty jumpType ends routing without any message.
        if (activity == null || routerCommonBean == null || TextUtils.isEmpty(routerCommonBean.getJumpType())) {
            return;
        }

        String jumpType = routerCommonBean.getJumpType();
        if (TextUtils.isEmpty(jumpType)) {
            Log.d("MerchantRouter", "jumpTypeSwitch:" + routerCommonBean);
            return;
        }

        // "1" 原生跳转，"2" H5跳转
        switch (jumpType) {
            case "1":
                nativeHandler(activity, routerCommonBean);
                break;
            case "2":
                h5Handler(activity, routerCommonBean);
                break;
            // Jump types other than "1" and "2" are dropped silently.
            default:
                break;
        }
    }

    /**
     * When RouterEnum.getEnumByState returns null, the symbol is unknown and nothing opens. An
     * entry with a package name is opened generically, after its analytics event is logged if it
     * has one; an entry without a package name needs the switch below.
     */
    private void nativeHandler(Context activity, RouterCommonBean routerCommonBean) {
        String symbol = routerCommonBean.getSymbol();
        RouterEnum routerEnum = RouterEnum.getEnumByState(symbol);
        if (routerEnum != null) {
            if (StringUtil.isNotEmpty(routerEnum.getPackageName())) {
                if (routerEnum.getLogUmengEnum() != null) {
                    LogUmengAgent.ins().log(routerEnum.getLogUmengEnum());
                }
                // Only the symbol is passed, and the map stays empty when the symbol is empty.
                Map<String, String> paramMap = new HashMap<>(1);
                if (!StringUtil.isEmpty(symbol)) {
                    paramMap.put("symbol", symbol);
                }
                LibraryDistribute.getDistribute().gotoActivityWithString(activity, routerEnum.getPackageName(), paramMap);
            } else {
                switch (routerEnum) {
                    case APPROVE:
                        goToValidateActivity(activity);
                        break;
                    case SPECI_WAITER:
                        // Chat opens only when the stored custom id is non-empty and not "0";
                        // otherwise the bean's alert is toasted if present, and with no alert the
                        // call does nothing.
                        String customId = UserUtils.getCustomId(activity);
                        if (!TextUtils.isEmpty(customId) && !"0".equals(customId)) {
                            //已经接入IM插件
                            goToGmacsChatActivity(activity, RouterEnum.SPECI_WAITER.getName());
                        } else {
                            if (!TextUtils.isEmpty(routerCommonBean.getAlert())) {
                                Toast.makeText(activity, routerCommonBean.getAlert(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case STORY:
                        goToStoryActivity(activity, routerCommonBean.getName(), symbol);
                        break;
                    case TRACE:
                        // Unlike the generic path, symbol is put here even when it is empty or
                        // null.
                        Map<String, String> traceMap = new HashMap<>(1);
                        traceMap.put("symbol", symbol);
                        goToFootmarkActivity(activity, traceMap);
                        break;
                    case WELFAREHOME:
                        goToWelfareActivity(activity, symbol);
                        break;
                    case SHOP_HOME:
                        goToHomeActivity(activity, symbol);
                        break;
                    case PHONE_LIST:
                        goToCallListActivity(activity, symbol);
                        break;
                    case CHAT_LIST:
                        goToConversationActivity(activity, symbol);
                        break;
                    case INFO_LIST:
                        goToInfoListActivity(activity, symbol);
                        break;
                    case LIVE_LIST:
                        goToLiveListActivity(activity, symbol);
                        break;
                    case START_LIVE:
                        goToStartLiveActivity(activity, symbol);
                        break;
                    case PAY_RETURN_SCORE:
                        // This route needs more than the symbol, so the whole bean is passed on.
                        goToPayReturnScoreActivity(activity, routerCommonBean);
                        break;
                    case NEW_TRACE:
                        goToVisitorsFootprintActivity(activity, symbol);
                        break;
                    case BANGBANG_CONFIG_VIEW:
                        goToBangBangConfigView(activity, routerCommonBean);
                    default:
                        break;
                }
            }
        }
    }

    //帮帮商家版控制页面
    private void goToBangBangConfigView(Context activity, RouterCommonBean routerCommonBean) {
        String bangbangRegist = UserUtils.getBangRegisted(activity);
        if ("false".equals(bangbangRegist)) {
            return;
        }
        GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://api.merchant.example/bangbang/action").params("action", "token");
        getRequest.execute(new DialogCallback<BangbangTokenBean>((AppCompatActivity) activity) {

            @Override
            public void onResponse(boolean isFromCache, BangbangTokenBean result, Request request, Response response) {
                // A null result ends quietly, an empty token shows a toast, and only a non-empty
                // token opens the page in the hybrid activity.
                if (result == null) return;
                if (TextUtils.isEmpty(result.btoken)) {
                    ToastUtils.showToast("帮帮商家获取token为空");
                } else {
                    // The token is appended to a fixed address and followed by fixed query
                    // parameters.
                    String url = "https://web.merchant.example/m/#/main/btoken=" +
                            result.btoken +
                            "&bizLineId=401&joinfrom=shangjiatong&client_type=shangjiatongandroidapp&show_head=false";
                    Intent intent = CommonHybridActicity.newIntent(activity, "帮帮商家版", url, "true");
                    activity.startActivity(intent);
                }
            }
        });
    }


    /**
     * Three symbols go to dedicated screens and every other symbol opens the generic hybrid page;
     * all of them receive the same option map. mPublish also logs an analytics event first.
     */
    private void h5Handler(Context activity, RouterCommonBean routerCommonBean) {
        Map<String, Object> map = routerCommontoMap(routerCommonBean);
        if ("mPublish".equals(routerCommonBean.getSymbol())) {
            LogUmengAgent.ins().log(LogUmengEnum.DP_FBSP);
            LibraryDistribute.getDistribute().gotoPostInfoActivity(activity, map);
        } else if ("mFangXin".equals(routerCommonBean.getSymbol())) {
            LibraryDistribute.getDistribute().gotoFangXinActivity(activity, map);
        } else if ("speciWaiter".equals(routerCommonBean.getSymbol())) {
            LibraryDistribute.getDistribute().gotoKeFuxiaoWu(activity, map);
        } else {
            Intent intent = CommonHybridActicity.newIntent(activity, map);
            activity.startActivity(intent);
        }
    }

    /**
     * Starts with the title bar and close button shown and an empty title. In params, isShowClose
     * or isShowTitleBar equal to "0" sets that option to "false", and a non-empty titleName
     * becomes the title. Example: {"isShowClose":"0","titleName":"Help"} gives isTitleCloseShow
     * "false", isTitleBarShow "true" and title "Help".
     */
    private Map<String, Object> routerCommontoMap(RouterCommonBean routerCommonBean) {
        Map<String, Object> map = new HashMap<>(5);
        String url = routerCommonBean.getUrl();

        String params = routerCommonBean.getParams();
        String titleCloseShow = "true";
        String titleBarShow = "true";
        String title = "";
        JSONObject paramJson = null;
        // An empty params string skips parsing and keeps all defaults.
        if (!StringUtil.isEmpty(params)) {
            try {
                paramJson = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String close = getJsonString(paramJson, "isShowClose");
            if (StringUtil.isNotEmpty(close) && STR_ZERO.equals(close)) {
                titleCloseShow = "false";
            }

            String showTitleBar = getJsonString(paramJson, "isShowTitleBar");
            if (StringUtil.isNotEmpty(showTitleBar) && STR_ZERO.equals(showTitleBar)) {
                titleBarShow = "false";
            }

            String titleName = getJsonString(paramJson, "titleName");
            if (StringUtil.isNotEmpty(titleName)) {
                title = titleName;
            }
        }

        // url is stored even when null, while symbol is added only when non-empty.
        map.put("url", url);
        map.put("isTitleBarShow", titleBarShow);
        map.put("isTitleCloseShow", titleCloseShow);
        map.put("title", title);
        if (!StringUtil.isEmpty(routerCommonBean.getSymbol())) {
            map.put("symbol", routerCommonBean.getSymbol());
        }
        return map;
    }

    /**
     * A null object and a missing key both give null; the exception from getString is logged and
     * swallowed, and callers read the null as an absent option.
     */
    private String getJsonString(JSONObject paramJson, String getStr) {
        if (paramJson != null) {
            try {
                return paramJson.getString(getStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Configures the certification SDK with the current user id and a login ticket, then starts
     * the list flow with symbol "approve". The context must be an Activity for the cast. The
     * CreditActionEvent is posted as soon as startCertify returns.
     */
    private void goToValidateActivity(Context activity) {
        String ticket58 = LoginClient.getTicket(activity, ".58.com", "PPU");
        CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID",LoginClient.getUserID(activity),ticket58);
        Bundle bundle=new Bundle();
        bundle.putString("symbol","approve");
        CertifyItem testItem= CertifyItem.LIST;
        CertifyApp.startCertify((Activity) activity,testItem,bundle);

        EventBus.getDefault().post(new CreditActionEvent());
    }

    /**
     * Uses the bean's name, or a fixed name when that is empty; the symbol is passed either way.
     */
    private void goToStoryActivity(Context activity, String name, String symbol) {
        if (!TextUtils.isEmpty(name)) {
            LibraryDistribute.getDistribute().gotoBusiCollegeCateListActivity(activity, "1300", name, symbol);
        } else {
            LibraryDistribute.getDistribute().gotoBusiCollegeCateListActivity(activity, "1300", "商家故事", symbol);
        }
    }

    private void goToFootmarkActivity(Context activity, Map<String, String> paramMap) {
        LibraryDistribute.getDistribute().gotoActivityWithString(activity, "trace.Trace", paramMap);
    }

    /**
     * Calls WMDAUtils.points with 11 and opens the message tab of the home page. It then posts a
     * sticky JumpMessageListAction(0), so a subscriber that registers after the page starts still
     * receives it.
     */
    private void goToVisitorsFootprintActivity(Context activity, String symbol) {
        WMDAUtils.points(11L, activity);
        goToConversationActivity(activity, symbol);
        EventBus.getDefault().postSticky(new JumpMessageListAction(0));
    }

    /**
     * This helper and the four below differ only in the JUMP tab code they send to
     * homepage.HomepageActivity with the symbol; the call-list one also logs an analytics event
     * first.
     */
    private void goToWelfareActivity(Context activity, String symbol) {
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put(JUMP, JUMP_WELFARE);
        paramMap.put("symbol", symbol);
        LibraryDistribute.getDistribute().gotoActivityWithString(activity, "homepage.HomepageActivity", paramMap);
    }

    private void goToConversationActivity(Context activity, String symbol) {
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put(JUMP, JUMP_MESSAGE);
        paramMap.put("symbol", symbol);
        LibraryDistribute.getDistribute().gotoActivityWithString(activity, "homepage.HomepageActivity", paramMap);
    }

    private void goToInfoListActivity(Context activity, String symbol) {
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put(JUMP, JUMP_INFO);
        paramMap.put("symbol", symbol);
        LibraryDistribute.getDistribute().gotoActivityWithString(activity, "homepage.HomepageActivity", paramMap);
    }

    private void goToHomeActivity(Context activity, String symbol) {
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put(JUMP, JUMP_SHOP);
        paramMap.put("symbol", symbol);
        LibraryDistribute.getDistribute().gotoActivityWithString(activity, "homepage.HomepageActivity", paramMap);
    }

    private void goToCallListActivity(Context activity, String symbol) {
        LogUmengAgent.ins().log(LogUmengEnum.DH.getEventid(), LogUmengAgent.ins().genKeyValueMap("DH_RK", "DH_TS"));
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put(JUMP, JUMP_CALL);
        paramMap.put("symbol", symbol);
        LibraryDistribute.getDistribute().gotoActivityWithString(activity, "homepage.HomepageActivity", paramMap);
    }

    /**
     * Reads the custom id again instead of taking it from the caller; the SPECI_WAITER branch
     * passes the route's name here as symbol.
     */
    private void goToGmacsChatActivity(Context activity, String symbol) {
        String customId = UserUtils.getCustomId(activity);
        LibraryDistribute.getDistribute().gotoGmacsChatActivity(activity, customId, symbol);
    }

    /**
     * The screen class is looked up by name at run time; when it is not on the classpath, the
     * exception is logged and no page opens.
     */
    private void goToLiveListActivity(Context activity, String symbol) {
        Class liveClass = null;
        try {
            liveClass = Class.forName("com.dortefen.smarthousekeeping.live.ui.activity.WBLiveListActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (liveClass != null) {
            Map<String, String> param = new HashMap<>(1);
            param.put("symbol", symbol);
            PageSwitchUtils.goToActivityWithString(activity, liveClass, param);
        }
    }

    /**
     * Same name lookup and fallback as the live list, for the start-live screen.
     */
    private void goToStartLiveActivity(Context activity, String symbol) {
        Class liveClass = null;
        try {
            liveClass = Class.forName("com.dortefen.smarthousekeeping.live.ui.activity.WBStartLiveActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (liveClass != null) {
            Map<String, String> param = new HashMap<>(1);
            param.put("symbol", symbol);
            PageSwitchUtils.goToActivityWithString(activity, liveClass, param);
        }
    }

    /**
     * Passes url, the press icon as bgUrl, the raw params string and symbol; null bean values go
     * into the map as null.
     */
    private void goToPayReturnScoreActivity(Context activity, RouterCommonBean bean) {
        Map<String, String> param = new HashMap<>(4);
        param.put("url", bean.getUrl());
        param.put("bgUrl", bean.getPressIcon());
        param.put("params", bean.getParams());
        param.put("symbol", bean.getSymbol());
        LibraryDistribute.getDistribute().gotoActivityWithString(activity, "shop.PayReturnScoreActivity", param);
    }

}
