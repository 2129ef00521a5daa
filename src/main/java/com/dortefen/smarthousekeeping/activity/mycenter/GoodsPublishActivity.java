/*
 * Publishes a new product (TYPE_PUBLISH) or modifies one (TYPE_MODIFY, identified by goodsId) from
 * a title, a price and a description. In modify mode, fill first loads the current values into the
 * fields. The submit click checks that title and price are present, posts to the save or update
 * endpoint, and on status "0" posts GoodsPublishSuccessEvent and finishes; any other result shows
 * a toast and keeps the input.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.utils.eventbus.GoodsPublishSuccessEvent;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布商品（type 0）或修改商品（type 1，先取回 goodsId 的内容）：标题、价格、描述；
 * 成功后发 GoodsPublishSuccessEvent 并关闭。
 */
public class GoodsPublishActivity extends BaseActivity<BaseModel> implements View.OnClickListener {
    public static final int TYPE_PUBLISH = 0;
    public static final int TYPE_MODIFY = 1;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_GOODS_ID = "goodsId";
    /**
     * Read from the Intent with TYPE_PUBLISH as the default, so a missing extra means a new
     * product.
     */
    private int type;
    private String goodsId;
    private EditText etTitle, etPrice, etDesc;

    /**
     * goodsId may be null when publishing; onClick then sends an empty id.
     */
    public static Intent newIntent(Context context, int type, String goodsId) {
        return new Intent(context, GoodsPublishActivity.class).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_GOODS_ID, goodsId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_publish);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PUBLISH);
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_goods_publish);
        titleBar.setTitle(type == TYPE_MODIFY ? "修改商品" : "发布商品");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        etTitle = (EditText) findViewById(R.id.et_goods_publish_title);
        etPrice = (EditText) findViewById(R.id.et_goods_publish_price);
        etDesc = (EditText) findViewById(R.id.et_goods_publish_desc);
        findViewById(R.id.tv_goods_publish_submit).setOnClickListener(this);
        // Only a modification loads existing values; a new product starts with empty fields.
        if (type == TYPE_MODIFY) {
            fill();
        }
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }

    private void fill() {
        OkHttpUtils.get("https://app.example/app/goods/update/fill")
                .params("id", goodsId)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                        // A response without a data object leaves all three fields empty.
                        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                        if (data != null) {
                            etTitle.setText(text(data, "title"));
                            etPrice.setText(text(data, "price"));
                            etDesc.setText(text(data, "desc"));
                        }
                    }
                });
    }

    /**
     * Returns "" for a missing or JSON-null member, so setText never receives null. Other values
     * go through getAsString; for example, {"price":12.5} gives "12.5".
     */
    private static String text(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Title and price are trimmed and required, while the description is optional and sent
        // trimmed, possibly as "".
        String title = etTitle.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("请填写商品标题");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShortToast("请填写商品价格");
            return;
        }
        // The endpoint follows type; the field set is the same for both.
        String url = type == TYPE_MODIFY ? "https://app.example/app/goods/update" : "https://app.example/app/goods/save";
        OkHttpUtils.post(url)
                .params("id", goodsId == null ? "" : goodsId)
                .params("title", title)
                .params("price", price)
                .params("desc", etDesc.getText().toString().trim())
                .execute(new DialogCallback<TempResponse>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse result, Request request, Response response) {
                        // Success needs a parsed result with status "0". A null result shows a
                        // generic retry message instead of the server's msg.
                        if (result != null && "0".equals(result.getStatus())) {
                            EventBus.getDefault().post(new GoodsPublishSuccessEvent());
                            finish();
                        } else {
                            ToastUtils.showShortToast(result == null ? "提交失败，请稍后再试" : result.getMsg());
                        }
                    }
                });
    }
}
