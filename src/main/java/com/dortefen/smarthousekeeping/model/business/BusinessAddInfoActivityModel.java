package com.dortefen.smarthousekeeping.model.business;

import android.content.Context;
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
import com.utils.eventbus.BusinessSaveSuccessEvent;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.business.BusinessAddInfoActivity;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoBean;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoResponse;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoTypeBean;
import com.dortefen.smarthousekeeping.bean.shop.BusinessSaveResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 开通店铺：拉取店铺的类目与城市，填写店铺名称与联系电话后保存；保存成功后店铺页刷新
 * (BusinessSaveSuccessEvent)。
 */
public class BusinessAddInfoActivityModel extends BaseModel {

    private final BusinessAddInfoActivity context;
    private TitleBar titleBar;
    private EditText etName, etPhone;
    private TextView tvCate, tvCity, tvSave;
    private BusinessInfoBean info;

    public BusinessAddInfoActivityModel(BusinessAddInfoActivity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        titleBar = context.findViewById(R.id.tb_business_add_info);
        etName = context.findViewById(R.id.et_business_add_name);
        etPhone = context.findViewById(R.id.et_business_add_phone);
        tvCate = context.findViewById(R.id.tv_business_add_cate);
        tvCity = context.findViewById(R.id.tv_business_add_city);
        tvSave = context.findViewById(R.id.tv_business_add_save);
    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle("开通店铺");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, context);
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
        OkHttpUtils.get(Urls.SHOP_INFO_OPEN).execute(new DialogCallback<BusinessInfoResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, BusinessInfoResponse response, Request request, Response response1) {
                if (response == null || response.getData() == null) {
                    return;
                }
                info = response.getData();
                etName.setText(info.getName());
                etPhone.setText(info.getPhone());
                tvCate.setText(join(info.getCates(), true, "/"));
                tvCity.setText(join(info.getCities(), true, "/"));
            }
        });
    }

    /** 离开页面时收起键盘。 */
    public void stop() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入店铺名称");
            return;
        }
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号！");
            return;
        }
        OkHttpUtils.get(Urls.SHOP_INFO_SAVE)
                .params("name", name)
                .params("phone", phone)
                .params("cateIds", info == null ? "" : join(info.getCates(), false, "|"))
                .params("cityIds", info == null ? "" : join(info.getCities(), false, "|"))
                .execute(new DialogCallback<BusinessSaveResponse>(context) {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessSaveResponse response, Request request, Response response1) {
                        if (response == null || response.getData() == null || !"1".equals(response.getData().getState())) {
                            ToastUtils.showShortToast("保存失败，请稍后重试");
                            return;
                        }
                        EventBus.getDefault().post(new BusinessSaveSuccessEvent());
                        ToastUtils.showShortToast("开通成功");
                        context.finish();
                    }
                });
    }

    private static String join(List<BusinessInfoTypeBean> types, boolean names, String separator) {
        StringBuilder sb = new StringBuilder();
        if (types != null) {
            for (BusinessInfoTypeBean type : types) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(names ? type.getName() : String.valueOf(type.getId()));
            }
        }
        return sb.toString();
    }
}
