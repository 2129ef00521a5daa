/*
 * Runs the sub-account list screen: it binds a RecyclerView backed by AccountAdapter, loads the
 * accounts from the server, and switches between the list and an empty-state layout. initView must
 * run before initData, because it creates the accountList and adapter that the load fills. Both
 * add buttons share onClick, which sends the user to phone validation first and only afterwards to
 * AccountModifyActivity with the current phone list. Leaving through the title bar posts a
 * CreditRefreshEvent on EventBus. The activity, not this model, is what gets registered for
 * events.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.PageSwitchUtils;
import com.utils.UserUtils;
import com.utils.eventbus.CreditRefreshEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.CommonDecoration;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.AccountListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.AccountModifyActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MobileValidateActivity;
import com.dortefen.smarthousekeeping.adapter.AccountAdapter;
import com.dortefen.smarthousekeeping.bean.AccountListBean;
import com.dortefen.smarthousekeeping.bean.AccountListResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AccountListModel extends BaseModel implements View.OnClickListener {

    Activity activity;
    TitleBar tb_child_account;
    View rl_account_add;
    RecyclerView recyclerView;
    AccountAdapter adapter;
    List<AccountListBean> accountList;
    TextView tv_child_account_add;
    TextView tv_account_empty_add;
    View rl_account_empty;
    /**
     * Holds the comma-joined phone numbers of the loaded accounts. It stays null until the first
     * successful load, so an add click before then passes null as the extra.
     */
    String childPhoneList;

    public AccountListModel(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
        tb_child_account = activity.findViewById(R.id.tb_child_account);
        rl_account_add = activity.findViewById(R.id.rl_account_add);
        tv_child_account_add = activity.findViewById(R.id.tv_child_account_add);
        tv_child_account_add.setOnClickListener(this);
        recyclerView = activity.findViewById(R.id.rv_child_account);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter and accountList share this same ArrayList, so filling accountList and
        // calling notifyData is enough to refresh the rows.
        ArrayList<AccountListBean> list = new ArrayList<>();
        accountList = list;
        adapter = new AccountAdapter(activity, list);
        recyclerView.setAdapter(adapter);

        CommonDecoration decoration = new CommonDecoration(activity);

        decoration.setHeight(10f);
        recyclerView.addItemDecoration(decoration);

        rl_account_empty = activity.findViewById(R.id.rl_account_empty);

        tv_account_empty_add = activity.findViewById(R.id.tv_account_empty_add);

        tv_account_empty_add.setOnClickListener(this);

    }

    public void initData() {
        // Clearing the validated flag on every entry means each visit must pass phone validation
        // again before an account can be added.
        UserUtils.setIsMobileValidate(activity, false);
        initTitleData();
        getAccountData();
    }

    public void getAccountData() {
        // Clearing first means each reload replaces the rows rather than appending to the previous
        // ones.
        accountList.clear();

        OkHttpUtils
                .get("https://api.example/app/master/slave/subUsers")
                .execute(new DialogCallback<AccountListResponse>(activity) {
                    @Override
                    public void onResponse(boolean isFromCache, AccountListResponse childAccountListResponse, Request request, Response response) {
                        // After appending, the code notifies the adapter, recomputes visibility
                        // from the new size and rebuilds the phone string, so all three reflect
                        // the same data.
                        if (accountList != null && adapter != null) {
                            accountList.addAll(childAccountListResponse.getData());
                            adapter.notifyData();
                            refreshUI();
                            initPhoneStr();
                        }
                    }
                });
    }

    /**
     * Every phone is followed by a comma, including the last one. Phones A and B give "A,B,", and
     * an empty list gives "".
     */
    private void initPhoneStr() {
        StringBuilder builder = new StringBuilder();
        if (accountList != null) {
            for (AccountListBean bean : accountList) {
                builder.append(bean.getPhone() + ",");
            }
            childPhoneList = builder.toString();
        }
    }

    /**
     * A null or empty list shows only the empty-state layout. Otherwise the add bar and the list
     * are shown, and the empty layout is set to GONE.
     */
    private void refreshUI() {
        if (accountList != null && accountList.size() != 0) {
            rl_account_add.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            rl_account_empty.setVisibility(View.GONE);

        } else {
            rl_account_empty.setVisibility(View.VISIBLE);
            rl_account_add.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    private void initTitleData() {
        tb_child_account.setImmersive(true);
        tb_child_account.setBackgroundColor(Color.WHITE);
        tb_child_account.setLeftImageResource(R.mipmap.title_back);

        tb_child_account.setTitle("子账号管理");
        tb_child_account.setTitleColor(Color.BLACK);
        // The refresh event is posted after onBackPressed and is tagged with "subAccountMana" for
        // its subscribers.
        tb_child_account.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_ZZHGL_FH);
                activity.onBackPressed();
                CreditRefreshEvent creditRefreshEvent = new CreditRefreshEvent();
                creditRefreshEvent.setData("subAccountMana");
                EventBus.getDefault().post(creditRefreshEvent);
            }
        });
        tb_child_account.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_account_empty_add:
            case R.id.tv_child_account_add:
                LogUmengAgent.ins().log(LogUmengEnum.LOG_ZZHGL_TJ);

                // Without validation, the user is sent to MobileValidateActivity and the add page
                // is not opened. When validated, page type 0 and the phone string are passed as
                // extras to AccountModifyActivity.
                if (!UserUtils.getIsMobileValidate(activity)) {
                    gotoMobileValiPage();
                } else {
                    Intent intent = new Intent(activity, AccountModifyActivity.class);
                    intent.putExtra("account_page_type", 0);
                    intent.putExtra("account_phone_str", childPhoneList);
                    activity.startActivity(intent);
                }

                break;
            default:

                break;
        }
    }

    public void gotoMobileValiPage() {
        PageSwitchUtils.goToActivity(activity, MobileValidateActivity.class);
    }

    /**
     * The activity, not this model, is the subscriber, so its handlers receive the events. Each
     * register call needs a matching unRegisterEventBus.
     */
    public void registerEventBus(AccountListActivity accountListActivity) {
        EventBus.getDefault().register(accountListActivity);
    }

    public void unRegisterEventBus(AccountListActivity accountListActivity) {
        EventBus.getDefault().unregister(accountListActivity);

    }
}
