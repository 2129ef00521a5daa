/*
 * Shows the merchant's own shop posts in a vertical RecyclerView, with an empty placeholder when
 * there are none and a full-screen pager for enlarging a post's pictures. getData is the only
 * loader: it runs at start-up, when the adapter calls its done callback, and whenever a
 * DynamicPostEvent arrives on the main thread. Both publish entry points, the title action and the
 * empty-view button, go through check, which sends the device location to a pre-publish request
 * and opens DynamicPostActivity only when the server returns data. dynamicBeanList is owned here
 * and shared by reference with the list adapter, and picList feeds the picture pager the same way.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commonhttp.callback.DialogCallback;
import com.google.gson.Gson;
import com.soldavik.utils.LocationManager;
import com.okhttputils.OkHttpUtils;
import com.utils.PageSwitchUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.eventbus.CreditRefreshEvent;
import com.utils.eventbus.DynamicPostEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.ZoomImageView;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.adapter.StaticPagerAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.DynamicListAdapter;
import com.dortefen.smarthousekeeping.bean.DynamicBean;
import com.dortefen.smarthousekeeping.bean.DynamicListResponse;
import com.dortefen.smarthousekeeping.bean.DynamicPublishResponse;
import com.dortefen.smarthousekeeping.ui.diyview.EmptyView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺动态列表
 */
public class DynamicListActivity extends BaseActivity {
    TitleBar tb_dynamic_list;
    RelativeLayout rl_tip_dynamic_info;
    TextView tv_tip_dynamic_list;
    ImageView iv_tip_dynamic_close_icon;
    RecyclerView rv_dynamic_list;
    DynamicListAdapter adapter;
    /**
     * Backing list handed to DynamicListAdapter by reference, so getData changes it in place with
     * clear and addAll rather than replacing it, and then notifies the adapter.
     */
    private final List<DynamicBean> dynamicBeanList = new ArrayList<>();
    RollPagerView rpv_dynamic_list;
    DynamicBigPicAdapter dynamicBigPicAdapter;
    /**
     * Picture URLs shown by the enlarged-picture pager; refilled from the tapped post before each
     * display and read by position in DynamicBigPicAdapter.
     */
    List<String> picList = new ArrayList<>();
    EmptyView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        // initView must run before initData because the title, tip and loader code all use the
        // views found there; registering with EventBus last means getData can only be triggered by
        // an event once the list and empty view exist.
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the whole list on the main thread whenever a DynamicPostEvent is posted; the
     * subscription lasts from the end of onCreate until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicPostEvent event){
        getData();
    }


    private void initView() {
        tb_dynamic_list = findViewById(R.id.tb_dynamic_list);
        rl_tip_dynamic_info = findViewById(R.id.rl_tip_dynamic_info);
        tv_tip_dynamic_list = findViewById(R.id.tv_tip_dynamic_list);
        iv_tip_dynamic_close_icon = findViewById(R.id.iv_tip_dynamic_close_icon);
        rv_dynamic_list = findViewById(R.id.rv_dynamic_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic_list.setLayoutManager(linearLayoutManager);
        adapter = new DynamicListAdapter(this, dynamicBeanList);
        // After the adapter's own switch action the list is fetched again from the server rather
        // than patched locally.
        adapter.setSwitchListener(new DynamicListAdapter.SwitchListener() {
            @Override
            public void done() {
                getData();
            }
        });
        adapter.setOnPicClickListener(new DynamicListAdapter.OnPicClickListener() {
            @Override
            public void onPic(List<String> pics,int pos) {
                // Copies the tapped post's pictures into the shared list, refreshes the pager,
                // shows the overlay and jumps to the tapped index; for pics [a, b, c] and pos 1
                // the pager opens on b. rpv_dynamic_list is assigned further down in initView, but
                // this callback only runs on a tap, after initView has finished.
                picList.clear();
                picList.addAll(pics);
                dynamicBigPicAdapter.notifyDataSetChanged();
                rpv_dynamic_list.setVisibility(View.VISIBLE);
                rpv_dynamic_list.getViewPager().setCurrentItem(pos);
            }
        });
        rv_dynamic_list.setAdapter(adapter);
        //图片
        rpv_dynamic_list = findViewById(R.id.rpv_dynamic_list);
        // One adapter lives for the whole activity and reads picList when asked, so updating that
        // list and calling notifyDataSetChanged is enough to change the pictures shown.
        dynamicBigPicAdapter = new DynamicBigPicAdapter();
        rpv_dynamic_list.setAdapter(dynamicBigPicAdapter);
        //空界面
        emptyView = findViewById(R.id.ev_dynamic_list);
        emptyView.setButtonText("立即发布");
        emptyView.setImage(R.mipmap.dynamic_list_empty);
        // The empty view's button is a second publish entry point that goes through the same check
        // as the title action, with its own log event.
        emptyView.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_SJDT_FB);
                check();
            }
        });
    }

    private void initData() {
        // Title and tip setup only configure views; getData then starts the first network load.
        initTitleData();
        initTipData();
        getData();
    }

    private void initTitleData() {
        tb_dynamic_list.setImmersive(true);
        tb_dynamic_list.setBackgroundColor(Color.WHITE);
        tb_dynamic_list.setLeftImageResource(R.mipmap.title_back);
        tb_dynamic_list.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The title back arrow finishes and then posts a CreditRefreshEvent tagged
                // shopDynamic; the system back key goes straight to onBackPressed and posts
                // nothing.
                onBackPressed();
                CreditRefreshEvent creditRefreshEvent = new CreditRefreshEvent();
                creditRefreshEvent.setData("shopDynamic");
                EventBus.getDefault().post(creditRefreshEvent);
            }
        });
        tb_dynamic_list.setTitle("我的店铺动态");
        tb_dynamic_list.setTitleColor(Color.BLACK);
        tb_dynamic_list.setActionTextColor(getResources().getColor(R.color.common_text_gray_dark));
        tb_dynamic_list.addAction(new TitleBar.TextAction("发布") {
            @Override
            public void performAction(View view) {
                LogUmengAgent.ins().log(LogUmengEnum.LOG_SJDT_FB1);
                check();
            }
        });
        tb_dynamic_list.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    //校验当前用户发布权限
    private void check() {
        // LocationManager delivers longitude and latitude through onReceive, and the request is
        // sent only from inside that callback, so nothing happens until a location result,
        // possibly empty, comes back.
        new LocationManager(this, new LocationManager.LatLonListener() {
            @Override
            public void onReceive(String lon, String lat) {
                // Empty coordinates are replaced by the string 0 so both query parameters are
                // always sent.
                lon = StringUtil.isNotEmpty(lon)?lon:"0";
                lat = StringUtil.isNotEmpty(lat)?lat:"0";
                OkHttpUtils.get("https://merchant-api.example/app/shop/dynamic/beforepub")
                        .params("longitude",lon)
                        .params("latitude",lat)
                        .execute(new DialogCallback<String>(DynamicListActivity.this) {
                            @Override
                            public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                                if (StringUtil.isNotEmpty(response)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg", "");
                                        String result = jsonObject.optString("result", "");
                                        // The result field holds a nested JSON string; optString
                                        // gives the text null when it is JSON null, which counts
                                        // as refusal and shows the server msg if there is one. An
                                        // absent result gives an empty string, which Gson turns
                                        // into null, so the guard below skips navigation.
                                        if (!TextUtils.equals(result, "null")) {
                                            DynamicPublishResponse publishResponse = new Gson().fromJson(result, DynamicPublishResponse.class);
                                            if (publishResponse != null && publishResponse.getData() != null) {
                                                // Only isSupportVideo is forwarded, as a string
                                                // extra, to the posting page.
                                                String isSupportVideo = publishResponse.getData().getIsSupportVideo();
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("isSupportVideo", isSupportVideo);
                                                PageSwitchUtils.goToActivityWithString(DynamicListActivity.this, DynamicPostActivity.class, params);
                                            }
                                        } else if(StringUtil.isNotEmpty(msg)){
                                            ToastUtils.showShortToast(msg);
                                        }
                                    } catch (JSONException ex) {
                                        // Malformed JSON is only printed; the user sees no
                                        // message.
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        });
    }

    private void initTipData() {
        // The four tips are joined into one long line separated by spaces.
        tv_tip_dynamic_list.setText("1.您可以发布的内容为：优惠信息、服务动态、专业信息。  " +
                "     2.据说发布店铺动态，可以提升30%的生意效果哦。  " +
                "     3.违反发布规则者，将会冻结该功能哦。  " +
                "     4.您发布的动态，会在信息详情页展示哦。");
        tv_tip_dynamic_list.setSelected(true);
        iv_tip_dynamic_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Closing the tip only hides it for this activity instance; nothing is stored.
                rl_tip_dynamic_info.setVisibility(View.GONE);
            }
        });
    }

    private void getData(){
        OkHttpUtils.get("https://merchant-api.example/app/shop/dynamic/mine")
                .execute(new DialogCallback<DynamicListResponse>(this){
                    @Override
                    public void onResponse(boolean isFromCache, DynamicListResponse response, Request request, Response response2) {
                        // Clearing first makes a reload replace rather than append. If getData
                        // returns null or addAll throws, the exception is printed and the list
                        // stays empty, which leads into the empty-view branch below.
                        dynamicBeanList.clear();
                        try {
                            dynamicBeanList.addAll(response.getData());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // After each response exactly one of the empty view and the list is
                        // visible.
                        if (dynamicBeanList != null && dynamicBeanList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            rv_dynamic_list.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            rv_dynamic_list.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // On failure the previous items stay in dynamicBeanList, but the list is
                        // hidden and the empty view shown instead.
                        super.onError(isFromCache, call, response, e);
                        emptyView.setVisibility(View.VISIBLE);
                        rv_dynamic_list.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate, so no
        // event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public BaseModel createModel() {
        // No model is used; this activity drives its own views and requests.
        return null;
    }

    /**
     * Builds a fresh zoomable image page for each position of picList, sized to fill the pager.
     */
    private class DynamicBigPicAdapter extends StaticPagerAdapter {
        @Override
        public View getView(ViewGroup container, final int position) {
            final ZoomImageView view = new ZoomImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide shows the placeholder drawable while loading and on error, and the
            // SimpleTarget sets the loaded drawable on the page when it is ready.
            Glide.with(DynamicListActivity.this)
                    .load(picList.get(position))
                    .placeholder(R.mipmap.info_detail_no_pic)
                    .error(R.mipmap.info_detail_no_pic)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            view.setImageDrawable(resource);
                        }
                    });
            //图片点击事件
            if(StringUtil.isNotEmpty(picList.get(position))) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        rpv_dynamic_list.setVisibility(View.GONE);
                    }
                });
            }
            return view;
        }

        @Override
        public int getCount() {
            // Counts the shared list, so the page count follows picList after each
            // notifyDataSetChanged.
            if (picList != null) {
                return picList.size();
            }
            return 0;
        }
    }
}
