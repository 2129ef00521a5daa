/*
 * Builds the "my" page as a RecyclerView of up to seven module cards taken from one
 * MyResponseBean: credit header, ranking, business center, orders, shop, welfare mall and help.
 * adapterData turns each present part of the response into a MyPageTypeBean tagged with a type
 * constant. getItemViewType reads that tag back, onCreateViewHolder picks the matching holder
 * class, and onBindViewHolder dispatches on the holder class to one bind method. Each bind method
 * casts the bean's data to the type that adapterData stored for that tag. Grid entries are
 * RouterCommonBean values opened through RouterUtil, mostly via the shared listener mOpenEntry.
 */
package com.dortefen.smarthousekeeping.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.GlideCircleTransform;
import com.utils.UserUtils;

import com.netbean.RouterCommonBean;
import com.oushangfeng.marqueelayout.MarqueeLayout;
import com.dortefen.smarthousekeeping.R;
import com.oushangfeng.marqueelayout.MarqueeLayoutAdapter;
import com.dortefen.smarthousekeeping.activity.QrcodeActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.SettingActivity;
import com.dortefen.smarthousekeeping.adapter.shangji.MyShangjiAdapter;
import com.dortefen.smarthousekeeping.bean.my.MyHelpBean;
import com.dortefen.smarthousekeeping.bean.my.MyModuleBean;
import com.dortefen.smarthousekeeping.bean.my.MyPageTypeBean;
import com.dortefen.smarthousekeeping.bean.my.MyResponseBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopCreditMapBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.HYGridView;

import java.util.ArrayList;
import java.util.List;

public class MyPageAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final Fragment mFragment;
    private final List<MyPageTypeBean> mData;
    /** A grid entry opens its page, or shows its alert when it is closed (state "0"). */
    private final AdapterView.OnItemClickListener mOpenEntry = (parent, view, i, id) ->
            RouterUtil.Companion.pageTrans(parent.getContext(), (RouterCommonBean) parent.getItemAtPosition(i));
    //信用分
    private static final int TYPE_CREDIT = 1;
    //排行榜
    private static final int TYPE_MY_RANKING = 2;
    //我的订单
    private static final int TYPE_MY_ORDER = 3;
    //福利商城
    private static final int TYPE_MY_WELFARE = 4;
    //我的店铺
    private static final int TYPE_MY_SHOP = 5;
    //我的帮助
    private static final int TYPE_HELP = 6;
    //我的商机中心
    private static final int TYPE_SHANGJI = 7;

    /**
     * Fills mData straight away from the response; with a null response the list starts empty and
     * adapterData can fill it later.
     */
    public MyPageAdapter(Fragment fragment, Context context, MyResponseBean myResponseBean) {
        this.mContext = context;
        this.mFragment = fragment;
        if (myResponseBean != null) {
            mData = new ArrayList<>();
            adapterData(myResponseBean);
        } else {
            mData = new ArrayList<>();
        }
    }

    /**
     * Each module is added only when its data is non-null, and for business center, orders and
     * shop only when the content list is non-null too, so the bind methods can read these without
     * null checks. The order of the adds, not the type number, sets the display order. A null
     * response returns early and keeps the old list. No change notification is sent here, so a
     * caller that refills a live adapter must notify it.
     */
    public void adapterData(MyResponseBean myResponseBean) {
        if (myResponseBean == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate modules.
        mData.clear();
        if (myResponseBean != null && myResponseBean.getCreditMap() != null) {
            MyPageTypeBean myPageTypeBean = new MyPageTypeBean<>();
            myPageTypeBean.setType(TYPE_CREDIT);
            myPageTypeBean.setName("商家分层模块");
            myPageTypeBean.setData(myResponseBean.getCreditMap());
            mData.add(myPageTypeBean);
        }

        if (myResponseBean != null && myResponseBean.getRanking() != null) {
            MyPageTypeBean myPageTypeBean = new MyPageTypeBean<>();
            myPageTypeBean.setType(TYPE_MY_RANKING);
            myPageTypeBean.setName("排行榜模块");
            myPageTypeBean.setData(myResponseBean.getRanking());
            mData.add(myPageTypeBean);
        }
        // Example: a response whose getMyBussiness() is present but has null content gets no
        // business center card at all.
        if (myResponseBean != null && myResponseBean.getMyBussiness() != null && myResponseBean.getMyBussiness().getContent() != null) {
            MyPageTypeBean myPageTypeBean = new MyPageTypeBean<MyModuleBean>();
            myPageTypeBean.setType(TYPE_SHANGJI);
            myPageTypeBean.setName("商机中心模块");
            myPageTypeBean.setData(myResponseBean.getMyBussiness());
            mData.add(myPageTypeBean);
        }
        if (myResponseBean != null && myResponseBean.getMyOrder() != null && myResponseBean.getMyOrder().getContent() != null) {
            MyPageTypeBean myPageTypeBean = new MyPageTypeBean<MyModuleBean>();
            myPageTypeBean.setType(TYPE_MY_ORDER);
            myPageTypeBean.setName("我的订单模块");
            myPageTypeBean.setData(myResponseBean.getMyOrder());
            mData.add(myPageTypeBean);
        }
        if (myResponseBean != null && myResponseBean.getMyShop() != null && myResponseBean.getMyShop().getContent() != null) {
            MyPageTypeBean myPageTypeBean = new MyPageTypeBean<MyModuleBean>();
            myPageTypeBean.setType(TYPE_MY_SHOP);
            myPageTypeBean.setName("我的店铺模块");
            myPageTypeBean.setData(myResponseBean.getMyShop());
            mData.add(myPageTypeBean);
        }
        if (myResponseBean != null && myResponseBean.getWelfare() != null) {
            MyPageTypeBean myPageTypeBean = new MyPageTypeBean<>();
            myPageTypeBean.setType(TYPE_MY_WELFARE);
            myPageTypeBean.setName("福利商城模块");
            myPageTypeBean.setData(myResponseBean.getWelfare());
            mData.add(myPageTypeBean);
        }
        if (myResponseBean != null && myResponseBean.getMyHelp() != null) {
            MyPageTypeBean myPageTypeBean = new MyPageTypeBean<MyHelpBean>();
            myPageTypeBean.setType(TYPE_HELP);
            myPageTypeBean.setName("我的帮助模块");
            myPageTypeBean.setData(myResponseBean.getMyHelp());
            mData.add(myPageTypeBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // RecyclerView passes the view type here, not a position; it is the tag returned by
        // getItemViewType.
        return getViewHolderByViewType(viewGroup, position);
    }

    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int position) {

        View creditView = LayoutInflater.from(mContext).inflate(R.layout.item_my_page_credit, parent, false);
        View rankingView = LayoutInflater.from(mContext).inflate(R.layout.item_my_page_ranking, parent, false);
        View orderView = LayoutInflater.from(mContext).inflate(R.layout.item_my_page_order, parent, false);
        View woflareView = LayoutInflater.from(mContext).inflate(R.layout.item_my_page_welfare, parent, false);
        View shopView = LayoutInflater.from(mContext).inflate(R.layout.item_my_page_shop, parent, false);
        View helpView = LayoutInflater.from(mContext).inflate(R.layout.item_my_page_help, parent, false);
        View shangjiView = LayoutInflater.from(mContext).inflate(R.layout.item_my_page_shangji, parent, false);

        RecyclerView.ViewHolder viewHolder = null;
        switch (position) {
            case TYPE_CREDIT:
                //信用分头部
                viewHolder = new CreditVH(creditView);
                break;
            case TYPE_MY_RANKING:
                //排行老板
                viewHolder = new RankingVH(rankingView);
                break;
            case TYPE_MY_ORDER:
                //我的订单模块
                viewHolder = new MyOrderVH(orderView);
                break;
            case TYPE_MY_WELFARE:
                //福利商城模块
                viewHolder = new WelfareVH(woflareView);
                break;
            case TYPE_MY_SHOP:
                //我的店铺模块
                viewHolder = new MyShopVH(shopView);
                break;
            case TYPE_SHANGJI:
                //商机中心模块
                viewHolder = new ShangJiVH(shangjiView);
                break;
            case TYPE_HELP:
                //我的帮助
                viewHolder = new HelpVH(helpView);
                break;
            // adapterData stores only the seven types above, so data built there never reaches
            // this branch.
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from the item's type tag,
     * so each bind method can cast both the holder and its mData entry.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        //商家分层模块
        if (viewHolder instanceof CreditVH) {
            bindCredit(viewHolder, position);
        } else if (viewHolder instanceof RankingVH) {
            bindRanking(viewHolder, position);
        } else if (viewHolder instanceof MyOrderVH) {
            bindMyOrder(viewHolder, position);
        } else if (viewHolder instanceof WelfareVH) {
            bindWelfare(viewHolder, position);
        } else if (viewHolder instanceof MyShopVH) {
            bindMySHop(viewHolder, position);
        } else if (viewHolder instanceof HelpVH) {
            bindHelp(viewHolder, position);
        } else if (viewHolder instanceof ShangJiVH) {
            bindShangji(viewHolder, position);
        }
    }

    /**
     * The help data is non-null because adapterData adds this module only then; tapping the row
     * opens its URL through RouterUtil.
     */
    private void bindHelp(RecyclerView.ViewHolder viewHolder, int position) {
        //帮助模块
        MyHelpBean data = ((MyPageTypeBean<MyHelpBean>) mData.get(position)).getData();
        HelpVH holder = (HelpVH) viewHolder;
        holder.tvBigTitle.setText(data.getBigTitle());
        holder.tvSmallTitle.setText(data.getSmallTitle());
        holder.llHelpRoot.setOnClickListener(v -> RouterUtil.Companion.pageTrans(mContext, data.getUrl()));
    }

    /**
     * The nested check also skips an empty content list, and in that case nothing is set on the
     * holder.
     */
    private void bindShangji(RecyclerView.ViewHolder viewHolder, int position) {
        MyModuleBean data = ((MyPageTypeBean<MyModuleBean>) mData.get(position)).getData();
        if(data!=null && data.getContent()!= null && data.getContent().size()>0){
            ArrayList<RouterCommonBean> contentList = data.getContent();

            List<RouterCommonBean> goneResetList = new ArrayList<>();
            // More than eight entries collapse to the first seven plus a "更多" tile, so the grid
            // stays at eight. Example: 12 entries show entries 0 to 6 and then "更多"; exactly 8
            // entries are shown as they are.
            if(contentList.size()>8){
                for (int i = 0; i < 7; i++) {
                    goneResetList.add(contentList.get(i));
                }
                // The tile is built here instead of being read from the response, and it is never
                // routed, because the click listener below catches it first.
                RouterCommonBean moreModule = new RouterCommonBean();
                moreModule.setNorIcon("https://cdn.example/icons/gengduo_nor.png");
                moreModule.setPressIcon("https://cdn.example/icons/gengduo_press.png.png");
                moreModule.setName("更多");
                moreModule.setMarkPointName("");
                moreModule.setState("1");
                moreModule.setAlert("");
                goneResetList.add(moreModule);
            }else{
                goneResetList.addAll(contentList);
            }
            // Each bind builds a fresh, collapsed adapter, so an expanded grid returns to eight
            // tiles the next time this card is bound.
            MyShangjiAdapter myShangjiAdapter = new MyShangjiAdapter(mFragment,goneResetList);
            ShangJiVH holder = (ShangJiVH) viewHolder;
            holder.tvTitle.setText(data.getTitle());
            holder.hgvShangJi.setAdapter(myShangjiAdapter);
            // Kept by reference so the listener can tell the added tile from real entries by
            // identity, even an entry that is also named "更多". With eight or fewer entries it
            // stays null.
            final RouterCommonBean more = contentList.size() > 8 ? goneResetList.get(7) : null;
            holder.hgvShangJi.setOnItemClickListener((parent, view, i, id) -> {
                // Swapping in an adapter over the full contentList expands the grid in place. The
                // listener stays set, and the full list does not contain the added tile, so later
                // taps go to mOpenEntry.
                if (parent.getItemAtPosition(i) == more) {
                    // "更多" shows every entry in place.
                    holder.hgvShangJi.setAdapter(new MyShangjiAdapter(mFragment, contentList));
                } else {
                    mOpenEntry.onItemClick(parent, view, i, id);
                }
            });
        }
    }

    private void bindMySHop(RecyclerView.ViewHolder viewHolder, int position) {
        MyModuleBean data = ((MyPageTypeBean<MyModuleBean>) mData.get(position)).getData();
        MyShopVH holder = (MyShopVH) viewHolder;
        holder.tvTitle.setText(data.getTitle());
        // Shows every shop entry with no limit; the content list is non-null because adapterData
        // adds the shop card only then.
        holder.hgvShop.setAdapter(new MyShangjiAdapter(mFragment, data.getContent()));
        holder.hgvShop.setOnItemClickListener(mOpenEntry);
    }

    private void bindWelfare(RecyclerView.ViewHolder viewHolder, int position) {
        MyResponseBean.WelfareBean data = ((MyPageTypeBean<MyResponseBean.WelfareBean>) mData.get(position)).getData();
        WelfareVH holder = (WelfareVH) viewHolder;
        holder.tvBigTitle.setText(data.getBigTitle());
        holder.tvSmallTitle.setText(data.getSmallTitle());
        holder.rlTitle.setOnClickListener(v -> RouterUtil.Companion.pageTrans(mContext, data.getUrl()));
        // A null goods list becomes an empty one, so the grid shows no goods and
        // WelGoodsGridAdapter is never handed null.
        holder.gvGoods.setAdapter(new WelGoodsGridAdapter(mFragment,
                data.getGoods() == null ? new ArrayList<>() : data.getGoods()));
    }

    /**
     * The order entries go in pages of ten (two rows of five), one grid per page of the pager.
     */
    private void bindMyOrder(RecyclerView.ViewHolder viewHolder, int position) {
        MyModuleBean data = ((MyPageTypeBean<MyModuleBean>) mData.get(position)).getData();
        MyOrderVH holder = (MyOrderVH) viewHolder;
        holder.tvTitle.setText(data.getTitle());
        final ArrayList<RouterCommonBean> content = data.getContent();
        // Ceiling of size divided by ten. Example: 23 entries give (23 + 9) / 10 = 3 pages, 10
        // give 1, and an empty list gives 0 pages. content is non-null because adapterData adds
        // the order card only then.
        final int pageCount = (content.size() + 9) / 10;
        // A new PagerAdapter is made on each bind and captures this bind's content and pageCount.
        holder.vpContent.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                GridView gridView = new GridView(mContext);
                gridView.setNumColumns(5);
                // Each page's grid gets the whole list and its page index, and OrderItemAdapter is
                // left to pick that page's entries.
                gridView.setAdapter(new OrderItemAdapter(mContext, content, page));
                // PagerAdapter requires instantiateItem to attach the page itself. The grid is
                // also the key object that isViewFromObject compares by identity and that
                // destroyItem removes.
                container.addView(gridView);
                return gridView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private void bindRanking(final RecyclerView.ViewHolder viewHolder, int position) {
        final MyResponseBean.RankingBean data = ((MyPageTypeBean<MyResponseBean.RankingBean>) mData.get(position)).getData();
        RankingVH holder = (RankingVH) viewHolder;
        // DiskCacheStrategy.ALL keeps both the downloaded image and the resized result on disk.
        Glide.with(mContext).load(data.getBgImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivBg);
        // Each marquee line is one string from data.getList(), set as the text of the item
        // layout's root view, which must therefore be a TextView.
        holder.marqueeLayout.setAdapter(new MarqueeLayoutAdapter<String>(data.getList()) {
            @Override
            protected int getItemLayoutId() {
                return R.layout.item_my_ranking_marquee;
            }

            @Override
            protected void initView(View view, int i, String text) {
                ((TextView) view).setText(text);
            }
        });
        // Scrolling is started again on every bind, each time with a new adapter.
        holder.marqueeLayout.start();
        holder.rlRoot.setOnClickListener(v -> RouterUtil.Companion.pageTrans(mContext, data.getUrl()));
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the tag that adapterData stored. The guard matters only for an empty list,
        // and RecyclerView never asks then, because getItemCount is 0.
        if (mData != null && mData.size() > 0) {
            return mData.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Views of the credit header layout, looked up once per holder.
     */
    class CreditVH extends RecyclerView.ViewHolder {
        private final RelativeLayout rlInfoRoot;
        private final ImageView ivIcon;
        private final TextView tvName;
        private final LinearLayout llRoot;
        private final ImageView ivSet;
        private final ImageView ivScan;
        private final LinearLayout llPailie;
        private final TextView tvHuiyuan;
        private final FrameLayout flQiaoDao;
        private final ImageView ivQiaoDao;
        private final ImageView ivRed;
        private final TextView tvNovip;

        public CreditVH(@NonNull View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.ll_root);
            rlInfoRoot = itemView.findViewById(R.id.rl_info_root);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSet = itemView.findViewById(R.id.iv_setting);
            ivScan = itemView.findViewById(R.id.iv_scan);
            llPailie = itemView.findViewById(R.id.ll_pailie);
            tvHuiyuan = itemView.findViewById(R.id.tv_huiyuan);
            flQiaoDao = itemView.findViewById(R.id.fl_qiaodao);
            ivQiaoDao = itemView.findViewById(R.id.iv_qiaodao);
            ivRed = itemView.findViewById(R.id.iv_red);
            tvNovip = itemView.findViewById(R.id.tv_novip);

        }
    }

    class RankingVH extends RecyclerView.ViewHolder {
        private final RelativeLayout rlRoot;
        private final ImageView ivBg;
        private final MarqueeLayout marqueeLayout;

        public RankingVH(@NonNull View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rl_ranking_root);
            ivBg = itemView.findViewById(R.id.iv_bg);
            marqueeLayout = itemView.findViewById(R.id.marquee_layout);

        }
    }

    class MyOrderVH extends RecyclerView.ViewHolder {
        private final ViewPager vpContent;
        private final TextView tvTitle;
        private final LinearLayout mRoot;

        public MyOrderVH(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.ll_root);
            vpContent = itemView.findViewById(R.id.vp_content);
            tvTitle = itemView.findViewById(R.id.tv_order_title);
        }
    }

    class WelfareVH extends RecyclerView.ViewHolder {

        private final LinearLayout llWelfareRoot;
        private final RelativeLayout rlTitle;
        private final TextView tvBigTitle;
        private final TextView tvSmallTitle;
        private final HYGridView gvGoods;

        public WelfareVH(@NonNull View itemView) {
            super(itemView);
            llWelfareRoot = itemView.findViewById(R.id.ll_welfare_root);
            rlTitle = itemView.findViewById(R.id.rl_title);
            tvBigTitle = itemView.findViewById(R.id.tv_big_title);
            tvSmallTitle = itemView.findViewById(R.id.tv_small_title);
            gvGoods = itemView.findViewById(R.id.hgv_goods);
        }
    }

    class MyShopVH extends RecyclerView.ViewHolder {

        private final LinearLayout llShopRoot;
        private final GridView hgvShop;
        private final TextView tvTitle;

        public MyShopVH(@NonNull View itemView) {
            super(itemView);
            llShopRoot = itemView.findViewById(R.id.ll_shop_root);
            hgvShop = itemView.findViewById(R.id.hgv_module);
            tvTitle = itemView.findViewById(R.id.tv_shop_title);

        }
    }

    class HelpVH extends RecyclerView.ViewHolder {
        private final LinearLayout llHelpRoot;
        private final TextView tvBigTitle;
        private final TextView tvSmallTitle;


        public HelpVH(@NonNull View itemView) {
            super(itemView);
            llHelpRoot = itemView.findViewById(R.id.ll_help_root);
            tvBigTitle = itemView.findViewById(R.id.tv_big_title);
            tvSmallTitle = itemView.findViewById(R.id.tv_small_title);
        }
    }

    /**
     * Uses the same view ids as MyShopVH, but finds them in its own layout, item_my_page_shangji.
     */
    class ShangJiVH extends RecyclerView.ViewHolder {

        private final LinearLayout llShopRoot;
        private final GridView hgvShangJi;
        private final TextView tvTitle;

        public ShangJiVH(@NonNull View itemView) {
            super(itemView);
            llShopRoot = itemView.findViewById(R.id.ll_shop_root);
            hgvShangJi = itemView.findViewById(R.id.hgv_module);
            tvTitle = itemView.findViewById(R.id.tv_shop_title);

        }
    }

    //商家分层
    private void bindCredit(final RecyclerView.ViewHolder viewHolder, int position) {
        // The credit data is non-null because adapterData adds this module only then.
        final ShopCreditMapBean data = ((MyPageTypeBean<ShopCreditMapBean>) mData.get(position)).getData();
        CreditVH holder = (CreditVH) viewHolder;
        // Loads the avatar URL from UserUtils and transforms it with GlideCircleTransform; the
        // default head image shows while loading and on failure.
        Glide.with(mContext).load(UserUtils.getUserPortrait(mContext))
                .placeholder(R.mipmap.icon_head_default)
                .error(R.mipmap.icon_head_default)
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivIcon);
        // The company name is used when it is present; when it is null or empty, the nickname from
        // UserUtils is passed with 6 to getUserName instead.
        holder.tvName.setText(TextUtils.isEmpty(data.getCompanyName())
                ? UserUtils.getUserName(UserUtils.getNickName(mContext), 6) : data.getCompanyName());
        // Members see their title; others get the open-membership entry instead.
        boolean isMember = "1".equals(data.getIsWltUser());
        holder.tvHuiyuan.setText(data.getWltTitle());
        // "1".equals is null-safe, so a missing flag counts as not a member and the
        // open-membership entry shows.
        holder.tvNovip.setVisibility(isMember ? View.GONE : View.VISIBLE);
        holder.tvNovip.setOnClickListener(v -> RouterUtil.Companion.pageTrans(mContext, data.getOpenVipUrl()));
        // Each tap on these views routes to the URL that the credit data holds for it.
        holder.llPailie.setOnClickListener(v -> RouterUtil.Companion.pageTrans(mContext, data.getFenCengUrl()));
        // Settings and QR scanning open local activities directly instead of going through
        // RouterUtil.
        holder.ivSet.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, SettingActivity.class)));
        holder.ivScan.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, QrcodeActivity.class)));
    }

}
