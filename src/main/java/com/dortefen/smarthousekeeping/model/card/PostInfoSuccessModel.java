/*
 * Runs the screen shown after a post succeeds, wiring a title bar and two text buttons of
 * PostInfoSuccessActivity. initView must come before setTitleBar and setListener, since both use
 * the looked-up views. Each click first records a view click with WmdaAgent and then finishes the
 * activity: the back arrow just closes, "post again" opens the publish hybrid page, and "check
 * info" posts an EventBus action naming CardFragment.
 */
package com.dortefen.smarthousekeeping.model.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.utils.JumpInfoListAction;
import com.utils.SpUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseHybridActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.card.PostInfoActivity;
import com.dortefen.smarthousekeeping.activity.card.PostInfoSuccessActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PostInfoSuccessModel extends BaseModel {

    private final PostInfoSuccessActivity context;

    private TitleBar tb_post_success;

    private TextView tv_post_again;

    private TextView tv_check_info;

    public PostInfoSuccessModel(PostInfoSuccessActivity context) {
        this.context = context;
    }

    public void initView() {
        tb_post_success = (TitleBar) context.findViewById(R.id.tb_post_success);
        tv_post_again = (TextView) context.findViewById(R.id.tv_post_again);
        tv_check_info = (TextView) context.findViewById(R.id.tv_check_info);
    }

    public void setTitleBar() {
        tb_post_success.setImmersive(true);
        tb_post_success.setBackgroundColor(0xFFFFFFFF);
        tb_post_success.setLeftImageResource(R.mipmap.title_back);
        tb_post_success.setTitle("发布成功");
        tb_post_success.setTitleColor(0xFF000000);
    }

    public void setListener() {
        tb_post_success.setLeftClickListener(new OnTitleLeftClickListener());

        tv_post_again.setOnClickListener(new OnClickAgainListener());

        tv_check_info.setOnClickListener(new OnCheckInfoListener());
    }

    private class OnTitleLeftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            context.finish();
        }
    }

    /**
     * Reopens the publish form and then closes this screen, so back from the form does not return
     * here.
     */
    private class OnClickAgainListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // TextUtils.isEmpty is true for both null and "", so a missing stored publish address
            // falls back to the built-in default.
            String publishUrl = SpUtils.getPublishUrl(context);
            if(TextUtils.isEmpty(publishUrl)){
                publishUrl = "https://p.m.example/hy/hyindex/";
            }
            LogUmengAgent.ins().log(LogUmengEnum.FB_FBCG_ZFYT);
            // These string keys and "true" values are read by BaseHybridActivity.newIntent to
            // build the intent for PostInfoActivity, with the URL chosen above.
            Map<String, Object> params = new HashMap<>();
            params.put("isTitleBarShow","true");
            params.put("title","发布信息");
            params.put("isTitleCloseShow","true");
            params.put("url",publishUrl);

            context.startActivity(BaseHybridActivity.newIntent(context,params,PostInfoActivity.class));
            context.finish();
        }
    }

    private class OnCheckInfoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            LogUmengAgent.ins().log(LogUmengEnum.FB_FBCG_CKTZ);
            // What happens with "CardFragment" is up to the EventBus subscriber of
            // JumpInfoListAction; this screen only posts it and closes.
            EventBus.getDefault().post(new JumpInfoListAction("CardFragment"));
            context.finish();
        }
    }
}
