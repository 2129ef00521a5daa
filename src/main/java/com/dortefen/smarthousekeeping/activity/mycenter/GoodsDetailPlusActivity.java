/*
 * Shows one goods listing fetched by id and lets its owner act on it according to the listing's
 * state. onCreate binds the views; initData then reads the goodsId extra, registers on EventBus
 * and calls getDataFromService, whose callback hands the data to bindDataToView. bindDataToView
 * fills the carousel, price, shops, latest dynamic and description, rebuilds the anchor tabs
 * through initScrollView and wires the two bottom buttons from GoodsStateEnum. The actions delete,
 * putAway, soldOut and modify all read the goodId field, which bindDataToView overwrites with the
 * server's id. A successful put-away or sold-out call and any GoodsPublishSuccessEvent reload
 * through getDataFromService, so bindDataToView has to cope with running again on views it has
 * already filled.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.google.android.material.tabs.TabLayout;
import com.okhttputils.OkHttpUtils;
import com.utils.DpPxUtil;
import com.utils.PageSwitchUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.eventbus.GoodsPublishSuccessEvent;
import com.utils.eventbus.GoodsUpdateSuccessEvent;
import com.utils.eventbus.PutAwaySuccessEvent;
import com.utils.eventbus.SoldOutSuccessEvent;
import com.view.anchor.Anchor;
import com.view.anchor.ObservableScrollView;
import com.view.anchor.ScrollViewListener;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.Util;
import com.view.rollerview.adapter.LoopPagerAdapter;
import com.view.rollerview.hintview.ColorPointHintView;
import com.view.sheet.NormalActionSheet;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.shop.ShopDynamicListActivity;
import com.dortefen.smarthousekeeping.bean.goods.GoodsDetailPlusBean;
import com.dortefen.smarthousekeeping.bean.goods.GoodsDetailPlusResponse;
import com.dortefen.smarthousekeeping.presenter.shop.ShopDynamicPrePubPresenter;
import com.dortefen.smarthousekeeping.utils.GoodsStateEnum;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ------------------------------------
 * 商品详情
 * ------------------------------------
 */
public class GoodsDetailPlusActivity extends BaseActivity {

    /**
     * View references looked up once in initView; every later method assumes initView has already
     * run, so none of them can be null by then.
     */
    private RelativeLayout rl_tb_goods_detail;
    private ImageView iv_goods_detail_cancel;
    private TextView tv_goods_publish_title;
    private ImageView iv_goods_detail_share;
    private View divider_goods_detail;
    private TabLayout tl_goods_detail_outside_tab;
    private View v_goods_detail_outside_tab_line;
    private ObservableScrollView sl_goods_detail;
    private RollPagerView rpv_goods_detail;
    private TextView tv_goods_detail_pv;
    private TextView tv_goods_detail_title;
    private TextView tv_goods_detail_price;
    private TextView tv_goods_detail_cate_city_time;
    private TextView tv_goods_detail_shop_name;
    private TextView tv_goods_detail_company_auth;
    private TextView tv_goods_detail_person_auth;
    private LinearLayout ll_goods_detail_shop_other;
    private TextView tv_goods_detail_first_shop_name;
    private TextView tv_goods_detail_first_shop_address;
    private TextView tv_goods_detail_shop_count;
    private LinearLayout ll_goods_detail_shops;
    private ImageView iv_goods_detail_dynamic_icon;
    private TextView tv_goods_detail_post_content;
    private TextView tv_goods_detail_dynamic_content;
    private TextView tv_goods_detail_post_icon;
    private RelativeLayout rl_goods_detail_dynamic_pic;
    private ImageView iv_goods_detail_dynamic_pic;
    private RelativeLayout rl_goods_detail_dynamic;
    private TabLayout tl_goods_detail_inside_tab;
    private TextView tv_goods_detail_order_time;
    private TextView tv_goods_detail_desc;
    private LinearLayout ll_goods_detail_desc;
    private RelativeLayout rl_goods_detail_pic;
    private LinearLayout ll_goods_detail_desc_pic;
    private TextView tv_goods_detail_audit_tip;
    private TextView tv_goods_detail_state;
    private TextView tv_goods_detail_second_button;
    private TextView tv_goods_detail_first_button;

    /**
     * Scroll targets for the anchor tabs, kept in the same order as pointText so that tab index i
     * scrolls to view i; initScrollView clears and refills it on every bind.
     */
    private final ArrayList<View> mAimingPointList = new ArrayList<>();
    /**
     * Tab labels matching mAimingPointList one to one: one entry when there are no description
     * pictures, two when there are.
     */
    private String[] pointText;
    /**
     * Id used by the delete, put-away, sold-out and modify actions; it starts as the intent extra
     * and is replaced by the id in each loaded response.
     */
    private String goodId;

    /**
     * Views must be bound before initData starts the request, because the response callback writes
     * straight into those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_plus);
        initView();
        initData();
    }

    private void initView() {
        rl_tb_goods_detail = (RelativeLayout) findViewById(R.id.rl_tb_goods_detail);
        iv_goods_detail_cancel = (ImageView) findViewById(R.id.iv_goods_detail_cancel);
        tv_goods_publish_title = (TextView) findViewById(R.id.tv_goods_publish_title);
        iv_goods_detail_share = (ImageView) findViewById(R.id.iv_goods_detail_share);
        divider_goods_detail = findViewById(R.id.divider_goods_detail);
        tl_goods_detail_outside_tab = (TabLayout) findViewById(R.id.tl_goods_detail_outside_tab);
        v_goods_detail_outside_tab_line = findViewById(R.id.v_goods_detail_outside_tab_line);
        sl_goods_detail = (ObservableScrollView) findViewById(R.id.sl_goods_detail);
        rpv_goods_detail = (RollPagerView) findViewById(R.id.rpv_goods_detail);
        tv_goods_detail_pv = (TextView) findViewById(R.id.tv_goods_detail_pv);
        tv_goods_detail_title = (TextView) findViewById(R.id.tv_goods_detail_title);
        tv_goods_detail_price = (TextView) findViewById(R.id.tv_goods_detail_price);
        tv_goods_detail_cate_city_time = (TextView) findViewById(R.id.tv_goods_detail_cate_city_time);
        tv_goods_detail_shop_name = (TextView) findViewById(R.id.tv_goods_detail_shop_name);
        tv_goods_detail_shop_count = (TextView) findViewById(R.id.tv_goods_detail_shop_count);
        tv_goods_detail_company_auth = (TextView) findViewById(R.id.tv_goods_detail_company_auth);
        tv_goods_detail_person_auth = (TextView) findViewById(R.id.tv_goods_detail_person_auth);
        ll_goods_detail_shop_other = (LinearLayout) findViewById(R.id.ll_goods_detail_shop_other);
        tv_goods_detail_first_shop_name = (TextView) findViewById(R.id.tv_goods_detail_first_shop_name);
        tv_goods_detail_first_shop_address = (TextView) findViewById(R.id.tv_goods_detail_first_shop_address);
        ll_goods_detail_shops = (LinearLayout) findViewById(R.id.ll_goods_detail_shops);
        rl_goods_detail_dynamic = (RelativeLayout) findViewById(R.id.rl_goods_detail_dynamic);
        iv_goods_detail_dynamic_icon = (ImageView) findViewById(R.id.iv_goods_detail_dynamic_icon);
        tv_goods_detail_post_content = (TextView) findViewById(R.id.tv_goods_detail_post_content);
        tv_goods_detail_dynamic_content = (TextView) findViewById(R.id.tv_goods_detail_dynamic_content);
        tv_goods_detail_post_icon = (TextView) findViewById(R.id.tv_goods_detail_post_icon);
        rl_goods_detail_dynamic_pic = (RelativeLayout) findViewById(R.id.rl_goods_detail_dynamic_pic);
        iv_goods_detail_dynamic_pic = (ImageView) findViewById(R.id.iv_goods_detail_dynamic_pic);
        tl_goods_detail_inside_tab = (TabLayout) findViewById(R.id.tl_goods_detail_inside_tab);
        tv_goods_detail_order_time = (TextView) findViewById(R.id.tv_goods_detail_order_time);
        tv_goods_detail_desc = (TextView) findViewById(R.id.tv_goods_detail_desc);
        ll_goods_detail_desc = (LinearLayout) findViewById(R.id.ll_goods_detail_desc);
        rl_goods_detail_pic = (RelativeLayout) findViewById(R.id.rl_goods_detail_pic);
        ll_goods_detail_desc_pic = (LinearLayout) findViewById(R.id.ll_goods_detail_desc_pic);
        tv_goods_detail_audit_tip = (TextView) findViewById(R.id.tv_goods_detail_audit_tip);
        tv_goods_detail_state = (TextView) findViewById(R.id.tv_goods_detail_state);
        tv_goods_detail_second_button = (TextView) findViewById(R.id.tv_goods_detail_second_button);
        tv_goods_detail_first_button = (TextView) findViewById(R.id.tv_goods_detail_first_button);

        // The back icon closes the screen after passing the click to WmdaAgent, as every click
        // handler in this class does first.
        iv_goods_detail_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                GoodsDetailPlusActivity.this.finish();
            }
        });

        iv_goods_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
    }

    /**
     * 初始化锚点列表
     *
     */
    private void initScrollView(final GoodsDetailPlusBean data) {

        // A null list and an empty list are treated the same: neither adds the picture anchor, and
        // the picture section is hidden.
        final boolean hasDescPic = data.getDescPics() == null || data.getDescPics().size() == 0 ? false : true;

        //校验锚点数据和使用数据绑定
        mAimingPointList.clear();
        // The description block is always the first anchor, so the first tab always points at it.
        mAimingPointList.add(ll_goods_detail_desc);
        if (hasDescPic) {
            mAimingPointList.add(rl_goods_detail_pic);
            rl_goods_detail_pic.setVisibility(View.VISIBLE);
            pointText = new String[]{"商品描述", "图片详情"};
        } else {
            rl_goods_detail_pic.setVisibility(View.GONE);
            pointText = new String[]{"商品描述"};
        }

        //清理tab
        tl_goods_detail_inside_tab.removeAllTabs();
        tl_goods_detail_outside_tab.removeAllTabs();
        // Listeners are cleared before tabs are added, because TabLayout selects the first tab
        // added to an empty bar; with no listener attached, that selection notifies no handler
        // left over from an earlier bind.
        tl_goods_detail_inside_tab.setOnTabSelectedListener(null);
        tl_goods_detail_outside_tab.setOnTabSelectedListener(null);
        // Inside and outside bars get identical tabs in identical order, so one index means the
        // same section on both.
        for (int i = 0; i < pointText.length; i++) {
            addAimingPoint(tl_goods_detail_inside_tab, pointText[i]);
            addAimingPoint(tl_goods_detail_outside_tab, pointText[i]);
        }

        // Scroll distance, in pixels, over which the title bar fades in; dip2px converts 216 dp
        // for the current screen.
        final int scrollSize = DpPxUtil.dip2px(this, 216);

        // Anchor receives both tab bars, the scroll view and the ordered target list, and forwards
        // scroll changes to the listener below, which drives the title bar.
        Anchor mAnchor = new Anchor(
                tl_goods_detail_inside_tab,
                tl_goods_detail_outside_tab,
                sl_goods_detail,
                mAimingPointList,
                this,
                64,
                38,
                new ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView,
                                                int x, int y, int oldx, int oldy) {
                        // At the top or overscrolled (y <= 0), the bar is fully transparent:
                        // divider and title are hidden and the icons use their white variants,
                        // since they sit over the carousel.
                        if (y <= 0) {
                            rl_tb_goods_detail.setBackgroundColor(Color.parseColor("#00000000"));
                            divider_goods_detail.setVisibility(View.GONE);
                            tv_goods_publish_title.setVisibility(View.GONE);
                            iv_goods_detail_share.setImageResource(R.mipmap.sjdt_lb_fenxiang_icon);
                            iv_goods_detail_cancel.setImageResource(R.mipmap.tab_fanhui_white_icon_new);
                        } else if (y > 0 && y <= scrollSize) {
                            // 标题栏透明度随滑动距离渐变
                            float scale = (float) y / scrollSize;
                            float alpha = (255 * scale);
                            rl_tb_goods_detail.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            divider_goods_detail.setVisibility(View.VISIBLE);
                            divider_goods_detail.setBackgroundColor(Color.argb((int) alpha, 219, 219, 219));
                            tv_goods_publish_title.setVisibility(View.VISIBLE);
                            tv_goods_publish_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            iv_goods_detail_share.setImageResource(R.mipmap.sjdt_lb_fenxiang_icon);
                            iv_goods_detail_cancel.setImageResource(R.mipmap.tab_fanhui_white_icon_new);
                        } else {
                            // Past scrollSize the bar is solid white and the share and back icons
                            // switch to their black variants; the share image is set twice here
                            // and the second call wins.
                            tv_goods_publish_title.setVisibility(View.VISIBLE);
                            tv_goods_publish_title.setTextColor(getResources().getColor(R.color.common_text_black));
                            iv_goods_detail_share.setImageResource(R.mipmap.sjdt_lb_fenxiang_icon);
                            rl_tb_goods_detail.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            divider_goods_detail.setVisibility(View.VISIBLE);
                            iv_goods_detail_share.setImageResource(R.mipmap.sjdt_lb_fenxiang_icon_black);
                            iv_goods_detail_cancel.setImageResource(R.mipmap.tab_fanhui_black_icon_new);
                        }
                    }
                });
        // The line under the outside tab bar copies whatever visibility Anchor reports for that
        // bar, so the two appear and disappear together.
        mAnchor.setOnOutsideTabVisibilityChangeListener(new Anchor.OnOutsideTabVisibilityChangeListener() {
            @Override
            public void Onchange(int visibility) {
                v_goods_detail_outside_tab_line.setVisibility(visibility);
            }
        });
    }

    /**
     * Adds one text tab; initScrollView calls it once per label for each bar.
     */
    public void addAimingPoint(TabLayout tabLayout, String pointName) {
        //创建Tab
        tabLayout.addTab(tabLayout.newTab().setText(pointName));

    }

    private void initData() {
        // May be null if the starter passed no "goodsId" extra; the value is sent as the request's
        // id parameter unchanged.
        goodId = getIntent().getStringExtra("goodsId");
        // Registered before the first request and unregistered in onDestroy, so refreshData can
        // fire for as long as the screen exists.
        EventBus.getDefault().register(this);
        getDataFromService();
    }

    private void getDataFromService() {
        // DialogCallback is tied to this activity; its onResponse binds the data only when both
        // the response and its data are present.
        OkHttpUtils.get("https://app.example/app/goods/detailV19")
                .params("id", goodId)
                .execute(new DialogCallback<GoodsDetailPlusResponse>(GoodsDetailPlusActivity.this) {

                    @Override
                    public void onResponse(boolean isFromCache, final GoodsDetailPlusResponse goodsDetailResponse, Request request, Response response) {
                        if (goodsDetailResponse != null && goodsDetailResponse.getData() != null) {
                            bindDataToView(goodsDetailResponse.getData());
                        } else {
                            // On an empty response, only a toast is shown and the views keep
                            // whatever a previous bind put in them.
                            ToastUtils.showShortToast("网络请求异常，请稍后再试！");
                        }
                    }
                });

    }

    private void bindDataToView(final GoodsDetailPlusBean data) {

        // From here on the actions act on the id the server returned, not the one from the intent.
        goodId = data.getId();

        final List<String> picList = data.getPics();

        // Indicator dots use the orange colour for the current page and a second colour for the
        // rest; the padding is converted from dp the same way.
        rpv_goods_detail.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.common_orange), getResources().getColor(R.color.dynamic_fg)));
        rpv_goods_detail.setHintPadding(Util.dip2px(this, 5), Util.dip2px(this, 2),
                Util.dip2px(this, 5), Util.dip2px(this, 17));
        // The adapter reads picList lazily, so the list captured here is the one shown until the
        // next bind replaces the adapter.
        this.rpv_goods_detail.setAdapter(new LoopPagerAdapter(rpv_goods_detail) {
            @Override
            public View getView(ViewGroup container, final int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Each page is a new ImageView with a placeholder that also serves as the error
                // image, so an empty or failing URL still shows a picture.
                Glide.with(GoodsDetailPlusActivity.this).load(picList.get(position)).placeholder(R.mipmap.info_detail_no_pic).error(R.mipmap.info_detail_no_pic).into(view);
                if (StringUtil.isNotEmpty(picList.get(position))) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                        }
                    });
                }
                return view;
            }

            @Override
            public int getRealCount() {
                // A null list counts as zero pages, so the pager shows nothing rather than calling
                // get on null.
                return picList != null ? picList.size() : 0;
            }
        });
        // With no pictures the dots are removed; with exactly one, swiping is turned off; two or
        // more keep the default scrolling pager.
        if (picList == null || picList.size() <= 0) {
            rpv_goods_detail.setHintView(null);
        } else if (picList.size() == 1) {
            rpv_goods_detail.setNoScroll(true);
        }

        // Edit time and view count on one line, e.g. the edit time followed by "/浏览" and then the
        // count.
        tv_goods_detail_pv.setText(data.getEditTime() + "/浏览" + data.getPv());

        tv_goods_detail_title.setText(data.getTitle());

        StringBuilder sb = new StringBuilder();

        // Builds one string of price, unit and original price, and records where each part ends so
        // the spans can style them separately; getPrice must not be null because its length is
        // taken.
        String price = data.getPrice();
        int priceLen = price.length();
        String unit = "  元 / " + data.getUnitName() + "  ";
        // Example: price "199" and unit name "次" give unit "  元 / 次  " (9 chars), so priceLen = 3
        // and unitEnd = 12; "原价299元" adds 6 chars, making orgPriceEnd = 18.
        int unitEnd = priceLen + unit.length();
        String orgPrice = "原价" + data.getOrigPrice() + "元";
        int orgPriceEnd = unitEnd + orgPrice.length();
        sb.append(price);
        sb.append(unit);
        sb.append(orgPrice);

        SpannableString spannableString = new SpannableString(sb);
        // Range [0, priceLen) gets the 24 dp orange price; [priceLen, unitEnd) gets 12 dp orange
        // unit text; [unitEnd, orgPriceEnd) gets 12 dp grey struck-through original price.
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxUtil.dip2px(GoodsDetailPlusActivity.this, 24)), 0, priceLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_orange)), 0, priceLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DpPxUtil.dip2px(GoodsDetailPlusActivity.this, 12)), priceLen, unitEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_orange)), priceLen, unitEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DpPxUtil.dip2px(GoodsDetailPlusActivity.this, 12)), unitEnd, orgPriceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StrikethroughSpan(), unitEnd, orgPriceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_gray)), unitEnd, orgPriceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_goods_detail_price.setText(spannableString);

        tv_goods_detail_cate_city_time.setText(data.getCityName() + " / " + data.getCateName());

        tv_goods_detail_shop_name.setText(data.getShopName());

        // The company badge appears only when there is text for it; the personal auth text is set
        // unconditionally.
        if (StringUtil.isNotEmpty(data.getCompanyAuth())) {
            tv_goods_detail_company_auth.setVisibility(View.VISIBLE);
            tv_goods_detail_company_auth.setText(data.getCompanyAuth());
        } else {
            tv_goods_detail_company_auth.setVisibility(View.GONE);
        }

        tv_goods_detail_person_auth.setText(data.getPersonAuth());

        // A null shop list counts as zero shops, and the count label shows the full total before
        // the first shop is taken out below.
        int shopCount = 0;

        List<GoodsDetailPlusBean.ShopBean> shops = data.getShops();
        if (shops != null) {
            shopCount = shops.size();
        }
        tv_goods_detail_shop_count.setText("" + shopCount + "家分店");

        // The first shop is shown inline; the whole shop block is hidden when there are no shops.
        if (shopCount > 0) {
            GoodsDetailPlusBean.ShopBean firstShop = shops.get(0);

            tv_goods_detail_first_shop_name.setText(firstShop.getName());
            tv_goods_detail_first_shop_address.setText(firstShop.getAddress());
            ll_goods_detail_shop_other.setVisibility(View.VISIBLE);
        } else {
            ll_goods_detail_shop_other.setVisibility(View.GONE);
        }

        // Only when there is more than one shop does the count label become an expand/collapse
        // toggle; example: 3 shops show "3家分店", the first inline and 2 in the collapsible list.
        if (shopCount > 1) {

            // Takes the first entry off the list returned by getShops, so the loop below adds only
            // the shops not already shown inline.
            shops.remove(0);

            tv_goods_detail_shop_count.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sx_zhankaisanjiao_icon), null);

            tv_goods_detail_shop_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Each tap flips the list's visibility and swaps the arrow drawable to match,
                    // down when collapsed and up when expanded.
                    if (ll_goods_detail_shops.getVisibility() == View.VISIBLE) {
                        ll_goods_detail_shops.setVisibility(View.GONE);
                        tv_goods_detail_shop_count.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sx_zhankaisanjiao_icon), null);
                    } else {
                        ll_goods_detail_shops.setVisibility(View.VISIBLE);
                        tv_goods_detail_shop_count.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sx_zhankaisanjiao_icon_up), null);
                    }
                }
            });

            // Cleared first, so a reload does not append the same shops a second time.
            ll_goods_detail_shops.removeAllViews();

            for (GoodsDetailPlusBean.ShopBean shop : shops) {
                // One vertical row per extra shop: a name line in dark grey above an address line
                // in lighter grey, both 12 sp, with 7 dp of padding above and below.
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setPadding(0, DpPxUtil.dip2px(this, 7), 0, DpPxUtil.dip2px(this, 7));
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                TextView nameTv = new TextView(GoodsDetailPlusActivity.this);
                nameTv.setText(shop.getName());
                nameTv.setTextColor(getResources().getColor(R.color.common_text_gray_dark));
                nameTv.setTextSize(12);

                TextView addressTv = new TextView(GoodsDetailPlusActivity.this);
                addressTv.setText(shop.getAddress());
                addressTv.setTextColor(getResources().getColor(R.color.common_text_gray));
                addressTv.setTextSize(12);

                linearLayout.addView(nameTv);
                linearLayout.addView(addressTv);
                ll_goods_detail_shops.addView(linearLayout);
            }
        }

        // Only the first dynamic entry is shown; a null or empty list takes the "post one" branch
        // below.
        GoodsDetailPlusBean.DynamicBean dynamicBean = null;
        if (data.getDynamic() != null && data.getDynamic().size() > 0) {
            dynamicBean = data.getDynamic().get(0);
        }

        if (dynamicBean != null) {
            tv_goods_detail_post_content.setVisibility(View.GONE);
            tv_goods_detail_post_icon.setVisibility(View.GONE);
            tv_goods_detail_dynamic_content.setVisibility(View.VISIBLE);
            rl_goods_detail_dynamic_pic.setVisibility(View.VISIBLE);
            tv_goods_detail_dynamic_content.setText(dynamicBean.getContent());

            // Thumbnail priority is the first picture, then a fixed video icon when there is a
            // video URL, otherwise the picture area is hidden.
            if (dynamicBean.getPics() != null && dynamicBean.getPics().size() > 0) {
                Glide.with(GoodsDetailPlusActivity.this).load(dynamicBean.getPics().get(0))
                        .placeholder(R.mipmap.info_list_no_pic).error(R.mipmap.info_list_no_pic).into(iv_goods_detail_dynamic_pic);
            } else if (StringUtil.isNotEmpty(dynamicBean.getVideoUrl())) {
                iv_goods_detail_dynamic_pic.setImageResource(R.mipmap.spxq_shipintishi_icon);
            } else {
                rl_goods_detail_dynamic_pic.setVisibility(View.GONE);
            }

            // With a dynamic present, tapping the block opens the dynamic list screen.
            rl_goods_detail_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    PageSwitchUtils.goToActivity(GoodsDetailPlusActivity.this, ShopDynamicListActivity.class);
                }
            });
        } else {
            tv_goods_detail_post_content.setVisibility(View.VISIBLE);
            tv_goods_detail_post_icon.setVisibility(View.VISIBLE);
            tv_goods_detail_dynamic_content.setVisibility(View.GONE);
            rl_goods_detail_dynamic_pic.setVisibility(View.GONE);

            // With no dynamic, tapping the block starts the pre-publish flow through
            // ShopDynamicPrePubPresenter with the "PublishDetail" tag.
            rl_goods_detail_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    new ShopDynamicPrePubPresenter(GoodsDetailPlusActivity.this, "PublishDetail").callDynamicPrePub();
                }
            });
        }

        // Runs after the sections above are filled; it decides from getDescPics whether the
        // picture anchor and tab exist.
        initScrollView(data);

        tv_goods_detail_order_time.setText("服务时间：" + data.getUseTime() + " (" + data.getOrderDesc() + ")");

        tv_goods_detail_desc.setText(data.getGoodsDesc());

        // Cleared before refilling so repeated binds do not stack pictures; a null list leaves the
        // section empty.
        ll_goods_detail_desc_pic.removeAllViews();
        if (data.getDescPics() != null) {
            for (String descPic : data.getDescPics()) {
                final ImageView imageView = new ImageView(this);
                // Full width with height set by content; together with adjustViewBounds, each
                // picture's height follows the bitmap's aspect ratio once it loads.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                // Loaded as a raw bitmap into a SimpleTarget that only sets it on the view, so no
                // placeholder is shown while loading.
                Glide.with(GoodsDetailPlusActivity.this).load(descPic).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);

                    }
                });
                // 10 dp of bottom padding separates consecutive description pictures.
                imageView.setPadding(0, 0, 0, DpPxUtil.dip2px(this, 10));

                ll_goods_detail_desc_pic.addView(imageView);
            }
        }

        // An unknown state maps to null, which skips all state text and button wiring, leaving the
        // buttons as the layout defines them.
        final GoodsStateEnum goodsStateEnum = GoodsStateEnum.getEnumByState(data.getState());
        if (goodsStateEnum != null) {

            tv_goods_detail_state.setText(goodsStateEnum.getStr());
            tv_goods_detail_state.setTextColor(getResources().getColor(goodsStateEnum.getColorRes()));

            // Enum texts are the defaults; the first switch below overwrites the first button's
            // text for the five states it handles.
            tv_goods_detail_first_button.setText(goodsStateEnum.getFirstText());
            tv_goods_detail_second_button.setText(goodsStateEnum.getSecondText());

            if (StringUtil.isNotEmpty(data.getAuditMsg())) {
                tv_goods_detail_audit_tip.setText(data.getAuditMsg());
                tv_goods_detail_audit_tip.setVisibility(View.VISIBLE);
            } else {
                tv_goods_detail_audit_tip.setVisibility(View.GONE);
            }

            // First button: AUDITING, FAIL and FORCE delete directly; SHOWING and CLOSED open the
            // sheet offering modify or delete; any other state gets no listener here.
            switch (goodsStateEnum) {
                case AUDITING:
                case FAIL:
                case FORCE:
                    tv_goods_detail_first_button.setText("删除");
                    tv_goods_detail_first_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            delete(goodId);
                        }
                    });
                    break;
                case SHOWING:
                case CLOSED:
                    tv_goods_detail_first_button.setText("更多");
                    tv_goods_detail_first_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            showMoreSheet();
                        }
                    });
                    break;
            }

            // Second button: AUDITING and FAIL/FORCE open the editor, with FAIL/FORCE also given
            // the emphasised background and white text; SHOWING takes the goods down and CLOSED
            // puts it back up.
            switch (goodsStateEnum) {
                case AUDITING:
                    tv_goods_detail_second_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            modify();
                        }
                    });
                    break;
                case FAIL:
                case FORCE:
                    tv_goods_detail_second_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            modify();
                        }
                    });
                    tv_goods_detail_second_button.setBackground(getResources().getDrawable(R.drawable.goods_detail_button_important));
                    tv_goods_detail_second_button.setTextColor(getResources().getColor(R.color.white));
                    break;
                case SHOWING:
                    tv_goods_detail_second_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            soldOut(goodId);
                        }
                    });
                    break;
                case CLOSED:
                    tv_goods_detail_second_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            putAway(goodId);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private void showMoreSheet() {


        // The sheet reports the chosen label text, so these labels must stay identical to the
        // strings compared in onClick.
        String[] items = {"修改", "删除"};

        NormalActionSheet normal = new NormalActionSheet(this).builder();
        normal.setItems(Arrays.asList(items), Color.parseColor("#333333"));
        normal.setListener(new NormalActionSheet.OnNormalItemClickListener() {
            @Override
            public void onClick(String text) {
                if (text.equals("修改")) {
                    modify();
                } else if (text.equals("删除")) {
                    delete(goodId);
                }
            }
        });

        normal.show();

    }

    /**
     * 删除商品
     */
    private void delete(String goodsId) {
        OkHttpUtils.get("https://app.example/app/goods/del")
                .params("id", goodsId)
                .execute(new DialogCallback<TempResponse>(GoodsDetailPlusActivity.this) {

                    // Status "0" means success. Only then is the list event posted and the screen
                    // closed.
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse modelResponse, Request request, Response response) {
                        // A null response or any status other than "0" stops here; a toast appears
                        // only when the server sent a non-empty message.
                        if (modelResponse == null || !TextUtils.equals(modelResponse.getStatus(), "0")) {
                            if (modelResponse != null && !TextUtils.isEmpty(modelResponse.getMsg())) {
                                ToastUtils.showToast(modelResponse.getMsg());
                            }
                            return;
                        }
                        // On success the event is posted before finishing, so listeners can
                        // refresh before this screen goes away.
                        EventBus.getDefault().post(new GoodsUpdateSuccessEvent());
                        GoodsDetailPlusActivity.this.finish();
                    }
                });
    }

    /**
     * 上架商品
     */
    private void putAway(final String goodsId) {
        OkHttpUtils.get("https://app.example/app/goods/putaway")
                .params("id", goodsId)
                .execute(new DialogCallback<TempResponse>(GoodsDetailPlusActivity.this) {

                    @Override
                    public void onResponse(boolean isFromCache, TempResponse modelResponse, Request request, Response response) {
                        if (modelResponse != null) {
                            String status = modelResponse.getStatus();
                            String msg = modelResponse.getMsg();
                            // Both status and message must be non-empty, otherwise the response is
                            // dropped without a toast, even when status is "0".
                            if (TextUtils.isEmpty(status)
                                    || TextUtils.isEmpty(msg)) {
                                return;
                            }
                            // On success, the goods id is attached to the event for listeners, and
                            // the detail is reloaded so the state text and buttons reflect the new
                            // state; otherwise the server message is toasted.
                            if (TextUtils.equals(status, "0")) {
                                ToastUtils.showToast("上架成功");
                                PutAwaySuccessEvent event = new PutAwaySuccessEvent();
                                event.setData(goodsId);
                                EventBus.getDefault().post(event);

                                getDataFromService();
                            } else {
                                ToastUtils.showToast(msg);
                            }
                        }
                    }
                });
    }

    /**
     * 下架商品
     */
    private void soldOut(final String goodsId) {
        OkHttpUtils.get("https://app.example/app/goods/goaway")
                .params("id", goodsId)
                .execute(new DialogCallback<TempResponse>(GoodsDetailPlusActivity.this) {

                    @Override
                    public void onResponse(boolean isFromCache, TempResponse modelResponse, Request request, Response response) {
                        if (modelResponse != null) {
                            String status = modelResponse.getStatus();
                            String msg = modelResponse.getMsg();
                            // Same rule as putAway: an empty status or empty message ends handling
                            // silently.
                            if (TextUtils.isEmpty(status)
                                    || TextUtils.isEmpty(msg)) {
                                return;
                            }
                            // On success, SoldOutSuccessEvent carries the goods id and the screen
                            // reloads to rebind the buttons for the new state; any other status
                            // shows the server message.
                            if (TextUtils.equals(status, "0")) {
                                ToastUtils.showToast("下架成功");
                                SoldOutSuccessEvent event = new SoldOutSuccessEvent();
                                event.setData(goodsId);
                                EventBus.getDefault().post(event);

                                getDataFromService();
                            } else {
                                ToastUtils.showToast(msg);
                            }
                        }
                    }
                });
    }

    /**
     * 修改
     */
    private void modify() {
        // Opens the publish screen through GoodsPublishActivity.newIntent with mode 1 and the
        // current goodId.
        PageSwitchUtils.goToActivity(GoodsDetailPlusActivity.this, GoodsPublishActivity.newIntent(GoodsDetailPlusActivity.this, 1, goodId));
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(GoodsPublishSuccessEvent event) {
        // Delivered on the main thread, so getDataFromService and the rebind that follows run
        // there; any GoodsPublishSuccessEvent reloads this screen.
        getDataFromService();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches refreshData once the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
