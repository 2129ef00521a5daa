/*
 * Builds a full-width popup listing numeric test accounts for one of two environments and lets the
 * user pick one, cancel, or ask to choose an account themselves. The constructor fills both number
 * lists, then showPopup inflates and configures the window, and intiView wires the list and the
 * buttons to the view that showPopup stored. Picking an account dismisses the popup, reports
 * success code 2 to the OnLoginPopupWindowListener, shows a toast and posts a "login_success"
 * MessageEvent on the default EventBus. Cancel reports onLoginCancel(true, ""), while the
 * self-choice button posts a MessageEvent whose text depends on the hosting context's class.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.wbvideoandroidapp.common.event.MessageEvent;
import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.AccountLoginUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountChoicePopupWindow extends PopupWindow {
    /**
     * Filled in the constructor with 100 to 149, fifty entries.
     */
    public List<Integer> accountTestEnvironment = new ArrayList<>();
    /**
     * Filled in the constructor with 50 to 99, fifty entries.
     */
    public List<Integer> accountStableEnvironment = new ArrayList<>();
    /**
     * Chooses which list the adapter shows, compared against TEST_ENVIRONMENT and
     * STABLE_ENVIRONMENT in intiView.
     */
    public int accountEnviroment;
    /**
     * 测试环境
     */
    public static final int TEST_ENVIRONMENT = 1;
    /**
     * 稳定性环境
     */
    public static final int STABLE_ENVIRONMENT = 2;
    private final AccountLoginUtil.OnLoginPopupWindowListener listener;
    /**
     * 获取到布局内容
     */
    public View view;
    private final Context mContext;

    public AccountChoicePopupWindow(Context context, int accountEnviroment, AccountLoginUtil.OnLoginPopupWindowListener listener) {
        super(context);
        mContext = context;
        this.accountEnviroment = accountEnviroment;
        this.listener = listener;
        // Each pass adds i to the stable list and i + 50 to the test list; for example, i = 50
        // adds 50 and 100, and i = 99 adds 99 and 149.
        for (int i = 50; i < 100; i++) {
            accountStableEnvironment.add(i);
            accountTestEnvironment.add(i + 50);
        }
        // Order matters: intiView looks up children of the view that showPopup inflates, so
        // calling it first would dereference a null view.
        showPopup();
        intiView();
    }

    public void showPopup() {
        view = LayoutInflater.from(mContext).inflate(R.layout.account_choice, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);//自动获取焦点
        setAnimationStyle(R.style.popup_Animation);
        //设置半透明颜色
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public RecyclerView recyclerView;

    public void intiView() {
        recyclerView = view.findViewById(R.id.account_choice_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The environment value picks which list backs the adapter.
        if (accountEnviroment == TEST_ENVIRONMENT) {
            accountChoiceAdapter = new AccountChoiceAdapter(mContext, accountTestEnvironment);
        }
        if (accountEnviroment == STABLE_ENVIRONMENT) {
            accountChoiceAdapter = new AccountChoiceAdapter(mContext, accountStableEnvironment);
        }
        accountChoiceAdapter.setOnItemClickListener(new AccountChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String mychoice, int position) {
                // The chosen account string and position are not read here; every pick reports the
                // same success code 2 to the listener.
                dismiss();
                if (listener != null) {
                    listener.onLoginSuccess(2);
                }
                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                MessageEvent messageEvent = new MessageEvent("login_success");
                // Posted after the listener has been called, so EventBus subscribers see the login
                // after the direct callback.
                EventBus.getDefault().post(messageEvent);
            }
        });
        recyclerView.setAdapter(accountChoiceAdapter);
        //关闭弹窗
        textViewCancle = view.findViewById(R.id.account_choice_cancel_tv);
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dismiss();
                if (listener != null) {
                    // Cancel reports true with an empty string, the same pair that the cancel
                    // button in LoginPopupWindows sends.
                    listener.onLoginCancel(true, "");
                }
            }
        });
        //我要自己选账号
        mychoiceTextView = view.findViewById(R.id.mychoice_tv);
        mychoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dismiss();
                // Compares the runtime class name of the context, so the first branch runs only
                // when the popup was built with that activity instance itself as context, not with
                // a wrapper or the application context.
                String className = mContext.getClass().getName();
                if (className.equals("com.dortefen.wbvideoandroidapp.video.player.activity.WBShortPlayActivity")) {
                    //短视频界面
                    MessageEvent messageEvent = new MessageEvent("我要在短视频界面自己选账号！");
                    EventBus.getDefault().post(messageEvent);
                } else {
                    //其他界面
                    MessageEvent messageEvent = new MessageEvent("test_account_self");
                    EventBus.getDefault().post(messageEvent);
                }
            }
        });
    }

    public TextView textViewCancle;
    private AccountChoiceAdapter accountChoiceAdapter;
    private TextView mychoiceTextView;
}
