/*
 * Shows one welfare prize: it loads the prize by the id passed in the intent, fills the header,
 * carousel, price, stock and tabbed sections, and handles the exchange button. onCreate binds the
 * views, then initView builds the carousel adapter and dialogs, then getDataFromServer fetches the
 * detail and hands it to bindDataToView, which calls bindDataToAnchorView for the tabs. A press on
 * the exchange button, or any WelfareEnsureDialogEvent on the default EventBus, reaches
 * ensureDialog, which sends the exchange request for the loaded welFareDetail. When the screen
 * closes, onDestroy logs what was viewed and whether the button was pressed.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commonhttp.callback.DialogCallback;
import com.db.helper.AppLogDetailDaoOperate;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.okhttputils.request.GetRequest;
import com.utils.DpPxUtil;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.UserUtils;
import com.utils.eventbus.WelfareEnsureDialogEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.anchor.Anchor;
import com.view.anchor.ObservableScrollView;
import com.view.anchor.ScrollViewListener;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.CommonDialog;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.Util;
import com.view.rollerview.adapter.LoopPagerAdapter;
import com.view.rollerview.hintview.ColorPointHintView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.welfare.PicDetail;
import com.dortefen.smarthousekeeping.bean.welfare.WelFareDetail;
import com.dortefen.smarthousekeeping.bean.welfare.WelFareDetailResponse;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareExchangeData;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareExchangeResponse;
import com.dortefen.smarthousekeeping.utils.WelfareExchangeDialogUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WelfareDetailActivity extends BaseActivity {
    /**
     * Intent extra key that newIntent writes and getDataFromServer reads back as the prize id.
     */
    public static final String PRIZE_ID = "prizeId";

    @BindView(R.id.ll_welfare_detail_desc_pic)
    LinearLayout llWelfareDetailDescPic;
    @BindView(R.id.ll_welfare_detail_desc)
    LinearLayout llWelfareDetailDesc;
    @BindView(R.id.rl_welfare_detail_exchange_detail)
    RelativeLayout rlWelfareExchangeDetail;
    @BindView(R.id.rl_welfare_detail_pic)
    RelativeLayout rlWelfareDetailPic;
    @BindView(R.id.iv_welfare_detail_cancel)
    ImageView ivWelfareDetailCancel;
    @BindView(R.id.tv_welfare_detail_center)
    TextView tvWelfareDetailCenter;
    @BindView(R.id.iv_welfare_detail_share)
    ImageView ivWelfareDetailShare;
    @BindView(R.id.rl_tb_welfare_detail)
    RelativeLayout rlTbWelfareDetail;
    @BindView(R.id.divider_welfare_detail)
    View dividerWelfareDetail;
    @BindView(R.id.tv_welfare_detail_state)
    TextView tvWelfareDetailState;
    @BindView(R.id.tv_welfare_detail_price)
    TextView tvWelfareDetailPrice;
    @BindView(R.id.tv_welfare_detail_exchange)
    TextView tvWelfareDetailExchange;
    @BindView(R.id.tl_welfare_detail_outside_tab)
    TabLayout tlWelfareDetailOutsideTab;
    @BindView(R.id.tl_welfare_detail_inside_tab)
    TabLayout tlWelfareDetailInsideTab;
    @BindView(R.id.v_welfare_detail_outside_tab_line)
    View vWelfareDetailOutsideTabLine;
    @BindView(R.id.rl_welfare_detail_bottom_tab)
    RelativeLayout rlWelfareDetailBottomTab;
    @BindView(R.id.rpv_welfare_detail)
    RollPagerView rpvWelfareDetail;
    @BindView(R.id.sl_welfare_detail)
    ObservableScrollView slWelfareDetail;
    @BindView(R.id.tv_welfare_detail_exchange_desc)
    TextView tvWelfareDetailExchangeDesc;
    @BindView(R.id.tv_welfare_detail_desc)
    TextView tvWelfareDetailDesc;
    @BindView(R.id.tv_welfare_detail_cate_city_time)
    TextView tvWelfareDetailCateCityTime;
    @BindView(R.id.tv_welfare_detail_title)
    TextView tvWelfareDetailTitle;
    /**
     * Each dialog is created once in initView and reused: commonDialog for server messages and
     * failed exchanges, mKnownDialog for a granted non-physical prize, mEnsureDialog for the
     * confirm step before a non-physical exchange.
     */
    private CommonDialog commonDialog;
    private CommonDialog mKnownDialog;
    private CommonDialog mEnsureDialog;
    /**
     * Stays null until the detail request returns usable data. bindDataToView, ensureDialog and
     * onDestroy all read it.
     */
    private WelFareDetail welFareDetail;
    /**
     * Carousel data shared with loopPagerAdapter. bindDataToView changes it in place and never
     * replaces the list, so the adapter always reads the current contents.
     */
    List<PicDetail> picList = new ArrayList<>();
    LoopPagerAdapter loopPagerAdapter;

    /**
     * Set to 1 when the enabled exchange button is pressed and never reset. onDestroy reports it
     * as the "isClick" log value.
     */
    private int isClick = 0;

    @Override
    public BaseModel createModel() {
        return null;
    }



    @Override
    protected void onDestroy() {
        // Unregisters first, so no WelfareEnsureDialogEvent can reach ensureDialog while the
        // activity is torn down.
        EventBus.getDefault().unregister(this);
        // The view log is sent only when the detail actually loaded. A missing id or a failed
        // request produces no record.
        if (welFareDetail != null){
            Map<String,Object> datamap = new HashMap<>();
            datamap.put("title",welFareDetail.getName());
            datamap.put("price",welFareDetail.getEqualValue());
            datamap.put("entryTime","");
            datamap.put("isClick",isClick);
            // isExchange is a static field read from WelfareExchangeDialogUtil, not state kept by
            // this activity.
            datamap.put("isExchange",WelfareExchangeDialogUtil.isExchange);
            datamap.put("userid", UserUtils.getUserId(this));
            // The per-screen values are nested under the "flsc" key before sending. For example, a
            // pressed button gives {"flsc": {..., "isClick": 1, ...}}.
            Map<String, Object> buriedData = new HashMap<>();
            buriedData.put("flsc",datamap);
            AppLogDetailDaoOperate.sendLogEnent(buriedData);
        }
        super.onDestroy();

    }

    /**
     * Builds the intent that opens this screen. strId becomes the PRIZE_ID extra. An empty or null
     * id still opens the screen, but getDataFromServer then shows a toast and sends no request.
     */
    public static Intent newIntent(Context packageContext, String strId) {
        Intent intent = new Intent(packageContext, WelfareDetailActivity.class);
        intent.putExtra(PRIZE_ID, strId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the @BindView
        // ids in the inflated layout. initView must run before getDataFromServer, because
        // bindDataToView uses the adapter and dialogs it creates.
        setContentView(R.layout.activity_welfare_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        getDataFromServer();
    }

    private void initView() {
        ivWelfareDetailCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The back tap is logged before finish(), so the event is recorded even though the
                // activity then closes.
                LogUmengAgent.ins().log(LogUmengEnum.FLSC_SPXQ_FH);
                finish();
            }
        });
        // Active page dot uses common_orange and inactive dots use dynamic_fg. The padding puts
        // the dots 17dp above the bottom edge.
        rpvWelfareDetail.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.common_orange), getResources().getColor(R.color.dynamic_fg)));
        rpvWelfareDetail.setHintPadding(Util.dip2px(this, 5), Util.dip2px(this, 2), Util.dip2px(this, 5), Util.dip2px(this, 17));
        // The adapter reads picList on every call, so it needs no copy of the data. getRealCount
        // gives the number of real pictures, and a null list counts as 0.
        loopPagerAdapter = new LoopPagerAdapter(rpvWelfareDetail) {
            @Override
            public View getView(ViewGroup container, int position) {
                // A new full-size, center-cropped ImageView is made for each page. Glide shows
                // info_detail_no_pic while loading and when the URL fails.
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(WelfareDetailActivity.this).load(picList.get(position).getUrl())
                        .placeholder(R.mipmap.info_detail_no_pic)
                        .error(R.mipmap.info_detail_no_pic).into(view);
                return view;
            }

            @Override
            public int getRealCount() {
                if (picList != null) {
                    return picList.size();
                } else {
                    return 0;
                }
            }
        };
        rpvWelfareDetail.setAdapter(loopPagerAdapter);
        commonDialog = new CommonDialog(this);
        mKnownDialog = new CommonDialog(this);
        mEnsureDialog = new CommonDialog(this);
    }

    /**
     * Runs on the main thread for every WelfareEnsureDialogEvent on the default bus.
     * bindDataToView posts one directly for prizes whose getRealPrize() is not 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ensureDialog(WelfareEnsureDialogEvent event) {
        LogUmengAgent.ins().log(LogUmengEnum.FLSC_SPXQ_LJDH);
        // A physical prize (realPrize 1) first calls isPermitExchange to ask whether the exchange
        // is allowed. Any other value calls exchange directly. All three ids from the loaded
        // detail go with either request.
        String url = welFareDetail.getRealPrize() == 1 ? "https://api.example/app/welfare/isPermitExchange" : "https://api.example/app/welfare/exchange";
        LogUmengAgent.ins().log(LogUmengEnum.FLSC.getEventid(), LogUmengAgent.ins().genKeyValueMap("FLSC_XQ", "FLDH_TJ"));
        GetRequest getRequest = OkHttpUtils.get(url).cacheMode(CacheMode.DEFAULT)
                .params("activityId", welFareDetail.getActivityId())
                .params("prizeId", welFareDetail.getPrizeId())
                .params("activityPrizeId", welFareDetail.getActivityPrizeId());
        getRequest.execute(new DialogCallback<WelfareExchangeResponse>(this) {
            @Override
            public void onResponse(boolean isFromCache, WelfareExchangeResponse welfareExchangeResponse, Request request, Response response) {
                // A null body, null data, or an activity that is already finishing all end in the
                // same network-error toast. This also keeps dialogs from being shown on a closing
                // screen.
                if (welfareExchangeResponse == null || welfareExchangeResponse.getData() == null || isFinishing()) {
                    ToastUtils.showShortToast("网络请求异常，请稍后再试！");
                    return;
                }
                WelfareExchangeData welfareExchangeData = welfareExchangeResponse.getData();
                // Status "0" means success. A physical prize then goes to WelfareAddressActivity,
                // carrying the detail for the address step. Other prizes show the server message
                // in mKnownDialog. Any other status hands the whole response data to showDialog.
                if ("0".equals(welfareExchangeData.getStatus())) {
                    if (welFareDetail.getRealPrize() == 1) {
                        Intent intent = WelfareAddressActivity.newIntent(WelfareDetailActivity.this, welFareDetail);
                        startActivity(intent);
                    } else {
                        WelfareExchangeDialogUtil.showDialogByKnown(WelfareDetailActivity.this, mKnownDialog, welfareExchangeData.getMsg(), welFareDetail.getRealPrize());
                    }
                } else {
                    WelfareExchangeDialogUtil.showDialog(WelfareDetailActivity.this, commonDialog, welfareExchangeData);
                }
            }
        });
    }

    private void getDataFromServer() {
        // The id comes only from the PRIZE_ID extra set by newIntent.
        String strId = getIntent().getStringExtra(PRIZE_ID);
        if (StringUtil.isEmpty(strId)) {
            ToastUtils.showShortToast("系统异常，请稍后再试");
            return;
        }
        GetRequest getRequest = OkHttpUtils.get("https://api.example/app/welfare/detail").params("prizeId", strId);
        // The body is read as a raw String, not a bean, because it is a wrapper object. Its
        // "result" field is read as text and deserialized on its own with Gson into
        // WelFareDetailResponse.
        getRequest.execute(new DialogCallback<String>(this) {

            @Override
            public void onResponse(boolean isFromCache, String strResp, Request request, Response response) {
                if (StringUtil.isNotEmpty(strResp)) {
                    String result = "";
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(strResp);
                        // Both fields are optional. A missing "msg" leaves it empty, and a missing
                        // "result" sends control to the message dialog below.
                        if (jsonObject.has("msg")) {
                            msg = jsonObject.optString("msg", "");
                        }
                        if (jsonObject.has("result")) {
                            result = jsonObject.optString("result", "");
                        }
                        if (StringUtil.isNotEmpty(result)) {
                            Gson gson = new Gson();
                            WelFareDetailResponse welfareResponse = gson.fromJson(result, WelFareDetailResponse.class);
                            // The view is bound only when the parsed response has data. Otherwise
                            // the screen stays empty with no message, and so does a JSONException,
                            // which is only printed.
                            if (welfareResponse != null && welfareResponse.getData() != null) {
                                welFareDetail = welfareResponse.getData();
                                bindDataToView();
                            }
                        } else {
                            WelfareExchangeDialogUtil.showDialog(WelfareDetailActivity.this, commonDialog, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast("网络请求异常，请稍后再试！");
                }
            }
        });
    }

    private void bindDataToView() {
        // picList is cleared in place so loopPagerAdapter keeps the same list. The carousel is
        // notified only when the new detail has at least one picture.
        picList.clear();
        if (welFareDetail.getPics() != null && welFareDetail.getPics().size() > 0) {
            picList.addAll(welFareDetail.getPics());
            loopPagerAdapter.notifyDataSetChanged();
        }
        // Logs the prize type once per bind: FLSC_SW when realPrize is 1, FLSC_YHQ for any other
        // value.
        if (welFareDetail.getRealPrize() == 1){
            LogUmengAgent.ins().log(LogUmengEnum.FLSC.getEventid(), LogUmengAgent.ins().genKeyValueMap("FLSC_JPLX","FLSC_SW"));
        }else {
            LogUmengAgent.ins().log(LogUmengEnum.FLSC.getEventid(), LogUmengAgent.ins().genKeyValueMap("FLSC_JPLX","FLSC_YHQ"));
        }
        tvWelfareDetailTitle.setText(welFareDetail.getName());
        // The span ranges come from the lengths of the pieces. Example: equalValue 100 and
        // realValue 50 give "100  通宝  价值50元". Characters 0-3 are 24dp bold orange, 3-9 are 12dp
        // orange, and 9-14 (the 5 characters of "价值50元") are 12dp gray.
        String equalValue = welFareDetail.getEqualValue() + "";
        int equalValueLength = equalValue.length();
        String realValue = "价值" + welFareDetail.getRealValue() + "元";
        int realValueLength = realValue.length();
        // The text must be built from the same pieces as equalValue and realValue in the same
        // order. Otherwise the span offsets computed from their lengths no longer match the text.
        SpannableString spannableString = new SpannableString(welFareDetail.getEqualValue() + "" + "  " + "通宝" + "  " + "价值" + welFareDetail.getRealValue() + "元");
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxUtil.dip2px(this, 24)), 0, equalValueLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, equalValueLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_orange)), 0, equalValueLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the unit part "  通宝  " is 6 characters long
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxUtil.dip2px(this, 12)), equalValueLength, equalValueLength + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_orange)), equalValueLength, equalValueLength + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // realValueLength is added after the 6-character unit, so this last span runs to the end
        // of the string.
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxUtil.dip2px(this, 12)), equalValueLength + 6, equalValueLength + realValueLength + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_gray)), equalValueLength + 6, equalValueLength + realValueLength + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWelfareDetailPrice.setText(spannableString);
        tvWelfareDetailCateCityTime.setText(welFareDetail.getCondition());
        // Any count above zero is shown in gray as "剩余N件". Zero or a negative count is shown in
        // orange as "库存不足".
        int restNum = welFareDetail.getRemainAmount();
        String state = "";
        if (restNum > 0) {
            state = "剩余" + welFareDetail.getRemainAmount() + "件";
            tvWelfareDetailState.setTextColor(getResources().getColor(R.color.common_text_gray));
        } else {
            tvWelfareDetailState.setTextColor(getResources().getColor(R.color.common_text_orange));
            state = "库存不足";
        }
        tvWelfareDetailState.setText(state);
        // Runs after the header is filled but before the section contents are set. It only decides
        // which sections and tabs exist, based on whether each one has content.
        bindDataToAnchorView();
        tvWelfareDetailDesc.setText(welFareDetail.getGoodDes());
        // Old description pictures are removed so that binding again does not add a second copy of
        // the list.
        llWelfareDetailDescPic.removeAllViews();
        List<PicDetail> picDetails = welFareDetail.getPicDetails();
        if (picDetails != null) {
            for (PicDetail picPicture : picDetails) {
                // Each picture fills the width and takes its height from the bitmap through
                // adjustViewBounds. A 10dp bottom padding separates it from the next one.
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                // The image is loaded as a Bitmap into a SimpleTarget and set in onResourceReady.
                // The view is added at once and stays empty until its bitmap arrives, with no
                // placeholder or error image.
                Glide.with(this).load(picPicture.getUrl())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });
                imageView.setPadding(0, 0, 0, DpPxUtil.dip2px(this, 10));
                llWelfareDetailDescPic.addView(imageView);
            }
        }
        tvWelfareDetailExchangeDesc.setText(welFareDetail.getExchangeDes());
        if (welFareDetail.getValidate() == 1) {//兑换按钮是否有效  1 有效  0 无效
            tvWelfareDetailExchange.setBackground(getResources().getDrawable(R.drawable.common_orange_selector));
            // Enabled button: the press is recorded in isClick and logged. A non-physical prize
            // (realPrize 0) first shows mEnsureDialog with the required 通宝 amount. Other prizes
            // post WelfareEnsureDialogEvent, which this activity receives in ensureDialog.
            tvWelfareDetailExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    isClick = 1;
                    LogUmengAgent.ins().log(LogUmengEnum.FLSC.getEventid(), LogUmengAgent.ins().genKeyValueMap("FLSC_XQ", "FLSC_DH"));
                if (welFareDetail.getRealPrize() == 0) {
                    String strKWText = "本次兑换需要使用" + welFareDetail.getEqualValue() + "通宝";
                    WelfareExchangeDialogUtil.showEnsureDialog(WelfareDetailActivity.this, mEnsureDialog, strKWText);
                } else {
                    EventBus.getDefault().post(new WelfareEnsureDialogEvent());
                }
                }
            });
        } else {
            // Disabled button: gray background, and the listener is cleared so a press does
            // nothing.
            tvWelfareDetailExchange.setBackground(getResources().getDrawable(R.drawable.common_gray_button));
            tvWelfareDetailExchange.setOnClickListener(null);
        }
    }

    private void bindDataToAnchorView() {
        // Both tab bars are emptied and their listeners cleared before rebuilding, so binding
        // again does not stack tabs or old listeners.
        tlWelfareDetailInsideTab.removeAllTabs();
        tlWelfareDetailOutsideTab.removeAllTabs();
        tlWelfareDetailInsideTab.setOnTabSelectedListener(null);
        tlWelfareDetailOutsideTab.setOnTabSelectedListener(null);
        // viewList and tabTitleList are filled in the same order: description, picture details,
        // exchange notes. So tab i always matches section i. A section with no content is hidden
        // and gets no tab, so there can be 0 to 3 tabs.
        List<View> viewList = new ArrayList<>();
        List<String> tabTitleList = new ArrayList<>();
        if (StringUtil.isNotEmpty(welFareDetail.getGoodDes())) {
            viewList.add(llWelfareDetailDesc);
            llWelfareDetailDesc.setVisibility(View.VISIBLE);
            tabTitleList.add("商品描述");
        } else {
            llWelfareDetailDesc.setVisibility(View.GONE);
        }
        if (welFareDetail.getPicDetails() != null && welFareDetail.getPicDetails().size() > 0) {
            viewList.add(rlWelfareDetailPic);
            rlWelfareDetailPic.setVisibility(View.VISIBLE);
            tabTitleList.add("图片详情");
        } else {
            rlWelfareDetailPic.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(welFareDetail.getExchangeDes())) {
            viewList.add(rlWelfareExchangeDetail);
            rlWelfareExchangeDetail.setVisibility(View.VISIBLE);
            tabTitleList.add("兑换说明");
        } else {
            rlWelfareExchangeDetail.setVisibility(View.GONE);
        }
        // Both the inside and outside tab bars get the same titles in the same order, so the two
        // tabs at any index stand for the same section.
        for (String title : tabTitleList) {
            tlWelfareDetailInsideTab.addTab(tlWelfareDetailInsideTab.newTab().setText(title));
            tlWelfareDetailOutsideTab.addTab(tlWelfareDetailOutsideTab.newTab().setText(title));
        }
        // The toolbar fades from transparent to opaque white over the first 216dp of scroll.
        int maxHeight = DpPxUtil.dip2px(this, 216);
        new Anchor(tlWelfareDetailInsideTab, tlWelfareDetailOutsideTab, slWelfareDetail, viewList,
                this, 64, 38, new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At the top (y <= 0) the toolbar is transparent, with no divider and no title.
                if (y <= 0) {
                    rlTbWelfareDetail.setBackgroundColor(Color.parseColor("#00000000"));
                    dividerWelfareDetail.setVisibility(View.GONE);
                    tvWelfareDetailCenter.setVisibility(View.GONE);
                    ivWelfareDetailCancel.setImageResource(R.mipmap.tab_fanhui_black_icon_new);
                } else if (y > 0 && y <= maxHeight) {
                    // Alpha grows linearly with scroll. For example, y at half of maxHeight gives
                    // scale 0.5 and alpha 127.5, cast to 127. The background, divider and title
                    // all share this alpha.
                    float scale = (float) y / maxHeight;
                    float alpha = (255 * scale);
                    rlTbWelfareDetail.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    dividerWelfareDetail.setVisibility(View.VISIBLE);
                    dividerWelfareDetail.setBackgroundColor(Color.argb((int) alpha, 219, 219, 219));
                    tvWelfareDetailCenter.setVisibility(View.VISIBLE);
                    tvWelfareDetailCenter.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    ivWelfareDetailCancel.setImageResource(R.mipmap.tab_fanhui_black_icon_new);
                } else {
                    // Past maxHeight everything is fully opaque. The title switches to
                    // common_text_black instead of using the alpha.
                    tvWelfareDetailCenter.setVisibility(View.VISIBLE);
                    tvWelfareDetailCenter.setTextColor(getResources().getColor(R.color.common_text_black));
                    rlTbWelfareDetail.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    dividerWelfareDetail.setVisibility(View.VISIBLE);
                    ivWelfareDetailCancel.setImageResource(R.mipmap.tab_fanhui_black_icon_new);
                }
            }
        }).setOnOutsideTabVisibilityChangeListener(new Anchor.OnOutsideTabVisibilityChangeListener() {
            @Override
            public void Onchange(int visibility) {
                // The line under the outside tab bar takes whatever visibility value Anchor
                // reports for that bar.
                vWelfareDetailOutsideTabLine.setVisibility(visibility);
            }
        });
    }


}
