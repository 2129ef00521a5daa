/*
 * Publishes a new shop dynamic, or edits one when mode is 1 and a dynamicBean is supplied. The
 * text box has a live length counter, and a video can be attached through RecorderActivity; the
 * path comes back through onNewIntent. publish checks the trimmed text and picks the endpoint:
 * with a non-empty pubType it uses the shop-dynamic endpoint and opens the success page
 * afterwards, otherwise a toast is shown. Every success posts DynamicPostEvent and closes the
 * screen.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.PostRequest;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.Urls;
import com.utils.eventbus.DynamicPostEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.shop.ShopDynamicPubSuccessActivity;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布（mode 0）或编辑（mode 1）一条店铺动态。带 pubType（normal/active）时发到店铺动态，
 * 成功后打开分享页；否则发到“我的店铺动态”。成功后发 DynamicPostEvent，列表据此刷新。
 */
public class DynamicPostActivity extends BaseActivity {
    /**
     * Limit on the length of the trimmed text. It appears in the counter (for example "12/500")
     * and is checked again in publish.
     */
    private static final int MAX_LENGTH = 500;

    private ShopDynamicListBean dynamicBean;
    /**
     * 1 edits dynamicBean's post, which sets the title, pre-fills the text and sends the id; any
     * other value publishes a new post.
     */
    private int mode;
    /**
     * When non-empty, selects the shop-dynamic endpoint and is sent as infoType.
     */
    private String pubType;
    /**
     * Path of the attached video, empty when there is none. It is read from the Intent at start
     * and replaced in onNewIntent.
     */
    private String videoPath;
    private boolean supportVideo;
    private TextView tvVideo;
    private EditText etContent;
    private TextView tvCount;

    /**
     * isSupportVideo is passed as a string, and only "1" shows the record button while no video is
     * attached.
     */
    public static Intent newIntent(Context context, ShopDynamicListBean dynamicBean, int mode, String isSupportVideo,
                                   String videoPath, String pubType) {
        Intent intent = new Intent(context, DynamicPostActivity.class);
        intent.putExtra("dynamicBean", dynamicBean);
        intent.putExtra("mode", mode);
        intent.putExtra("isSupportVideo", isSupportVideo);
        intent.putExtra("postVideoPath", videoPath);
        intent.putExtra("pubType", pubType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_post);
        dynamicBean = (ShopDynamicListBean) getIntent().getSerializableExtra("dynamicBean");
        mode = getIntent().getIntExtra("mode", 0);
        pubType = getIntent().getStringExtra("pubType");
        videoPath = getIntent().getStringExtra("postVideoPath");

        TitleBar titleBar = findViewById(R.id.tb_dynamic_post);
        titleBar.setTitle(mode == 1 ? "编辑动态" : "发布动态");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        etContent = findViewById(R.id.et_dynamic_post_content);
        tvCount = findViewById(R.id.tv_dynamic_post_count);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, spaces included, while publish checks the trimmed text.
                // For example, "  ab" shows 4/500 but "ab" is what gets published.
                tvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // Pre-fills only when editing a post that has content; setText also fires the watcher
        // above.
        if (mode == 1 && dynamicBean != null && dynamicBean.getContent() != null) {
            etContent.setText(dynamicBean.getContent());
        }
        // Set here as well, because a new post never changes the text, so the counter starts at
        // "0/500".
        tvCount.setText(etContent.getText().length() + "/" + MAX_LENGTH);
        // Where the server allows video ("isSupportVideo" "1"), a video is recorded for the post;
        // the recorder's preview (VideoConfirmModel) hands it back under "postVideoPath".
        supportVideo = "1".equals(getIntent().getStringExtra("isSupportVideo"));
        tvVideo = findViewById(R.id.tv_dynamic_post_video);
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Recording starts only while no video is attached; once one is attached, the tap
                // does nothing.
                if (!StringUtil.isNotEmpty(videoPath)) {
                    startActivity(new Intent(DynamicPostActivity.this, RecorderActivity.class));
                }
            }
        });
        showVideo();
        findViewById(R.id.tv_dynamic_post_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                publish();
            }
        });
    }

    /** The preview brings the recorded video back to this screen (singleTask), keeping what was typed. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoPath = intent.getStringExtra("postVideoPath");
        showVideo();
    }

    private void showVideo() {
        boolean hasVideo = StringUtil.isNotEmpty(videoPath);
        tvVideo.setText(hasVideo ? "已添加视频" : "录制视频");
        // An attached video keeps the label visible even when the server does not allow video.
        tvVideo.setVisibility(hasVideo || supportVideo ? View.VISIBLE : View.GONE);
    }

    private void publish() {
        final String content = etContent.getText().toString().trim();
        // Whitespace-only input counts as empty, since the check runs on the trimmed text.
        if (content.isEmpty()) {
            ToastUtils.showShortToast("请输入动态内容");
            return;
        }
        if (content.length() > MAX_LENGTH) {
            ToastUtils.showShortToast("动态内容不能超过" + MAX_LENGTH + "字");
            return;
        }
        final boolean shopDynamic = StringUtil.isNotEmpty(pubType);
        // Both endpoints receive the trimmed content; the remaining parameters are added only when
        // they apply.
        PostRequest request = OkHttpUtils.post(shopDynamic ? Urls.SHOP_DYNAMIC_PUB : Urls.DYNAMIC_PUBLISH)
                .params("content", content);
        if (shopDynamic) {
            request.params("infoType", pubType);
        }
        if (mode == 1 && dynamicBean != null) {
            // The id is sent only in edit mode, which tells the server to update that post rather
            // than create one.
            request.params("id", dynamicBean.getId());
        }
        if (StringUtil.isNotEmpty(videoPath)) {
            request.params("videoPath", videoPath);
        }
        request.execute(new DialogCallback<String>(this) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Only status "0" counts as success. Otherwise the server's msg is shown, or
                    // "发布失败" when it has none, and the screen stays open with its text.
                    if (!"0".equals(json.optString("status"))) {
                        ToastUtils.showShortToast(json.optString("msg", "发布失败"));
                        return;
                    }
                    // Posted before navigating so that lists listening for DynamicPostEvent
                    // refresh while the user is away.
                    EventBus.getDefault().post(new DynamicPostEvent());
                    if (shopDynamic) {
                        JSONObject data = json.optJSONObject("data");
                        Intent intent = new Intent(DynamicPostActivity.this, ShopDynamicPubSuccessActivity.class);
                        // A missing data object gives an empty id instead of a crash.
                        intent.putExtra("dynamicid", data != null ? data.optString("id") : "");
                        intent.putExtra("dynamiccontent", content);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast("发布成功");
                    }
                    // Both success paths close this screen; in the shop case the success page has
                    // already been started.
                    finish();
                } catch (JSONException e) {
                    ToastUtils.showShortToast("发布失败");
                }
            }
        });
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
