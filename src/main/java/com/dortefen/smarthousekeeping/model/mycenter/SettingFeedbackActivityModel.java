/*
 * Collects feedback text, optional contact and picture paths, then submits them. initView sets the
 * title and finds the views, and setListener wires the submit button. initData seeds the picture
 * list with an optional screenshot path and stores pid. notifyPicAdapter later replaces the list
 * with whatever the picture screen returns. The pictures are shown only as a count, and onClick
 * sends them as one comma-joined string together with pid.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈：反馈内容、联系方式和图片（截图页带来的截图，或图片编辑页 pid 的图片列表），
 * 提交到 app/mycenter/suggest。
 */
public class SettingFeedbackActivityModel extends BaseModel implements View.OnClickListener {
    private final Activity activity;
    private EditText etContent, etContact;
    private TextView tvPics, tvSubmit;
    /**
     * Picture paths shared by initData, notifyPicAdapter, showPics and the submit request.
     */
    private final List<String> pics = new ArrayList<>();
    /**
     * Sent unchanged as the pid parameter in decimal text. It stays 0 if initData never ran.
     */
    private int pid;

    public SettingFeedbackActivityModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.tb_feedback_title);
        titleBar.setTitle("意见反馈");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, activity);
        etContent = (EditText) activity.findViewById(R.id.et_feedback_content);
        etContact = (EditText) activity.findViewById(R.id.et_feedback_contact);
        tvPics = (TextView) activity.findViewById(R.id.tv_feedback_pics);
        tvSubmit = (TextView) activity.findViewById(R.id.tv_feedback_submit);
    }

    public void initData(int pid, String screenShotPath) {
        this.pid = pid;
        // A null or empty path adds nothing, so the list can start empty.
        if (!TextUtils.isEmpty(screenShotPath)) {
            pics.add(screenShotPath);
        }
        showPics();
    }

    @Override
    public void setListener() {
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Replaces rather than appends, so the returned list becomes the whole selection. A null list
     * clears it.
     */
    public void notifyPicAdapter(ArrayList<String> list) {
        pics.clear();
        if (list != null) {
            pics.addAll(list);
        }
        showPics();
    }

    private void showPics() {
        // Two pictures show as 已添加2张图片. None shows empty text rather than a zero count.
        tvPics.setText(pics.isEmpty() ? "" : "已添加" + pics.size() + "张图片");
    }

    public void destoryOperate() {
        pics.clear();
    }

    @Override
    public void onClick(View v) {
        // Only the content is required, and the contact may be sent empty.
        WmdaAgent.onViewClick(v);
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请填写反馈内容");
            return;
        }
        // With paths a and b, pics is sent as "a,b". With no pictures it is an empty string.
        OkHttpUtils.post("https://sjapp.vendor.example/app/mycenter/suggest")
                .params("content", content)
                .params("contact", etContact.getText().toString().trim())
                .params("pics", TextUtils.join(",", pics))
                .params("pid", "" + pid)
                .execute(new DialogCallback<TempResponse>(activity) {
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse result, Request request, Response response) {
                        // Only status "0" closes the screen. Otherwise the server message or a
                        // fallback is shown and the input is kept.
                        if (result != null && "0".equals(result.getStatus())) {
                            ToastUtils.showShortToast("提交成功，感谢您的反馈");
                            activity.finish();
                        } else {
                            ToastUtils.showShortToast(result == null ? "提交失败，请稍后再试" : result.getMsg());
                        }
                    }
                });
    }
}
