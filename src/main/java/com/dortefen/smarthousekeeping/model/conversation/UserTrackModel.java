/*
 * Builds a screen showing a user's recent activity for one phone number. The activity calls
 * initView first, then the title, explanation list and listener setup, and finally initData, which
 * fetches the footprint for the remarkPhone extra without a dialog. showFootData renders the
 * response by appending either a counts panel or a permission panel to the container and filling
 * the area and category labels.
 */
package com.dortefen.smarthousekeeping.model.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.StringUtil;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.conversation.UserTrackActivity;
import com.dortefen.smarthousekeeping.adapter.UserTrackExplainAdapter;
import com.dortefen.smarthousekeeping.bean.UserFootMarkBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class UserTrackModel extends BaseModel {
    /**
     * Hosting activity, used for view lookup, string resources, inflation and the back action.
     */
    private final UserTrackActivity context;

    private TitleBar tbUserTrack;
    private LinearLayout llUserTrackContainer;
    private TextView tvUserTrackArea;
    private TextView tvUserTrackCategory;
    private RecyclerView rvExplain;

    /**
     * Label from the remarkFrom extra, inserted into the seven-day behavior text when it is not
     * empty.
     */
    private String cateFrom;

    public UserTrackModel(UserTrackActivity context) {
        this.context = context;
    }

    public void initView() {
        tbUserTrack = context.findViewById(R.id.tb_user_track);
        llUserTrackContainer = context.findViewById(R.id.ll_user_track_container);
        tvUserTrackArea = context.findViewById(R.id.tv_user_track_area);
        tvUserTrackCategory = context.findViewById(R.id.tv_user_track_category);
        rvExplain = context.findViewById(R.id.rv_user_track_explain);

    }

    public void setTitleBar() {
        tbUserTrack.setImmersive(true);
        tbUserTrack.setBackgroundColor(Color.WHITE);
        tbUserTrack.setLeftImageResource(R.mipmap.title_back);

        tbUserTrack.setTitle("用户足迹");
        tbUserTrack.setTitleColor(Color.BLACK);
    }

    /**
     * Shows three fixed explanation strings. The layout manager turns off vertical scrolling, so
     * this list never scrolls on its own.
     */
    public void setExplainContent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvExplain.setLayoutManager(layoutManager);

        ArrayList<String> list = new ArrayList<>();
        list.add(context.getString(R.string.user_track_explain1));
        list.add(context.getString(R.string.user_track_explain2));
        list.add(context.getString(R.string.user_track_explain3));
        UserTrackExplainAdapter adapter = new UserTrackExplainAdapter(context, list);
        rvExplain.setAdapter(adapter);
    }

    public void setListener() {
        tbUserTrack.setLeftClickListener(new UserTrackModel.OnBackPressed());
    }

    /**
     * Either extra may be absent and come back null. cateFrom is checked before use, while phone
     * is passed straight to the request.
     */
    public void initData(Intent intent) {
        cateFrom = intent.getStringExtra("remarkFrom");

        String phone = intent.getStringExtra("remarkPhone");

        ((GetRequest) OkHttpUtils.get("https://sjapp.example/app/contacts/footMark").params("phone", phone))
                .execute(new UserTrackModel.getUserTrack(context, false));
    }

    /**
     * Created with isShowDialog false, so no progress dialog is shown. A null body is ignored and
     * the screen keeps its initial labels.
     */
    private class getUserTrack extends DialogCallback<UserFootMarkBean> {
        public getUserTrack(Activity act, boolean isShowDialog) {
            super(act, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, UserFootMarkBean userFootMarkBean, Request request, Response response) {
            if (userFootMarkBean != null) {
                showFootData(userFootMarkBean);
            }
        }
    }

    /**
     * Each call appends a new panel to llUserTrackContainer, so calling it twice shows two panels.
     * Panels are inflated with a null parent, so their root layout params are dropped and the
     * container's defaults apply.
     */
    private void showFootData(UserFootMarkBean userFootMarkBean) {
        // When isInteract is true the counts panel is used and the area and category labels are
        // filled through format resources. Otherwise the permission panel is shown and the labels
        // keep only their bare prefixes.
        if (userFootMarkBean.getData().isInteract()) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.contain_user_track_times, null);
            TextView tvBehavior = inflate.findViewById(R.id.tv_user_track_behavior);
            TextView tvSearch = inflate.findViewById(R.id.tv_user_track_search);
            TextView tvCall = inflate.findViewById(R.id.tv_user_track_call);

            // tvBehavior keeps its layout text when cateFrom is empty or null.
            if (!StringUtil.isEmpty(cateFrom)) {
                String behavior = String.format(context.getResources().getString(R.string.latest_seven_days), cateFrom);
                tvBehavior.setText(behavior);
            }
            tvSearch.setText(userFootMarkBean.getData().getLookInfoNum());
            tvCall.setText(userFootMarkBean.getData().getPhoneNum());

            String areaStr = String.format(context.getResources().getString(R.string.user_track_area), userFootMarkBean.getData().getLocalMsg());
            tvUserTrackArea.setText(areaStr);
            String cateStr = String.format(context.getResources().getString(R.string.user_track_cate), userFootMarkBean.getData().getCateMsg());
            tvUserTrackCategory.setText(cateStr);

            llUserTrackContainer.addView(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.contain_user_track_permission, null);
            tvUserTrackArea.setText("区域：");
            tvUserTrackCategory.setText("类别：");

            llUserTrackContainer.addView(inflate);
        }
    }

    /**
     * Back-arrow handler that reports the click to WmdaAgent and then defers to the activity's
     * back handling.
     */
    private class OnBackPressed implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            context.onBackPressed();
        }
    }
}
