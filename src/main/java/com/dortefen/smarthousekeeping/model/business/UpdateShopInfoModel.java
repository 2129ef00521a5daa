/*
 * Drives the screen for editing a shop's contact phone number: it binds views from the activity,
 * fetches the current shop info, keeps the phone field formatted as "xxx xxxx xxxx" and sends an
 * update built from that number plus the fetched name, city ids and category ids. initView must
 * run before setTitleBar, setListener and initData, because those use the fields it fills. The
 * fetched response is kept in businessInfoBean and reused by uploadShopInfo, while canClickSaveBtn
 * is shared by the text watcher, the save button and the upload callback. On a successful save it
 * posts an UpdateShopPhoneEvent with the new number and closes the activity; it also loads the
 * shop logo and uploads a new logo value.
 */
package com.dortefen.smarthousekeeping.model.business;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.eventbus.UpdateShopPhoneEvent;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.business.UpdateShopInfoActivity;
import com.dortefen.smarthousekeeping.bean.UploadShopInfoResponse;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoBean;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoResponse;
import com.dortefen.smarthousekeeping.bean.shop.BusinessInfoTypeBean;
import com.dortefen.smarthousekeeping.bean.shop.BusinessSaveResponse;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdateShopInfoModel extends BaseModel {

    /**
     * Used for view lookup, as the activity passed to every HTTP callback, as the click listener
     * of the head area, and to go back or finish.
     */
    private final UpdateShopInfoActivity context;
    private TitleBar businessUpdateTitleBar;
    private RelativeLayout rlUpdateShopInfo;
    private RelativeLayout rlTipShopInfo;
    private ImageView ivTipShopCloseIcon;
    private TextView tvBusinessUpdateHint;
    private TextView tvBusinessTitleContent;
    private EditText etBusinessContactContent;
    private ImageView ivBusinessContactDelete;
    private TextView tvBusinessTypeContent;
    private TextView tvBusinessAddressContent;
    private TextView tvBusinessInfoSave;
    /**
     * Holds the whole fetch response and stays null until a fetch returns data; uploadShopInfo
     * does nothing while it is null.
     */
    private BusinessInfoResponse businessInfoBean;
    /**
     * Set true only by changeViewState when the trimmed text is exactly 13 characters, or by
     * UploadShopInfo after a non-null response. Cleared on every save tap that passes the check,
     * so a second tap during an upload is refused.
     */
    private boolean canClickSaveBtn = false;
    private TextView tvWelfareForbid;
    private RelativeLayout rlHead;
    private ImageView ivHead;
    /**
     * Digits sent in the latest update request, read by UploadShopInfo when it publishes the
     * change event.
     */
    private String phone;

    public UpdateShopInfoModel(UpdateShopInfoActivity context) {
        this.context = context;
    }

    /**
     * Must run first, because every other method reads these fields.
     */
    public void initView() {
        businessUpdateTitleBar = (TitleBar) context.findViewById(R.id.business_update_title_bar);
        rlUpdateShopInfo = (RelativeLayout) context.findViewById(R.id.rl_updateshopinfo);
        rlTipShopInfo = (RelativeLayout) context.findViewById(R.id.rl_tip_shop_info);
        ivTipShopCloseIcon = (ImageView) context.findViewById(R.id.iv_tip_shop_close_icon);
        tvBusinessUpdateHint = (TextView) context.findViewById(R.id.tv_business_update_hint);
        tvBusinessTitleContent = (TextView) context.findViewById(R.id.tv_business_title_content);
        etBusinessContactContent = (EditText) context.findViewById(R.id.et_business_contact_content);
        tvBusinessTypeContent = (TextView) context.findViewById(R.id.tv_business_type_content);
        tvBusinessAddressContent = (TextView) context.findViewById(R.id.tv_business_address_content);
        tvBusinessInfoSave = (TextView) context.findViewById(R.id.tv_business_info_save);
        ivBusinessContactDelete = (ImageView) context.findViewById(R.id.iv_business_contact_delete);
        tvWelfareForbid = (TextView) context.findViewById(R.id.tv_account_forbid);
        rlHead = (RelativeLayout) context.findViewById(R.id.rl_head);
        ivHead = (ImageView) context.findViewById(R.id.iv_head);
    }

    public void setTitleBar() {
        businessUpdateTitleBar.setImmersive(true);
        businessUpdateTitleBar.setBackgroundColor(Color.WHITE);
        businessUpdateTitleBar.setLeftImageResource(R.mipmap.title_back);
        businessUpdateTitleBar.setTitle("修改店铺信息");
        businessUpdateTitleBar.setTitleColor(Color.BLACK);
        businessUpdateTitleBar.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    public void setListener() {
        businessUpdateTitleBar.setLeftClickListener(new OnLeftClickListener());
        ivTipShopCloseIcon.setOnClickListener(new OnCloseTipListener());
        tvBusinessTitleContent.setOnClickListener(new OnClickShopNameListener());
        etBusinessContactContent.addTextChangedListener(new OnPhoneNumChangeListener());
        ivBusinessContactDelete.setOnClickListener(new OnDeletePhoneListener());
        tvBusinessInfoSave.setOnClickListener(new OnSavePhoneListener());
        // The activity itself handles taps on the head area, so it has to implement
        // View.OnClickListener.
        rlHead.setOnClickListener(context);
    }

    /**
     * Plain GET with no parameters and no progress dialog; GetShopInfo fills the views from the
     * result.
     */
    public void initData() {
        OkHttpUtils.get("https://shopapp.example/app/shops/integrate/renderShop")
                .execute(new GetShopInfo(context, false));
    }

    public void setHeadImage(String path) {
        // Loads through the application context rather than the activity, and shows the
        // placeholder drawable both while loading and on error.
        Glide.with(HyApplicationContext.getApplication())
                .load(path)
                .placeholder(com.dortefen.smarthousekeeping.R.drawable.publish_add)
                .error(com.dortefen.smarthousekeeping.R.drawable.publish_add)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ivHead.setImageDrawable(resource);
                    }
                });
    }

    private class OnLeftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            context.onBackPressed();
        }
    }

    private class OnCloseTipListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            rlTipShopInfo.setVisibility(View.GONE);
        }
    }

    private class OnClickShopNameListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // The shop name is read-only here, so a tap only shows a toast.
            ToastUtils.showShortToast("暂不可修改店铺名称");
        }
    }

    private class OnPhoneNumChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Formatting runs before the state check, so changeViewState sees the text after any
            // rewrite. The setText calls in formatPhoneNum re-enter this watcher, but the
            // rewritten text matches no branch the second time.
            formatPhoneNum(s, before, count);
            changeViewState();
        }

        // Keeps the input in the form "xxx xxxx xxxx", at most 13 characters
        private void formatPhoneNum(CharSequence s, int before, int count) {
            String telNum = s.toString();
            // Example: pasting text that makes the field 15 characters keeps the first 13 and puts
            // the cursor at the end. The re-entered call sees length 13 and matches no branch.
            if (telNum.length() > 13) {
                telNum = telNum.substring(0, 13);
                etBusinessContactContent.setText(telNum);
                etBusinessContactContent.setSelection(13);
            } else if ((telNum.length() == 3 || telNum.length() == 8)
                    && (telNum.charAt(telNum.length() - 1)) != ' ' && before < count) {
                telNum += " ";
                etBusinessContactContent.setText(telNum);
                etBusinessContactContent.setSelection(telNum.length());
            } else if ((telNum.length() == 3 || telNum.length() == 8)
                    && (telNum.charAt(telNum.length() - 1)) != ' ' && before > count) {
                telNum = telNum.substring(0, telNum.length() - 1);
                etBusinessContactContent.setText(telNum);
                etBusinessContactContent.setSelection(telNum.length());
            }
        }

        private void changeViewState() {
            // An empty field hides the clear icon and disables saving. Otherwise saving is enabled
            // only at 13 characters, which is eleven digits with the two separators, as in "138
            // 1234 5678".
            String phoneNum = etBusinessContactContent.getText().toString().trim();
            if ("".equals(phoneNum) || phoneNum.length() == 0) {
                ivBusinessContactDelete.setVisibility(View.GONE);
                canClickSaveBtn = false;
            } else {
                ivBusinessContactDelete.setVisibility(View.VISIBLE);
                canClickSaveBtn = phoneNum.length() == 13 ? true : false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class OnDeletePhoneListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            etBusinessContactContent.setText("");
            ivBusinessContactDelete.setVisibility(View.GONE);
        }
    }

    private class OnSavePhoneListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // The flag is cleared before validation. If validation fails, saving stays disabled
            // until the text changes again and changeViewState runs.
            if (canClickSaveBtn) {
                canClickSaveBtn = false;
                if (verifyPhoneNumLegal()) {
                    uploadShopInfo();
                } else {
                    ToastUtils.showShortToast("请输入正确的手机号！");
                }
            } else {
                ToastUtils.showShortToast("请输入正确的手机号！");
            }
        }
    }

    private boolean verifyPhoneNumLegal() {
        // Spaces are removed so StringUtil.isMobileNO receives only the digits, for example
        // "13812345678".
        String phoneNum = etBusinessContactContent.getText().toString().trim().replace(" ", "");
        return StringUtil.isMobileNO(phoneNum);
    }

    private class GetShopInfo extends DialogCallback<BusinessInfoResponse> {

        public GetShopInfo(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, BusinessInfoResponse response, Request request, Response response1) {
            // A response with no body or no data leaves the screen unchanged.
            if (response == null || response.getData() == null) {
                return;
            }
            if(tvWelfareForbid != null){
                tvWelfareForbid.setVisibility(View.GONE);
            }
            if(rlUpdateShopInfo != null) {
                rlUpdateShopInfo.setVisibility(View.VISIBLE);
            }
            // Stored before updateView so a later save can read the name, cities and categories.
            businessInfoBean = response;
            updateView(response.getData());
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                // Only this one server message swaps the edit layout for the forbidden-account
                // notice. Any other error leaves the layout as it is.
                if ("账号类型不合法".equals(e.getMessage())) {
                    if(tvWelfareForbid != null) {
                        tvWelfareForbid.setVisibility(View.VISIBLE);
                    }
                    if(rlUpdateShopInfo != null) {
                        rlUpdateShopInfo.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void uploadShopInfo() {
        // Returns quietly if no shop data has been fetched. By then the save tap has already
        // cleared canClickSaveBtn.
        if (businessInfoBean == null || businessInfoBean.getData() == null) {
            return;
        }
        StringBuilder cityIdsTemp = new StringBuilder();
        // Joins city ids with "|". Example: ids 12 and 34 give "12|34|", which the trim below
        // turns into "12|34". An empty list stays "" and is not trimmed.
        for (BusinessInfoTypeBean typeBean : businessInfoBean.getData().getCities()) {
            cityIdsTemp.append(typeBean.getId() + "|");
        }
        String cityIds = cityIdsTemp.toString();
        if (StringUtil.isNotEmpty(cityIds)) {
            cityIds = cityIds.substring(0, cityIds.length() - 1);
        }
        StringBuilder cateIdsTemp = new StringBuilder();
        // Category ids are joined the same way as the city ids.
        for (BusinessInfoTypeBean typeBean : businessInfoBean.getData().getCates()) {
            cateIdsTemp.append(typeBean.getId() + "|");
        }
        String cateIds = cateIdsTemp.toString();
        if (StringUtil.isNotEmpty(cateIds)) {
            cateIds = cateIds.substring(0, cateIds.length() - 1);
        }
        // Only spaces are removed, so "138 1234 5678" becomes "13812345678". It is kept in phone
        // for the success event.
        String phoneNum = etBusinessContactContent.getText().toString().replace(" ", "");
        phone = phoneNum;
        // The name is sent back unchanged from the fetched data, since this screen does not edit
        // it.
        GetRequest request = (GetRequest) OkHttpUtils.get("https://shopapp.example/app/shops/integrate/updateShop")
                .params("name", businessInfoBean.getData().getName())
                .params("phone", phoneNum)
                .params("cityIds", cityIds.toString())
                .params("cateIds", cateIds.toString());
        request.execute(new UploadShopInfo(context, false));
    }

    private class UploadShopInfo extends DialogCallback<UploadShopInfoResponse> {

        public UploadShopInfo(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, UploadShopInfoResponse response, Request request, Response response1) {
            if (response == null || response.getData() == null) {
                return;
            }
            // Any non-null response re-enables saving, so after a rejected update the user can tap
            // save again without editing.
            canClickSaveBtn = true;
            int state = response.getData().getState();
            // A state of 0 is treated as a rejection and shows the server's message. Any other
            // value counts as success: the event is posted, a toast is shown and the activity
            // finishes.
            if (state == 0) {
                ToastUtils.showShortToast(response.getData().getMsg());
            } else {
                UpdateShopPhoneEvent event = new UpdateShopPhoneEvent();
                event.setData(phone);
                EventBus.getDefault().post(event);
                ToastUtils.showShortToast("修改成功");
                context.finish();
            }
        }
    }

    private void updateView(BusinessInfoBean businessDataBean) {
        if (businessDataBean.getContents() != null) {
            StringBuilder topHint = new StringBuilder();
            // The hint fragments are joined with no separator between them.
            for (String hint : businessDataBean.getContents()) {
                topHint.append(hint);
            }
            tvBusinessUpdateHint.setText(topHint.toString());
        }
        tvBusinessTitleContent.setText(businessDataBean.getName());
        String phoneNum = businessDataBean.getPhone();
        // Example: "13812345678" becomes "138 1234 5678". substring(7) keeps everything after the
        // seventh digit, so a longer value comes out over 13 characters and the watcher cuts it
        // back to 13. This setText fires the watcher, and at exactly 13 characters that enables
        // saving. Values shorter than 11 characters clear the field.
        if (StringUtil.isNotEmpty(phoneNum) && phoneNum.length() >= 11) {
            phoneNum = phoneNum.substring(0, 3)
                    + " " + phoneNum.substring(3, 7)
                    + " " + phoneNum.substring(7);
            etBusinessContactContent.setText(phoneNum);
        } else {
            etBusinessContactContent.setText("");
        }
        StringBuilder cateNames = new StringBuilder();
        // Joins category names with "/". Example: names A and B give "A/B/", which the trim below
        // turns into "A/B". An empty result clears the view.
        if (businessDataBean != null && businessDataBean.getCates() != null && businessDataBean.getCates().size() > 0) {
            for (BusinessInfoTypeBean businessInfoTypeBean : businessDataBean.getCates()) {
                cateNames.append(businessInfoTypeBean.getName() + "/");
            }
        }
        String cates = cateNames.toString();
        if (StringUtil.isNotEmpty(cates)) {
            cates = cates.substring(0, cates.length() - 1);
            tvBusinessTypeContent.setText(cates);
        } else {
            tvBusinessTypeContent.setText("");
        }
        StringBuilder cityNames = new StringBuilder();
        // City names are joined and trimmed the same way as the category names.
        if (businessDataBean != null && businessDataBean.getCities() != null && businessDataBean.getCities().size() > 0) {
            for (BusinessInfoTypeBean businessInfoTypeBean : businessDataBean.getCities()) {
                cityNames.append(businessInfoTypeBean.getName() + "/");
            }
        }
        String cities = cityNames.toString();
        if (StringUtil.isNotEmpty(cities)) {
            cities = cities.substring(0, cities.length() - 1);
            tvBusinessAddressContent.setText(cities);
        } else {
            tvBusinessAddressContent.setText("");
        }
        // The clear icon is shown here even when the phone field was just cleared.
        ivBusinessContactDelete.setVisibility(View.VISIBLE);
        // The logo loads the same way as in setHeadImage and is skipped when it is empty.
        if (businessDataBean != null && !TextUtils.isEmpty(businessDataBean.getLogo())) {
            Glide.with(HyApplicationContext.getApplication())
                    .load(businessDataBean.getLogo())
                    .placeholder(com.dortefen.smarthousekeeping.R.drawable.publish_add)
                    .error(com.dortefen.smarthousekeeping.R.drawable.publish_add)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ivHead.setImageDrawable(resource);
                        }
                    });
        }
    }

    public void uploadAvator(String logo) {
        // Sends the given logo value as a query parameter of a GET request.
        GetRequest request = (GetRequest)OkHttpUtils.get("https://shopapp.example/app/shops/integrate/logo")
                .params("logo",logo);

        request.execute(new DialogCallback<BusinessSaveResponse>(context) {
            @Override
            public void onResponse(boolean isFromCache, BusinessSaveResponse response, Request request, Response response1) {
                if(response != null && response.getData() != null){
                    // Only a state of exactly "1" shows the success toast. Other states and empty
                    // responses show nothing.
                    if("1".equals(response.getData().getState())){
                        ToastUtils.showToast("上传成功");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The base callback's error handling runs first, then the failure toast is shown.
                super.onError(isFromCache, call, response, e);
                ToastUtils.showToast("上传失败");
            }
        });
    }
}
