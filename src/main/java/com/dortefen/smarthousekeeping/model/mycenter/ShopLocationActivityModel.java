/*
 * Drives the shop-location screen. initWholeView looks up the views, and only after it can
 * initTitleBar, initListener and initData run, because all three use those fields. initData fills
 * the address box and keeps the coordinates from the launching intent. A tap on save sends the
 * address and coordinates to the server, and a status of "0" hands the address back to the caller
 * with RESULT_OK and closes the screen.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 店铺位置：地址（extras service_address、service_latitude、service_longitude 带入），
 * 保存到 app/fwscope/shoplocal，成功后把地址交回打开它的页面。
 */
public class ShopLocationActivityModel extends BaseModel {
    private final Activity activity;
    private TitleBar titleBar;
    private EditText etAddress;
    private TextView tvSave;
    /**
     * Both are taken unchanged from the intent and never edited here, so the address text can
     * change while the coordinates stay those that were passed in; each is null when its extra is
     * absent.
     */
    private String latitude, longitude;

    public ShopLocationActivityModel(Activity activity) {
        this.activity = activity;
    }

    public void initWholeView() {
        titleBar = (TitleBar) activity.findViewById(R.id.tb_shop_location);
        etAddress = (EditText) activity.findViewById(R.id.et_shop_location_address);
        tvSave = (TextView) activity.findViewById(R.id.tv_shop_location_save);
    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle("店铺位置");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, activity);
    }

    @Override
    public void initListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                save();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = activity.getIntent();
        etAddress.setText(intent.getStringExtra("service_address"));
        latitude = intent.getStringExtra("service_latitude");
        longitude = intent.getStringExtra("service_longitude");
    }

    private void save() {
        final String address = etAddress.getText().toString().trim();
        // Text made only of spaces counts as empty, so no request is sent and the screen stays
        // open.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast("请填写店铺地址");
            return;
        }
        // Missing coordinates are sent as empty strings rather than left out of the request.
        OkHttpUtils.get("https://app.example/app/fwscope/shoplocal")
                .params("shopLocal", address)
                .params("latitude", latitude == null ? "" : latitude)
                .params("longitude", longitude == null ? "" : longitude)
                .execute(new DialogCallback<TempResponse>(activity) {
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse result, Request request, Response response) {
                        // Any other status, or no parsed body, keeps the screen open and shows
                        // either the server's message or a generic failure toast.
                        if (result != null && "0".equals(result.getStatus())) {
                            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("service_address", address));
                            activity.finish();
                        } else {
                            ToastUtils.showShortToast(result == null ? "保存失败，请稍后再试" : result.getMsg());
                        }
                    }
                });
    }

    /**
     * Drops the view references; calling the other methods after this would hit null fields.
     */
    public void destroyView() {
        titleBar = null;
        etAddress = null;
        tvSave = null;
    }
}
