/*
 * Adds one quick-reply template. The trimmed text from the edit box is appended to every message
 * already stored locally, and the whole list is sent to the server as one JSON array. initView
 * finds the views and sets up the title bar. initData must run after it, because it attaches the
 * save listener to the button found there. Only after the request returns is the new entry
 * inserted into the local database and a QuickReplyChangeEvent posted, and then the screen closes.
 */
package com.dortefen.smarthousekeeping.model.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.commonhttp.callback.DialogCallback;
import com.db.dao.QuickReplyEntity;
import com.db.helper.DbManager;
import com.db.helper.QuickReplyDaoOperate;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.eventbus.QuickReplyChangeEvent;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.message.QuickReplyModifyActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加一条快捷回复：连同本地已有的回复一起上传，成功后存入本地
 */
public class QuickReplyModifyModel extends BaseModel {
    /**
     * Kept as the concrete activity so it can serve as the view lookup, the dialog owner for the
     * request and the screen to finish.
     */
    private final QuickReplyModifyActivity context;
    private TitleBar titleBar;
    private EditText etReply;
    private Button btSave;

    public QuickReplyModifyModel(QuickReplyModifyActivity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        titleBar = context.findViewById(R.id.tb_quick_reply_modify);
        etReply = context.findViewById(R.id.et_quick_reply_modify);
        btSave = context.findViewById(R.id.bt_quick_reply_modify_save);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitle("添加快捷回复");
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                context.finish();
            }
        });
    }

    @Override
    public void initData() {
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                save(etReply.getText().toString().trim());
            }
        });
    }

    /**
     * The caller trims the text, so whitespace-only input counts as empty and is rejected before
     * any request is built.
     */
    private void save(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast("内容不能为空");
            return;
        }
        // The server receives the full set, not just the new item. With stored entries A and B and
        // new text C, templateJson carries the encoded array ["A","B","C"].
        List<String> list = new ArrayList<>();
        for (QuickReplyEntity entity : QuickReplyDaoOperate.getAllList()) {
            list.add(entity.getMsg());
        }
        list.add(msg);
        OkHttpUtils.post("https://hyapp.example/app/im/quick_reply_templates/set")
                .params("templateJson", URLEncoder.encode(JSON.toJSONString(list)))
                .execute(new DialogCallback<Object>(context) {
                    @Override
                    public void onResponse(boolean isFromCache, Object o, Request request, Response response) {
                        // The local row is written only in onResponse, so if the upload never
                        // reaches this callback the local list is unchanged.
                        DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().insert(new QuickReplyEntity(null, msg));
                        // Posted after the insert so subscribers that reload from the database see
                        // the new entry.
                        EventBus.getDefault().post(new QuickReplyChangeEvent());
                        context.finish();
                    }
                });
    }
}
