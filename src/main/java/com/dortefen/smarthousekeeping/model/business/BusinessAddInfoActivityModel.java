/*
 * Loads the shop's opening data, fills the form from it, and on save checks the name and phone
 * before sending them with the category and city ids. shopInfo links the two steps: initData fills
 * it, and save turns its city and category lists into id strings, so a save made before the load
 * ends sends empty ids. initView must run before initTitleBar and initListener, which use the
 * views it finds.
 */
package com.dortefen.smarthousekeeping.model.business;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.Urls;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.business.BusinessAddInfoActivity;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoBean;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoResponse;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoTypeBean;
import com.dortefen.smarthousekeeping.bean.shop.BusinessSaveResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 开通店铺：读取店铺资料（名称、电话、类目、城市），填写店铺名称和联系电话后保存。
 */
public class BusinessAddInfoActivityModel extends BaseModel {
    private final BusinessAddInfoActivity context;
    private TitleBar titleBar;
    private TextView tvHint;
    private EditText etName;
    private EditText etPhone;
    private TextView tvCate;
    private TextView tvCity;
    private TextView tvSave;
    /**
     * Set only from a response that has data; a failed or empty response leaves the earlier value.
     */
    private BusinessInfoBean shopInfo;

    public BusinessAddInfoActivityModel(BusinessAddInfoActivity context) {
        this.context = context;
    }

    public void initView() {
        titleBar = context.findViewById(R.id.tb_business_add_info);
        tvHint = context.findViewById(R.id.tv_business_add_hint);
        etName = context.findViewById(R.id.et_business_add_name);
        etPhone = context.findViewById(R.id.et_business_add_phone);
        tvCate = context.findViewById(R.id.tv_business_add_cate);
        tvCity = context.findViewById(R.id.tv_business_add_city);
        tvSave = context.findViewById(R.id.tv_business_add_save);
    }

    public void initTitleBar() {
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setTitle("开通店铺");
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    public void initListener() {
        // The back arrow goes through the activity's own back handling, and every click is
        // reported to WmdaAgent first.
        titleBar.setLeftClickListener(v -> {
            WmdaAgent.onViewClick(v);
            context.onBackPressed();
        });
        tvSave.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            save();
        });
    }

    public void initData() {
        OkHttpUtils.get(Urls.SHOP_INFO_OPEN).execute(new DialogCallback<BusinessInfoResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, BusinessInfoResponse response, Request request, Response response1) {
                // A missing body or data leaves the form as the user typed it and shopInfo
                // unchanged.
                if (response == null || response.getData() == null) {
                    return;
                }
                shopInfo = response.getData();
                if (shopInfo.getContents() != null) {
                    // Each content entry shows on its own line of the hint.
                    tvHint.setText(TextUtils.join("\n", shopInfo.getContents()));
                }
                etName.setText(shopInfo.getName());
                etPhone.setText(shopInfo.getPhone());
                // Shown as names joined by "、"; save joins the same lists as ids with "|".
                tvCate.setText(join(shopInfo.getCates(), "、", false));
                tvCity.setText(join(shopInfo.getCities(), "、", false));
            }
        });
    }

    /** Names (or ids) of the list joined with the separator; an empty or missing list gives "". */
    private static String join(List<BusinessInfoTypeBean> list, String separator, boolean ids) {
        StringBuilder out = new StringBuilder();
        if (list != null) {
            for (BusinessInfoTypeBean bean : list) {
                // A separator goes only between items: three beans give "a、b、c", and one bean
                // gives "a".
                if (out.length() > 0) {
                    out.append(separator);
                }
                // getId is turned into text; with ids false, a null name is appended as the text
                // "null", as StringBuilder does.
                out.append(ids ? String.valueOf(bean.getId()) : bean.getName());
            }
        }
        return out.toString();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // Spaces inside the number are removed as well, so "123 4567 8901" is checked as
        // "12345678901".
        String phone = etPhone.getText().toString().trim().replace(" ", "");
        if (name.isEmpty()) {
            ToastUtils.showShortToast("请输入店铺名称");
            return;
        }
        // StringUtil.isMobileNO decides the format. The phone is checked only after the name
        // passes, so only one toast shows at a time.
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号！");
            return;
        }
        // Sent as a GET with query parameters; the ids are joined with "|", so cities 1 and 5 give
        // cityIds "1|5".
        OkHttpUtils.get(Urls.SHOP_INFO_SAVE)
                .params("name", name)
                .params("phone", phone)
                .params("cityIds", shopInfo == null ? "" : join(shopInfo.getCities(), "|", true))
                .params("cateIds", shopInfo == null ? "" : join(shopInfo.getCates(), "|", true))
                .execute(new DialogCallback<BusinessSaveResponse>(context) {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessSaveResponse response, Request request, Response response1) {
                        // Only state "1" counts as saved; any other state, or a missing body,
                        // keeps the screen open for another try.
                        if (response != null && response.getData() != null && "1".equals(response.getData().getState())) {
                            ToastUtils.showShortToast("保存成功");
                            context.finish();
                        } else {
                            ToastUtils.showShortToast("保存失败，请稍后重试");
                        }
                    }
                });
    }

    /** The screen is leaving the foreground: put the keyboard away. */
    public void stop() {
        View focus = context.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
