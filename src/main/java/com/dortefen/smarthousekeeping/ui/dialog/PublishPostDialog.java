/*
 * A full-screen publish pop-up that shows a four-column grid of entries fetched from the server,
 * along with the current city, which can be changed on a hybrid city-picker page. onCreate
 * registers the dialog on the default EventBus and sets up the window, views and close-icon
 * animation. It then requests the list. A good reply swaps the no-network view for the city row
 * and grid and wires their listeners. A failure shows the no-network view with retry, close and
 * network-settings actions. A PublishCityEvent refreshes the city label, and dismiss unregisters
 * from EventBus.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.distribute.LibraryDistribute;
import com.event.PublishCityEvent;
import com.okhttputils.OkHttpUtils;
import com.utils.DisplayUtils;
import com.utils.UserUtils;
import com.utils.ViewUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.publish.PublishListAdapter;
import com.dortefen.smarthousekeeping.bean.publish.PublishListBean;
import com.dortefen.smarthousekeeping.bean.publish.PublishListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 发布弹窗
 * </pre>
 */
public class PublishPostDialog extends AlertDialog {
    private final Activity context;
    private View mBackground;

    private View mIvClose;
    private View mLlChooseCity;
    private TextView mTvPublishCity;
    private RecyclerView mRvPublishCategoryList;
    private View mNoInternet;  //无网络显示的view
    private View mRefreshNetwork; // 刷新列表
    private View mSetUpNetwork; // 设置网络

    /**
     * Shared with the adapter; initData clears and refills it in place, so the adapter keeps the
     * same list object, and 12 is only its starting capacity.
     */
    private final List<PublishListBean> mData = new ArrayList<>(12);

    private PublishListAdapter mAdapter;

    public PublishPostDialog(@NonNull Activity context) {
        super(context, R.style.publishDialogStyle);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in dismiss.
        EventBus.getDefault().register(this);
        init();
        WMDAUtils.points(10453L, context);
    }

    private void init() {
        // Views must exist before the animation and data steps, which use mIvClose and the list
        // and city fields.
        initWindowAttrs();
        initView();
        initAnimation();
        initData();
    }

    private void initWindowAttrs() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_publish_post, null);

        // On "davinci" boards the bottom bar height is added to the dialog height
        int bar = "davinci".equals(Build.BOARD) ? DisplayUtils.getBottomBarHeight(context) : 0;
        setContentView(rootView,
                new ViewGroup.LayoutParams(DisplayUtils.getWindowWidth(context),
                        DisplayUtils.getWindowHeight(context) + bar));

        mBackground = rootView.findViewById(R.id.rl_publish_background);
        mIvClose = rootView.findViewById(R.id.iv_close_publish_dialog);
        mLlChooseCity = rootView.findViewById(R.id.ll_choose_publish_city);
        mTvPublishCity = rootView.findViewById(R.id.tv_publish_city);
        mRvPublishCategoryList = rootView.findViewById(R.id.rv_publish_category_list);
        mNoInternet = rootView.findViewById(R.id.view_no_internet);
        mRefreshNetwork = rootView.findViewById(R.id.btn_refresh_network);
        mSetUpNetwork = rootView.findViewById(R.id.ll_set_up_network);
        // Four columns per row, so 8 entries lay out as two rows.
        mRvPublishCategoryList.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new PublishListAdapter(mData);
        mRvPublishCategoryList.setAdapter(mAdapter);
    }

    private void initAnimation() {
        // Turns the close icon from 45 to 90 degrees about its own centre (0.5, 0.5 of its size)
        // once over 800 ms.
        RotateAnimation mRotateAnimation = new RotateAnimation(45f, 90f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(800);
        mRotateAnimation.setRepeatCount(0);
        mIvClose.setAnimation(mRotateAnimation);
        mRotateAnimation.start();
    }

    private void initData() {
        // The city label is filled before the request, so it is set even when the list fails;
        // initData is also the retry action wired in errorVisible.
        setPublishCityName();
        OkHttpUtils.get("https://app.example/app/publish/publishAuth")
                .execute(new DialogCallback<PublishListResponse>(this.context) {
                    @Override
                    public void onResponse(boolean isFromCache, PublishListResponse bean, Request request, Response response) {
                        // All three levels must be non-null; a reply that has data but no list is
                        // treated like an error.
                        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                            successVisible();
                            // Listeners are attached only after a good reply, so on the error path
                            // the background, close icon and city row have no handlers; each
                            // successful retry attaches them again, replacing the earlier ones.
                            initListener();
                            if (mData != null && mAdapter != null) {
                                mData.clear();
                                mData.addAll(bean.getData().getList());
                                mAdapter.notifyDataSetChanged();

                            }
                        } else {
                            errorVisible();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        errorVisible();
                    }
                });
    }

    private void successVisible() {
        // The no-network view and the city row with the grid are shown exclusively, and these two
        // methods flip the same three views in opposite directions.
        ViewUtils.updateViewVisibility(false, mNoInternet);
        ViewUtils.updateViewVisibility(true, mLlChooseCity, mRvPublishCategoryList);
    }

    private void errorVisible() {
        ViewUtils.updateViewVisibility(true, mNoInternet);
        ViewUtils.updateViewVisibility(false, mLlChooseCity, mRvPublishCategoryList);
        // The handlers are set again on every error, replacing earlier ones, and retry re-runs the
        // whole request including the city label.
        if (mRefreshNetwork != null) {
            mRefreshNetwork.setOnClickListener(view -> {
                // 刷新网络
                initData();
            });
        }
        if (mNoInternet != null) {
            // A tap on the no-network view outside its own clickable buttons closes the dialog.
            mNoInternet.setOnClickListener(view -> {
                // 关闭发布弹窗
                dismiss();
            });
        }
        if (mSetUpNetwork != null) {
            mSetUpNetwork.setOnClickListener(view -> {
                // 跳转到设置网络页面
                dismiss();
                LibraryDistribute.getDistribute().gotoFlutterPage(context, LibraryDistribute.getDistribute().getFlutterUrl(context, "FLUTTER_SETUP_NETWORK"), null);

            });
        }
    }

    private void initListener() {
        // Without the background view no listeners are attached at all.
        if (mBackground == null) {
            return;
        }
        // Swallow clicks on the background so they do not reach the views behind it
        mBackground.setOnClickListener(view -> {
        });

        mIvClose.setOnClickListener(view -> {
            dismiss();
            WMDAUtils.points(10456L, context);
        });

        mLlChooseCity.setOnClickListener(view -> {
            if (context != null) {
                // The current user id is appended to the picker address, and the same address is
                // also passed as the url entry of point 10455.
                String params = "https://h5.example/baroute/selectCity?isH5=1&userId=" + UserUtils.getUserId(context);
                context.startActivity(CommonHybridActicity.newIntent(
                        context,
                        "",
                        params,
                        "true"
                ));
                Map<String, String> maps = new HashMap<>(1);
                maps.put("url", params);
                WMDAUtils.points(10455L, context, maps);
            }
        });
    }

    public void show() {
        try {
            // Nothing is shown without a host activity, and exceptions from showing are printed,
            // not thrown.
            if (context != null) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {
        // Unregistering comes before super.dismiss, so it still happens if that call throws.
        EventBus.getDefault().unregister(this);
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishCityEvent(PublishCityEvent event) {
        setPublishCityName();
    }

    private void setPublishCityName() {
        if (mTvPublishCity != null) {
            String name;
            // The chosen city name takes priority; when it is empty the real city name is used,
            // and when that is also empty the choice_city string is shown.
            if (UserUtils.getCityName(context).isEmpty()) {
                name = UserUtils.getRealCityName(context);
            } else {
                name = UserUtils.getCityName(context);
            }
            mTvPublishCity.setText(TextUtils.isEmpty(name) ? context.getString(R.string.choice_city) : name);
        }

    }
}
