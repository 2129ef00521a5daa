/*
 * Form for adding or editing a shop. newIntent packs the shop and its row type into extras, and
 * initView reads them back. initView also sets the title, finds the fields and wires the save
 * button. initData must follow, since it fills the fields from the shop loaded there. save
 * validates the three fields and picks the add or update endpoint by whether a shop was passed. It
 * sends them in a GET and, on status "0", posts the matching event and closes.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.Urls;
import com.utils.eventbus.ShopSaveSuccessEvent;
import com.utils.eventbus.ShopUpdateSuccessEvent;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.ShopAddInfoActivity;
import com.dortefen.smarthousekeeping.bean.ShopInfoBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The shop form: name, phone and address. Without a shop it adds one (ShopSaveSuccessEvent), with
 * one it updates it (ShopUpdateSuccessEvent); the shop list reloads on either.
 */
public class ShopAddInfoActivityModel extends BaseModel {
    /**
     * These keys must match between newIntent and initView, which write and read the same extras.
     */
    private static final String EXTRA_SHOP = "shopInfo";
    private static final String EXTRA_SHOP_TYPE = "shop_type";

    private final ShopAddInfoActivity context;
    /**
     * Null means add mode. It is set once in initView and read again in initData and save.
     */
    private ShopInfoBean shop;
    /**
     * Sent only on update, as the type parameter.
     */
    private String shopType;
    private EditText etName, etPhone, etAddress;

    public ShopAddInfoActivityModel(ShopAddInfoActivity context) {
        this.context = context;
    }

    /** shopType is the list's row type ("1" the main shop). */
    public static Intent newIntent(Context context, ShopInfoBean shop, String shopType) {
        Intent intent = new Intent(context, ShopAddInfoActivity.class);
        intent.putExtra(EXTRA_SHOP, shop);
        intent.putExtra(EXTRA_SHOP_TYPE, shopType);
        return intent;
    }

    public void initView() {
        TitleBar titleBar = context.findViewById(R.id.tb_shop_add_info);
        shop = (ShopInfoBean) context.getIntent().getSerializableExtra(EXTRA_SHOP);
        shopType = context.getIntent().getStringExtra(EXTRA_SHOP_TYPE);
        titleBar.setTitle(shop == null ? "添加店铺" : "编辑店铺");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, context);
        etName = context.findViewById(R.id.et_shop_add_name);
        etPhone = context.findViewById(R.id.et_shop_add_phone);
        etAddress = context.findViewById(R.id.et_shop_add_address);
        context.findViewById(R.id.tv_shop_add_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                save();
            }
        });
    }

    public void initData() {
        if (shop != null) {
            etName.setText(shop.getName());
            etPhone.setText(shop.getPhone());
            etAddress.setText(shop.getAddress());
            // The category view is looked up here, and only when editing. In add mode its text is
            // left as the layout provides.
            TextView cate = context.findViewById(R.id.tv_shop_add_cate);
            cate.setText(shop.getCateName());
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one toast appears per tap.
        if (name.isEmpty()) {
            ToastUtils.showShortToast("请输入店铺名称");
            return;
        }
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号！");
            return;
        }
        if (address.isEmpty()) {
            ToastUtils.showShortToast("请输入店铺地址");
            return;
        }
        // Captured as final so the callback posts the event that matches the request actually
        // sent.
        final boolean add = shop == null;
        GetRequest request = OkHttpUtils.get(add ? Urls.SHOP_INFO_ADD : Urls.SHOP_INFO_UPDATE);
        // Only an update sends id and type. An add sends just name, phone and address.
        if (!add) {
            request.params("id", shop.getId()).params("type", shopType);
        }
        request.params("name", name).params("phone", phone).params("address", address);
        request.execute(new DialogCallback<TempResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, TempResponse response, Request request, Response response1) {
                // A null response returns silently, leaving the form open with no message.
                if (response == null) {
                    return;
                }
                // Any status other than "0" shows the server's msg and keeps the form open for
                // another try.
                if (!"0".equals(response.getStatus())) {
                    ToastUtils.showShortToast(response.getMsg());
                    return;
                }
                // The event is posted before finish, so the shop list reloads whichever mode was
                // used.
                EventBus.getDefault().post(add ? new ShopSaveSuccessEvent() : new ShopUpdateSuccessEvent());
                ToastUtils.showShortToast("保存成功");
                context.finish();
            }
        });
    }
}
