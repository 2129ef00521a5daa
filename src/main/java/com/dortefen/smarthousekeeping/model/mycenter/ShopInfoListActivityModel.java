/*
 * Drives the shop information list screen for its activity. initView binds the views, and
 * initTitleBar, initData and initListener then configure them, so initView must run first. getData
 * fetches pages from the shop list endpoint, sending the id of the last loaded shop as a cursor
 * when loading more. It puts the results in shopInfoList, the list passed to the adapter, and
 * switches between the data view and the empty view. The save and add-shop buttons both go through
 * checkInfo, which either opens the add-info screen or shows a notice dialog.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.PageSwitchUtils;
import com.utils.eventbus.CreditRefreshEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.CommonDialog;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.ShopAddInfoActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.ShopInfoListActivity;
import com.dortefen.smarthousekeeping.adapter.ShopInfoListAdapter;
import com.dortefen.smarthousekeeping.bean.ShopAuthorityResponse;
import com.dortefen.smarthousekeeping.bean.ShopInfoBean;
import com.dortefen.smarthousekeeping.bean.ShopInfoResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ShopInfoListActivityModel extends BaseModel {
    /**
     * Owning activity, used for view lookup, request callbacks, dialogs and navigation.
     */
    private final ShopInfoListActivity context;
    private TitleBar shop_info_list;
    private LinearLayout ll_data_view;
    private XRecyclerView xrv_shop_list;
    private TextView tv_shop_info_save;
    private LinearLayout ll_shop_info_save;
    private View ll_empty_view;
    private TextView tv_add_shop;
    private ShopInfoListAdapter adapter;
    /**
     * Rows shown by the adapter, in display order. Because the field is final and was given to the
     * adapter in initData, it is cleared and refilled in place and never reassigned.
     */
    private final List<ShopInfoBean> shopInfoList = new ArrayList<>();
    private RelativeLayout rl_alert_shop_info;
    private ImageView iv_alert_close_icon;
    private TextView tv_alert_message;
    /**
     * Last notice dialog created by showDialog. It is kept so that a repeated call can dismiss a
     * dialog that is still showing before it builds a new one.
     */
    private CommonDialog alertDialog;

    public ShopInfoListActivityModel(ShopInfoListActivity context) {
        this.context = context;
    }

    /**
     * Must be called before the other init methods and getData, since they all dereference the
     * fields assigned here.
     */
    public void initView() {
        shop_info_list = (TitleBar) context.findViewById(R.id.shop_info_list);
        ll_data_view = (LinearLayout) context.findViewById(R.id.ll_data_view);
        rl_alert_shop_info = (RelativeLayout) context.findViewById(R.id.rl_alert_shop_info);
        iv_alert_close_icon = (ImageView) context.findViewById(R.id.iv_alert_close_icon);
        tv_alert_message = (TextView) context.findViewById(R.id.tv_alert_message);
        xrv_shop_list = (XRecyclerView) context.findViewById(R.id.xrv_shop_list);
        ll_shop_info_save = (LinearLayout) context.findViewById(R.id.ll_shop_info_save);
        tv_shop_info_save = (TextView) context.findViewById(R.id.tv_shop_info_save);
        ll_empty_view = context.findViewById(R.id.ll_empty_view);
        tv_add_shop = (TextView) context.findViewById(R.id.tv_add_shop);
    }

    public void initTitleBar() {
        shop_info_list.setImmersive(true);
        shop_info_list.setBackgroundColor(Color.WHITE);
        shop_info_list.setLeftImageResource(R.mipmap.title_back);
        shop_info_list.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.DPGL_LB_HT);
                // The event is posted after onBackPressed, so leaving the screen still notifies
                // subscribers on the default EventBus with a CreditRefreshEvent whose data is
                // "shopInfo".
                context.onBackPressed();
                CreditRefreshEvent creditRefreshEvent = new CreditRefreshEvent();
                creditRefreshEvent.setData("shopInfo");
                EventBus.getDefault().post(creditRefreshEvent);
            }
        });
        shop_info_list.setTitle("我的店铺信息");
        shop_info_list.setTitleColor(Color.BLACK);
        shop_info_list.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_shop_list.setLayoutManager(linearLayoutManager);
        xrv_shop_list.setHasFixedSize(true);
        // With pull-to-refresh disabled, paging happens only through load-more, which requests the
        // next page with getData(true).
        xrv_shop_list.setPullRefreshEnabled(false);
        xrv_shop_list.setLoadingMoreProgressStyle(4);
        xrv_shop_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getData(true);
            }
        });
        // The adapter is built on shopInfoList, so every change to that list is followed by
        // notifyDataSetChanged in getData.
        adapter = new ShopInfoListAdapter(context, shopInfoList);
        xrv_shop_list.setAdapter(adapter);
    }

    /**
     * Saving and adding a shop both need the same server-side permission check. Only the add-shop
     * button also logs its click.
     */
    public void initListener() {
        tv_shop_info_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                checkInfo();
            }
        });

        tv_add_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                LogUmengAgent.ins().log(LogUmengEnum.DPGL_LB_XZFD);
                checkInfo();
            }
        });

        iv_alert_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // Hides the hint banner only locally. The next first-page load that carries a
                // non-empty hint shows it again.
                rl_alert_shop_info.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server whether shop info may be set. A data.pubInfo of exactly "1" opens
     * ShopAddInfoActivity, and any other value, null included, shows the notice dialog. A null
     * response or null data does nothing.
     */
    private void checkInfo() {
        OkHttpUtils.get("https://api.example/app/shops/checkinfo")
                .execute(new DialogCallback<ShopAuthorityResponse>(context) {
                    @Override
                    public void onResponse(boolean isFromCache, ShopAuthorityResponse shopAuthorityResponse, Request request, Response response) {
                        if (shopAuthorityResponse != null && shopAuthorityResponse.getData() != null) {
                            if (TextUtils.equals("1", shopAuthorityResponse.getData().getPubInfo())) {
                                PageSwitchUtils.goToActivity(context, ShopAddInfoActivity.class);
                            } else {
                                showDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Uses cursor paging. A first load (isLoadMore false) sends id "0". Load-more sends the id of
     * the last row, so if that row's id is "57" the request carries id=57. Load-more with an empty
     * list also falls back to "0".
     */
    public void getData(final boolean isLoadMore) {
        GetRequest shopListRequest;
        String id = "0";
        if (isLoadMore && shopInfoList != null && shopInfoList.size() > 0) {
            id = shopInfoList.get(shopInfoList.size() - 1).getId();
        }

        shopListRequest = (GetRequest) OkHttpUtils.get("https://api.example/app/shops/list")
                .params("id", id);
        shopListRequest.execute(new DialogCallback<ShopInfoResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, ShopInfoResponse shopInfoResponse, Request request, Response response) {
                if (shopInfoResponse != null && shopInfoResponse.getData() != null) {
                    if (shopInfoResponse.getData().getShopList().size() > 0) {
                        // Only a first load refreshes the hint banner and drops old rows. A
                        // load-more page is appended after the existing rows.
                        if (!isLoadMore) {
                            if (!TextUtils.isEmpty(shopInfoResponse.getData().getHint())) {
                                rl_alert_shop_info.setVisibility(View.VISIBLE);
                                tv_alert_message.setText(shopInfoResponse.getData().getHint());
                            } else {
                                rl_alert_shop_info.setVisibility(View.GONE);
                            }

                            shopInfoList.clear();
                        }

                        // Ends the loading footer before the new rows are added and the adapter is
                        // notified.
                        xrv_shop_list.loadMoreComplete();
                        shopInfoList.addAll(shopInfoResponse.getData().getShopList());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page marks the list as having no more data. On a first load the
                        // rows already in shopInfoList stay as they are.
                        xrv_shop_list.setNoMore(true);
                    }

                } else {
                    xrv_shop_list.loadMoreComplete();
                }

                // Visibility is worked out again after every successful response from the current
                // contents of the list. An empty result shows the empty view and hides both the
                // data view and the save bar.
                if (shopInfoList != null && shopInfoList.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                    ll_data_view.setVisibility(View.VISIBLE);
                    ll_shop_info_save.setVisibility(View.VISIBLE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                    ll_data_view.setVisibility(View.GONE);
                    ll_shop_info_save.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                xrv_shop_list.loadMoreComplete();
                ll_empty_view.setVisibility(View.VISIBLE);
                ll_data_view.setVisibility(View.GONE);
                ll_shop_info_save.setVisibility(View.GONE);
            }
        });
    }

    private void showDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new CommonDialog(context);
        // The dialog cannot be cancelled by back or by an outside touch, so its single button is
        // the only way to close it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setBtnCancelColor(R.color.common_text_orange);
        alertDialog.setTitle("操作提醒");
        alertDialog.setContent("您还未发过帖子，发帖后才可以设置店铺信息。");
        // The sure button is hidden, which makes the cancel button labelled with the given text
        // the one action that closes the dialog.
        alertDialog.setBtnSureVisible(View.GONE);
        alertDialog.setBtnCancelText("知道了");
        alertDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickCancel() {
                alertDialog.dismiss();
            }

            @Override
            public void onDialogClickSure() {
            }
        });
        alertDialog.show();
    }
}
