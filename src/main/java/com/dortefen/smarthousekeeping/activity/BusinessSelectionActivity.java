/*
 * Shows a vertical list of businesses fetched from the server, lets the user pick one, and passes
 * the chosen sjtSource to LoginUtil to continue login. onCreate registers with EventBus and reads
 * the switch flag, then init builds the views and title bar, starts the request and wires the
 * listeners. The response fills businessDTOList, preselects the first entry and hands the list to
 * the adapter. The response callback and the click listeners share businessDTOList and sjtSource,
 * and sjtSource tracks the currently selected item. Leaving through back or the title-bar arrow
 * logs the user out, and a FinishParentActivityEvent closes the screen.
 */
package com.dortefen.smarthousekeeping.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.JsonCallback;
import com.event.FinishParentActivityEvent;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.BusinessSelectionAdapter;
import com.dortefen.smarthousekeeping.bean.BusinessSelectionBean;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.LoginUtil;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessSelectionActivity extends BaseActivity {

    private TitleBar titleBar;
    private RecyclerView rvBusinessSelection;
    private BusinessSelectionAdapter businessSelectionAdapter;
    private List<BusinessSelectionBean.DataDTO.BusinessDTO> businessDTOList;
    private TextView tvEnterImmediately;
    /**
     * Stays empty until a non-empty list arrives, and the enter button does nothing while it is
     * empty, so a failed or empty response leaves the screen inert.
     */
    private String sjtSource = "";
    /**
     * Read from the launching intent, false by default, and passed unchanged to LoginUtil when the
     * user enters.
     */
    private boolean isSwitchEnterpriseAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so a FinishParentActivityEvent posted while the screen
        // is up finishes it; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_business_selection);
        isSwitchEnterpriseAccount = getIntent().getBooleanExtra("isSwitchEnterpriseAccount",false);
        init();
    }

    /**
     * initView must run first because the title bar, adapter and listeners all use the views it
     * looks up; initData only starts an asynchronous request, so the listeners are attached before
     * any data exists.
     */
    private void init() {
        initView();
        initTitleBar();
        initData();
        initListener();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        tvEnterImmediately = findViewById(R.id.tv_enter_immediately);
        rvBusinessSelection = findViewById(R.id.rv_business_selection);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBusinessSelection.setLayoutManager(linearLayoutManager);
        businessSelectionAdapter = new BusinessSelectionAdapter(this);
        rvBusinessSelection.setAdapter(businessSelectionAdapter);
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The arrow logs out before going back, so leaving without choosing a business drops the
        // login session.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogoutUtil.logout(HyApplicationContext.getApplication());
                onBackPressed();
            }
        });
        titleBar.setTitle("选择您想使用的业务");
        titleBar.setTitleColor(Color.BLACK);
    }

    private void initData() {
        OkHttpUtils.get("https://sjapp.example/app/my/business/login/switch").execute(new JsonCallback<BusinessSelectionBean>() {
            @Override
            public void onResponse(boolean isFromCache, BusinessSelectionBean businessSelectionBean, Request request, Response response) {
                // A null response, null data or an empty business list leaves the list, the
                // adapter and sjtSource unchanged.
                if (null != businessSelectionBean && null != businessSelectionBean.getData()) {
                    BusinessSelectionBean.DataDTO dataDTO = businessSelectionBean.getData();
                    businessDTOList = dataDTO.getBusiness();
                    if (null != businessDTOList && businessDTOList.size() > 0) {
                        // Index 0 is preselected: sjtSource and the selected flags are both set
                        // before the adapter receives the list, so the first row is drawn
                        // selected.
                        sjtSource = businessDTOList.get(0).getSjtSource();
                        initItemSelectedStatus(0);
                        businessSelectionAdapter.adapterData(businessDTOList);
                    }
                }
            }

            // Only defers to JsonCallback; there is no retry or message here.
            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    /**
     * Marks exactly one item selected; for example, index 2 in a list of four sets the flags to
     * false, false, true, false. businessDTOList must be non-null.
     */
    private void initItemSelectedStatus(int index) {
        for (int i = 0; i < businessDTOList.size(); i++) {
            businessDTOList.get(i).setSelectedDefault(i == index);
        }
    }

    private void initListener() {
        // Rows exist only after the list has loaded, so businessDTOList is set whenever this runs.
        // The flags and sjtSource are updated first, then every row is redrawn so the old
        // selection clears.
        businessSelectionAdapter.setOnItemClickListener((view, i) -> {
            if (null != businessDTOList.get(i)) {
                initItemSelectedStatus(i);
                sjtSource = businessDTOList.get(i).getSjtSource();
                businessSelectionAdapter.notifyDataSetChanged();
            }
        });

        tvEnterImmediately.setOnClickListener(view -> {
            // Sends analytics point 90095 with page, action and business name, hands the choice to
            // LoginUtil, then stores that a business has been selected.
            if (!TextUtils.isEmpty(sjtSource)) {
                Map<String, String> map = new HashMap<>();
                map.put("pagetype", "lbg_business_chooses");
                map.put("actiontype", "button_click");
                map.put("business_name", sjtSource);
                WMDAUtils.points(90095L,BusinessSelectionActivity.this,map);
                LoginUtil.Companion.businessSelection(BusinessSelectionActivity.this,isSwitchEnterpriseAccount,sjtSource);
                UserUtils.setIsBusinessSelected(this,true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        LogoutUtil.logout(HyApplicationContext.getApplication());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread, where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishParentActivityEvent event) {
        finish();
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
