/*
 * Shows a pull-to-refresh list of feed cards for the user's city, fetched from the server with the
 * city id as a parameter. initData loads the city id and name from GrowUpSpUtils. The first resume
 * fills any empty value from the user profile, later resumes compare against the profile, and
 * onPause saves both back. Each non-empty response clears growUpBeanList, and processResponse
 * either parses typed items into it or adds one achievement-flow card, then notifies the adapter.
 * Two sticky EventBus events, handled on the main thread, either refresh directly or mark a
 * refresh for the next resume.
 */
package com.dortefen.smarthousekeeping.fragment.growup;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.commonhttp.callback.JsonCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.utils.eventbus.RefreshGrowUpEvent;
import com.utils.eventbus.ShouldRefreshGrowUpEvent;
import com.utils.maidian.WMDAUtils;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.growup.GrowUpAdapter;
import com.dortefen.smarthousekeeping.bean.growup.AchieveFlowBean;
import com.dortefen.smarthousekeeping.bean.growup.BaseGrowUpBean;
import com.dortefen.smarthousekeeping.bean.growup.BusinessSigleBean;
import com.dortefen.smarthousekeeping.bean.growup.BusinessTopBean;
import com.dortefen.smarthousekeeping.bean.growup.MerchantSchoolBean;
import com.dortefen.smarthousekeeping.bean.growup.MerchantStoryBean;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.BaseChatFragment;
import com.dortefen.smarthousekeeping.sp.GrowUpSpUtils;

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

public class NewestFragment extends BaseChatFragment {
    private YRecyclerView mRvGrowUp;
    /**
     * Shared with the adapter built in initData; responses clear and refill this same list, so the
     * adapter sees new items after notifyDataSetChanged.
     */
    private List<BaseGrowUpBean> growUpBeanList = new ArrayList<>();
    private GrowUpAdapter growUpAdapter;
    private String cityName;
    private String cityId;
    /**
     * Set by ShouldRefreshGrowUpEvent and consumed on the next onResume.
     */
    private boolean shouldRefresh;
    /**
     * True until the first onResume with an activity; that first pass only fills empty city values
     * instead of comparing them.
     */
    private boolean isFirstIn = true;
    private boolean isChooseCityClicked;

    @Override
    protected void setContentView() {
        layoutResID = R.layout.fragment_newest;
    }

    @Override
    protected void initView() {
        // Sticky events posted earlier are delivered during this call, before mRvGrowUp is found,
        // which is why the event handlers check it for null.
        EventBus.getDefault().register(this);
        mRvGrowUp = rootView.findViewById(R.id.rv_grow_list);
	    // Pull-to-refresh reloads the whole list; load-more is disabled in initViewConfig, so
	    // onLoadMore does nothing.
	    mRvGrowUp.setLoadingListener(new YRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initViewConfig() {
        // Needs mRvGrowUp from initView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGrowUp.setLayoutManager(linearLayoutManager);
        mRvGrowUp.setPullRefreshEnabled(true);
        mRvGrowUp.setLoadingMoreEnabled(false);
        mRvGrowUp.setRefreshProgressStyle(0);
        mRvGrowUp.setLoadingMoreProgressStyle(4);
    }

    @Override
    protected void initData() {
        // City values saved by onPause are read back here, before the adapter is attached and the
        // first refresh starts.
        cityId = GrowUpSpUtils.getInstance().getCityId();
        cityName = GrowUpSpUtils.getInstance().getCityName();
        growUpAdapter = new GrowUpAdapter(getContext(), growUpBeanList);
        mRvGrowUp.setAdapter(growUpAdapter);
        mRvGrowUp.refresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGrowUpEvent action) {
        if(mRvGrowUp != null) mRvGrowUp.refresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShouldRefreshGrowUpEvent action) {
        // Only stored here; the refresh itself happens on the next onResume.
        shouldRefresh = action.shouldRefresh;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if(isFirstIn) {
                // Saved values win on the first resume; profile values are used only where the
                // saved ones are empty.
                if(TextUtils.isEmpty(cityId)) {
                    cityId = UserUtils.getCityCode(activity);
                }
                if (TextUtils.isEmpty(cityName)) {
                    cityName = UserUtils.getCityName(activity);
                }
                isFirstIn = false;
            } else {
                // Later resumes flag a change when the profile's city code differs and then adopt
                // the profile's id and name; current "A" with profile "B" sets the flag and cityId
                // becomes "B".
                isChooseCityClicked = !TextUtils.equals(cityId, UserUtils.getCityCode(activity));
                cityId = UserUtils.getCityCode(activity);
                cityName = UserUtils.getCityName(activity);
            }
        }
        // The request is cleared before refreshing, so it fires once.
        if(shouldRefresh) {
            shouldRefresh = false;
            if(mRvGrowUp != null) mRvGrowUp.refresh();
        }
        // A city change refreshes the list and logs an analytics point with the new city id; this
        // can run in the same resume as the refresh above.
        if(isChooseCityClicked) {
            //重新刷新
            mRvGrowUp.refresh();
            isChooseCityClicked = false;
            Map<String, String> params = new HashMap<>(1);
            params.put("businessServiceCity", cityId);
            WMDAUtils.points(10396L, getContext(), params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the city so initData reads it back when the fragment is recreated.
        GrowUpSpUtils.getInstance().saveCityName(cityName);
        GrowUpSpUtils.getInstance().saveCityId(cityId);
    }

    private void getData() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        String growUpUrl = "https://sjapp.example/app/school/articles/newallInfo";
        OkHttpUtils.get(growUpUrl)
                .params("cityId", cityId)
                .execute(new JsonCallback<String>() {

                    @Override
                    public void onResponse(boolean isFromCache, String response, Request request, Response response2) {
                        // The refresh indicator is stopped before any checks, so it ends even for
                        // an empty body.
                        if (mRvGrowUp != null) {
                            mRvGrowUp.refreshComplete();
                        }

                        // An empty body keeps the current items on screen; only a non-empty one
                        // clears the list before parsing.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }

                        if (growUpBeanList == null) {
                            growUpBeanList = new ArrayList<>();
                        } else {
                            growUpBeanList.clear();
                        }

                        // The context captured before the request is passed on for reading the
                        // user's flags.
                        processResponse(response, context);
                    }

                    @Override
                    public void onError(boolean b, Call call, Response response, Exception e) {
                        if (mRvGrowUp != null) {
                            mRvGrowUp.refreshComplete();
                        }
                    }
                });
    }

    /**
     * Expects result.data holding "url", an optional "specity" and "list". A missing field or a
     * wrong type throws and is caught here; the adapter is still notified of the list contents.
     */
    private void processResponse(String response, Context context) {
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonArray = jsonParser.parse(response).getAsJsonObject();
            JsonObject dataObj = jsonArray.get("result").getAsJsonObject();
            if (dataObj != null) {
                JsonObject data = dataObj.get("data").getAsJsonObject();
                if (data != null) {
                    String authCenterUrl = data.get("url").getAsString();
                    // A missing specity counts as false.
                    boolean specity = data.has("specity") ? data.get("specity").getAsBoolean() : false;
                    JsonArray jsonArray1 = data.get("list").getAsJsonArray();

                    // specity true shows the parsed feed. With an empty url, the feed appears only
                    // when the open-click flag is "1"; otherwise an achievement card with
                    // authCertifyState 1 is added. A non-empty url always gives the card with
                    // state 0.
                    if (specity) {
                        processGrowUpData(jsonArray1);
                    } else if (TextUtils.isEmpty(authCenterUrl)) {
                        if ("1".equals(UserUtils.getUserGrowUpOpenClick(context))) {
                            processGrowUpData(jsonArray1);
                        } else {
                            processThreeStepData(context, authCenterUrl);
                        }
                    } else {
                        processThreeStepData(context, authCenterUrl);
                    }

                    growUpAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Items added before the exception stay in the list and are shown by this notify.
            e.printStackTrace();
            growUpAdapter.notifyDataSetChanged();
        }
    }

    private void processGrowUpData(JsonArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element must be an object with a string itemType; otherwise the exception
                // ends the loop and reaches processResponse's catch.
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                String itemType = jsonObject.get("itemType").getAsString();

                // Only the four listed item types are parsed with fastjson into their bean
                // classes; any other itemType is skipped.
                switch (itemType) {
                    case "top":
                        BusinessTopBean businessTopBean = JSON.parseObject(jsonObject.toString(), BusinessTopBean.class);
                        growUpBeanList.add(businessTopBean);
                        break;
                    case "sigle":
                        BusinessSigleBean businessSigleBean = JSON.parseObject(jsonObject.toString(), BusinessSigleBean.class);
                        growUpBeanList.add(businessSigleBean);
                        break;
                    case "merchantSchool":
                        MerchantSchoolBean merchantSchoolBean = JSON.parseObject(jsonObject.toString(), MerchantSchoolBean.class);
                        growUpBeanList.add(merchantSchoolBean);
                        break;
                    case "merchantStory":
                        MerchantStoryBean merchantStoryBean = JSON.parseObject(jsonObject.toString(), MerchantStoryBean.class);
                        growUpBeanList.add(merchantStoryBean);
                        break;
                }
            }
        }
    }

    private void processThreeStepData(Context context, String authCenterUrl) {
        AchieveFlowBean achieveFlowBean = new AchieveFlowBean();
        achieveFlowBean.itemType = "achieveFlow";
        // 1 when the url is empty and 0 otherwise, so a card built with url "" gets state 1.
        achieveFlowBean.authCertifyState = TextUtils.isEmpty(authCenterUrl) ? 1 : 0;
        achieveFlowBean.authCenterUrl = authCenterUrl;
        achieveFlowBean.openClicked = false;
        // postClicked is true only when the user's post-click flag equals "1"; openClicked always
        // starts false.
        achieveFlowBean.postClicked = "1".equals(UserUtils.getUserGrowUpPostClick(context));
        growUpBeanList.add(achieveFlowBean);
    }
}
