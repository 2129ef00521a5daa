/*
 * Holds the four tab fragments and switches between them by hide and show, so each keeps its
 * state. mCurrentTab records the shown tab and guides showTab and onActivityResult. init,
 * createFragmentManager and createFragment must all run before createFragmentManagerAndShow,
 * because showTab uses the views, the manager and the list they set. The other methods send
 * start-up requests, whose "data" objects fill preferences or the drawer. They also refresh the
 * customers badge and watch the IM connection with a delayed check and a kick-off dialog.
 * unregister undoes the event subscription, the red-dot listener and the pending check.
 */
package com.dortefen.smarthousekeeping.model.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.gmacs.core.WChatClient;
import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;
import com.utils.UserUtils;
import com.view.base.BaseModel;
import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity;
import com.dortefen.smarthousekeeping.application.HyApplicationLike;
import com.dortefen.smarthousekeeping.application.TopNavigationConfigManager;
import com.dortefen.smarthousekeeping.fragment.HyNewMessageFragment;
import com.dortefen.smarthousekeeping.fragment.growup.GrowUpFragment;
import com.dortefen.smarthousekeeping.fragment.my.MyFragment;
import com.dortefen.smarthousekeeping.fragment.shop.ShopFragment;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.ui.HomeManagementAssistant;
import com.dortefen.smarthousekeeping.utils.IMLoginUtils;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.dortefen.smarthousekeeping.utils.RedDotManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The home shell: four tabs (shop, customers, growth, my centre) behind a bottom bar, the side
 * drawer with the account and its business lines, and the start-up requests of the home screen.
 */
public class HomepageModel extends BaseModel {
    /**
     * Indices into mFragments and mTabViews; createFragment adds the fragments in this same order.
     */
    public static final int TAB_SHOP = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_GROW_UP = 2;
    public static final int TAB_MY = 3;
    /** How long IM may take to connect after the home screen opened before it is signed in again. */
    private static final long IM_CHECK_DELAY = 3000;

    private final HomepageActivity mActivity;
    private FragmentManager mFragmentManager;
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Sized for the four tabs; its order must match the TAB_ constants and mFragments.
     */
    private final TextView[] mTabViews = new TextView[4];
    private TextView mMessageRedNum;
    /**
     * -1 means no tab has been shown yet, so the first showTab hides nothing.
     */
    private int mCurrentTab = -1;
    private DrawerLayout mDrawerLayout;
    private TextView mDrawerName;
    private TextView mDrawerCompany;
    private LinearLayout mDrawerBusinessLines;
    private Handler mDelayHandler;
    private CommonDialog mKickoffDialog;
    /**
     * Runs on the main thread after the delay, and signs in again only if the client at index 0 is
     * still not logged in.
     */
    private final Runnable mImCheck = new Runnable() {
        @Override
        public void run() {
            if (!WChatClient.at(0).isLoggedIn()) {
                new IMLoginUtils(mActivity);
            }
        }
    };
    private final RedDotManager.RedDotCallBack mRedDotCallBack = bean -> {
        // The callback may arrive before init has found the badge view, and is then ignored.
        if (mMessageRedNum == null) {
            return;
        }
        // The badge shows the sum of three counts: 60 messages, 30 visitors and 15 missed calls
        // give 105, shown as "99+". A total of 0 hides the badge.
        int num = bean.getMessageRedNum() + bean.getVisitorRedDotNum() + bean.getPhoneMissedNum();
        mMessageRedNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        mMessageRedNum.setText(num > 99 ? "99+" : String.valueOf(num));
    };

    public HomepageModel(HomepageActivity activity) {
        this.mActivity = activity;
    }

    /** Subscribes the screen to the app's events and finds the bar and drawer views. */
    public void init() {
        // Checked first, because EventBus throws when an already registered subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(mActivity)) {
            EventBus.getDefault().register(mActivity);
        }
        mTabViews[TAB_SHOP] = mActivity.findViewById(R.id.tv_tab_shop);
        mTabViews[TAB_MESSAGE] = mActivity.findViewById(R.id.tv_tab_message);
        mTabViews[TAB_GROW_UP] = mActivity.findViewById(R.id.tv_tab_grow_up);
        mTabViews[TAB_MY] = mActivity.findViewById(R.id.tv_tab_my);
        mMessageRedNum = mActivity.findViewById(R.id.tv_tab_message_red_num);
        mDrawerLayout = mActivity.findViewById(R.id.dl_homepage);
        mDrawerName = mActivity.findViewById(R.id.tv_drawer_user_name);
        mDrawerCompany = mActivity.findViewById(R.id.tv_drawer_company_name);
        mDrawerBusinessLines = mActivity.findViewById(R.id.ll_drawer_business_lines);
        for (int i = 0; i < mTabViews.length; i++) {
            // Copied to a final local, so each listener captures its own index rather than the
            // loop variable.
            final int tab = i;
            mTabViews[i].setOnClickListener(v -> showTab(tab));
        }
    }

    public void createFragmentManager() {
        mFragmentManager = mActivity.getSupportFragmentManager();
    }

    /** One fragment per tab, in the bar's order. */
    public void createFragment() {
        // Cleared first, so a repeated call keeps exactly four fragments.
        mFragments.clear();
        mFragments.add(new ShopFragment());
        mFragments.add(new HyNewMessageFragment());
        mFragments.add(new GrowUpFragment());
        mFragments.add(new MyFragment());
    }

    /** Adds the tab fragments, hidden, and shows the shop tab. */
    public void createFragmentManagerAndShow() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            // Tags "tab0" to "tab3" name the fragments in the manager. All are added hidden, so
            // only showTab decides what is visible.
            transaction.add(R.id.fl_homepage_content, mFragments.get(i), "tab" + i);
            transaction.hide(mFragments.get(i));
        }
        // commitNow attaches the fragments before showTab starts its own transaction on them.
        transaction.commitNow();
        showTab(TAB_SHOP);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void showTab(int tab) {
        // Repeats and out-of-range indices are ignored, so clicking the tab already shown does
        // nothing.
        if (tab == mCurrentTab || tab < 0 || tab >= mFragments.size()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments.get(mCurrentTab));
        }
        transaction.show(mFragments.get(tab));
        // Allowing state loss lets a switch made after the state was saved go through instead of
        // throwing.
        transaction.commitAllowingStateLoss();
        // Set once the transaction is committed, so the next call hides this tab.
        mCurrentTab = tab;
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == tab);
        }
        // The management assistant shows the card of the shown tab.
        HomeManagementAssistant assistant = HomeManagementAssistant.getInstance();
        // Any tab after the first three, which can only be TAB_MY, selects the mine page.
        if (tab == TAB_SHOP) {
            assistant.selectHomePage();
        } else if (tab == TAB_MESSAGE) {
            assistant.selectCustomerPage();
        } else if (tab == TAB_GROW_UP) {
            assistant.selectGrowUpPage();
        } else {
            assistant.selectMinePage();
        }
    }

    /** Starts the server clock. */
    public void getServiceTime() {
        mActivity.startService(new Intent(mActivity, GetServiceTime.class));
    }

    public void getGlobalParams() {
        HyApplicationLike.getHyApplicationLike().initGlobalParams();
        TopNavigationConfigManager.getInstance().init();
    }

    /** The city the account works in ({"data": {"cityId": ...}}), kept as the city code. */
    public void getLocalCityId() {
        OkHttpUtils.get(Urls.USER_CITY_CATE_INIT).execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                JSONObject data = data(body);
                // An empty or absent cityId leaves the stored city code unchanged.
                if (data != null && !TextUtils.isEmpty(data.optString("cityId"))) {
                    UserUtils.setCityCode(mActivity, data.optString("cityId"));
                }
            }
        });
    }

    public void getAppUpdateInfo() {
        HyApplicationLike.getHyApplicationLike().getAppUpdateInfo(mActivity);
    }

    /**
     * The server's hidden switches ({"data": {"showBangBang": 0|1, "guideConfig": "bangbang" or
     * "wechatState"}}); the guide config names the guide the message lists offer.
     */
    public void getSwitchParams() {
        OkHttpUtils.get(Urls.GLOBAL_SWITCH_PARAMS).execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                JSONObject data = data(body);
                if (data != null) {
                    // Any value other than 1, including a missing key, turns the switch off.
                    UserUtils.setShowBangBang(mActivity, data.optInt("showBangBang") == 1);
                    // A missing guideConfig is stored as "", since optString returns "" for absent
                    // keys.
                    UserUtils.setGuideConfig(mActivity, data.optString("guideConfig"));
                }
            }
        });
    }

    /** The staff member bound to the account ({"data": {"phone": ...}}). */
    public void getBindStuff() {
        OkHttpUtils.get(Urls.GLOBAL_BINDSTAFF).execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                JSONObject data = data(body);
                if (data != null) {
                    // Read back by UserUtils.getStaffPhone (the customers tab's call button).
                    mActivity.getSharedPreferences(UserUtils.PREFS_FILE, Context.MODE_PRIVATE).edit()
                            .putString("staff_phone", data.optString("phone")).apply();
                }
            }
        });
    }

    /** Refreshes the red dots; the customers tab shows its total. */
    public void refreshRedDot() {
        // Passes the same callback field that unregister removes, so the listener can be dropped
        // later.
        RedDotManager.ins().refreshRedDot(mActivity, mRedDotCallBack);
    }

    /** Checks a little after start that IM got connected, and signs in to IM again if not. */
    public void createDelayHandler() {
        // Bound to the main looper, so mImCheck runs on the UI thread; unregister removes it if
        // the screen closes first.
        mDelayHandler = new Handler(Looper.getMainLooper());
        mDelayHandler.postDelayed(mImCheck, IM_CHECK_DELAY);
    }

    /** Registers the account with the chat helper service when the server shows it. */
    public void registerBangbang() {
        // Uses the stored showBangBang flag, which getSwitchParams writes.
        if (!UserUtils.getShowBangBang(mActivity)) {
            return;
        }
        // The response body is ignored; only sending the request matters.
        OkHttpUtils.get(Urls.REGISTER_BANGBANG).params("action", "register").execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
            }
        });
    }

    /**
     * The drawer: the user's name, company and business lines ({"data": {"name", "companyName",
     * "businessLine": [{"title", "source", "isCurLogin"}]}}). Another line opens its guide.
     */
    public void requestDrawerData() {
        OkHttpUtils.get(Urls.APP_SAAS_DRAWER_DATA).execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                JSONObject data = data(body);
                // A null mDrawerName means init has not found the views yet, so the data is
                // dropped.
                if (data == null || mDrawerName == null) {
                    return;
                }
                // An empty name keeps what the drawer already shows, while an empty company name
                // hides that line.
                if (!TextUtils.isEmpty(data.optString("name"))) {
                    mDrawerName.setText(data.optString("name"));
                }
                mDrawerCompany.setVisibility(TextUtils.isEmpty(data.optString("companyName")) ? View.GONE : View.VISIBLE);
                mDrawerCompany.setText(data.optString("companyName"));
                // Old items are removed first, so each response rebuilds the list instead of
                // adding to it.
                mDrawerBusinessLines.removeAllViews();
                JSONArray lines = data.optJSONArray("businessLine");
                // A missing array makes the loop do nothing, and entries that are not objects are
                // skipped.
                for (int i = 0; lines != null && i < lines.length(); i++) {
                    JSONObject line = lines.optJSONObject(i);
                    if (line == null) {
                        continue;
                    }
                    TextView item = new TextView(mActivity);
                    item.setText(line.optString("title"));
                    // setPadding takes raw pixels, not dp.
                    item.setPadding(0, 24, 0, 24);
                    final String source = line.optString("source");
                    // isCurLogin 1 marks the line now signed in: it is shown selected, and
                    // clicking it does nothing.
                    final boolean current = line.optInt("isCurLogin") == 1;
                    item.setSelected(current);
                    item.setOnClickListener(v -> {
                        if (!current) {
                            mDrawerLayout.closeDrawer(GravityCompat.START);
                            // The guide page receives the line's source in the goWhere extra, and
                            // the drawer is closed first.
                            mActivity.startActivity(new Intent(mActivity, SGuidePageActivity.class).putExtra("goWhere", source));
                        }
                    });
                    mDrawerBusinessLines.addView(item);
                }
            }
        });
    }

    public void onDrawerOpenEvent() {
        // An open event may come before init has run, and the null check covers that.
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void jumpShopAction() {
        showTab(TAB_SHOP);
    }

    public void jumpMessageAction() {
        showTab(TAB_MESSAGE);
    }

    /** Calls and business chances are sub-tabs of the customers tab; the caller names the sub-tab. */
    public void jumpCallAction() {
        showTab(TAB_MESSAGE);
    }

    /** The post list opens over the shop tab. */
    public void jumpInfoListAction() {
        showTab(TAB_SHOP);
    }

    /** The welfare tasks are in the my-centre tab. */
    public void jumpWelfareAction() {
        showTab(TAB_MY);
    }

    public void jumpGrowUp() {
        showTab(TAB_GROW_UP);
    }

    /** A jump asked for by a welfare task: the same values as the "jump" extra. */
    public void jumpPost(String jump) {
        if (jump == null) {
            return;
        }
        // Values outside "0" to "4" are ignored; "0" and "3" both land on the shop tab, and "1"
        // and "2" on the customers tab.
        switch (jump) {
            case "0":
                jumpShopAction();
                break;
            case "1":
                jumpMessageAction();
                break;
            case "2":
                jumpCallAction();
                break;
            case "3":
                jumpInfoListAction();
                break;
            case "4":
                jumpWelfareAction();
                break;
        }
    }

    /** IM was taken by another device: the user signs in to IM again or signs out. */
    public void checkImIsKickoff() {
        // Nothing is shown if IM is connected again, the screen is finishing, or a kick-off dialog
        // is already up, so repeated kick-off checks give one dialog.
        if (WChatClient.at(0).isLoggedIn() || mActivity.isFinishing()
                || (mKickoffDialog != null && mKickoffDialog.isShowing())) {
            return;
        }
        mKickoffDialog = new CommonDialog(mActivity);
        // Not cancelable, so the user must choose between reconnecting and signing out.
        mKickoffDialog.setCancelable(false);
        mKickoffDialog.setContent(mActivity.getString(R.string.im_kickoff));
        mKickoffDialog.setBtnSureText(mActivity.getString(R.string.im_kickoff_reconnect));
        mKickoffDialog.setBtnCancelText(mActivity.getString(R.string.im_kickoff_logout));
        mKickoffDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                mKickoffDialog.dismiss();
                new IMLoginUtils(mActivity);
            }

            @Override
            public void onDialogClickCancel() {
                mKickoffDialog.dismiss();
                // Passes the application context, which outlives this activity.
                LogoutUtil.logout(mActivity.getApplicationContext());
            }
        });
        mKickoffDialog.show();
    }

    /** The parameters of the message notification page. */
    public Map<String, Object> getMsgParams() {
        // A new map on each call, holding only the user id.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserUtils.getUserId(mActivity));
        return params;
    }

    /** Results of screens that the tabs started go to the tab on screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skips the -1 start value, before any tab has been shown.
        if (mCurrentTab >= 0 && mCurrentTab < mFragments.size()) {
            mFragments.get(mCurrentTab).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(mActivity);
        RedDotManager.ins().unRegisterListener(mRedDotCallBack);
        if (mDelayHandler != null) {
            // The pending IM check is removed, so it cannot run after the screen is gone.
            mDelayHandler.removeCallbacks(mImCheck);
        }
    }

    private static JSONObject data(String body) {
        try {
            // Any parse failure, including a null or non-JSON body, gives null, and so does a body
            // whose "data" is not an object; every caller then skips its work.
            return new JSONObject(body).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }
}
