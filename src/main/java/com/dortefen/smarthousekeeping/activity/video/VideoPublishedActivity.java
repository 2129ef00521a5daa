/*
 * Lists the user's published videos in four tabs. Each tab holds a TabVideoFragment built with a
 * type code string, and the TabLayout is bound to a ViewPager through TabAdapter. When a tab is
 * selected, the pager moves to that page, an analytics event is logged, and a VideoTabChangeEvent
 * is posted on the default EventBus carrying the same type code that tab's fragment was built
 * with. The publish button opens PostVideoActivity. onCreate must call initView before
 * initListener, because the click listener is attached to a view that initView looks up.
 */
package com.dortefen.smarthousekeeping.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.IMvpBasePresenter;
import com.base.MvpBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.utils.eventbus.VideoTabChangeEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.card.PostVideoActivity;
import com.dortefen.smarthousekeeping.adapter.video.TabAdapter;
import com.dortefen.smarthousekeeping.fragment.video.TabVideoFragment;
import com.dortefen.smarthousekeeping.utils.TablayoutUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RouterPage(key = "video")
public class VideoPublishedActivity extends MvpBaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Tab labels: all, showing, pending review, review failed. The array length sets how many
     * pages initView builds. The order must match the switch cases in initView and onTabSelected,
     * since both map a position to the same type code.
     */
    public static final String tabTitle[] = new String[]{"全部", "展示中", "待审核", "审核失败"};

    private TitleBar mTitleBar;
    private RelativeLayout mRlPublish;
    private TabLayout mTlState;
    private ViewPager mVpVideo;

    private TabAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_published;
    }

    @Override
    protected IMvpBasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because initListener uses mRlPublish, which is only assigned here;
        // in the other order it would still be null.
        initView();
        initData();
        initListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Deferred with post so the indicator adjustment runs after the current layout pass, when
        // the tab views have sizes, not during onStart itself. It runs on every onStart, so the
        // indicator is reapplied each time the activity returns to the foreground.
        mTlState.post(new Runnable() {
            @Override
            public void run() {
                TablayoutUtils.setIndicator(mTlState, 15,15);
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mTitleBar.setTitle("视频");
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar,this);
        mTlState = findViewById(R.id.tl_state);
        mVpVideo = findViewById(R.id.vp_video);
        mRlPublish = findViewById(R.id.rl_ok);

        // Builds one fragment per title, in title order. Position i gets the type code that
        // onTabSelected also posts for position i, for example position 2 gets "0100" in both
        // places. A title beyond the four switch cases adds no fragment, so the list would be
        // shorter than the titles handed to TabAdapter.
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < tabTitle.length; i++) {
            switch (i) {
                case 0://全部
                    list.add(TabVideoFragment.newInstance("1110"));
                    break;
                case 1:// 展示中
                    list.add(TabVideoFragment.newInstance("1000"));
                    break;
                case 2://待审核
                    list.add(TabVideoFragment.newInstance("0100"));
                    break;
                case 3://审核失败
                    list.add(TabVideoFragment.newInstance("0010"));
                    break;
            }
        }

        mTlState.addOnTabSelectedListener(this);

        mAdapter = new TabAdapter(getSupportFragmentManager(), list, tabTitle);
        mVpVideo.setAdapter(mAdapter);
        // A limit of 4 covers the other three pages, so all four fragments are kept alive instead
        // of being destroyed and recreated when the user swipes across tabs.
        mVpVideo.setOffscreenPageLimit(4);
        mTlState.setTabGravity(TabLayout.GRAVITY_FILL);
        mTlState.setTabMode(TabLayout.MODE_FIXED);
        // Fills the tabs from the adapter's page titles and keeps the selected tab and the current
        // page in step from then on.
        mTlState.setupWithViewPager(mVpVideo);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mRlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Intent intent = new Intent(VideoPublishedActivity.this, PostVideoActivity.class);
                // PostVideoActivity receives an empty infoId string rather than no extra at all.
                intent.putExtra("infoId","");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mVpVideo.setCurrentItem(tab.getPosition(), true);

        // Subscribers can read the event's type string to tell which tab became active. A position
        // outside 0 to 3 would still post the event, with no type set and no analytics logged.
        VideoTabChangeEvent videoTabChangeEvent = new VideoTabChangeEvent();
        switch (tab.getPosition()) {
            case 0:
                videoTabChangeEvent.setType("1110");
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),
                        LogUmengAgent.ins().genKeyValueMap("SP_LIST","SP_LIST_ALL"));
                break;

            case 1://展示中
                videoTabChangeEvent.setType("1000");
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),
                        LogUmengAgent.ins().genKeyValueMap("SP_LIST","SP_LIST_PASS"));
                break;

            case 2://待审核
                videoTabChangeEvent.setType("0100");
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),
                        LogUmengAgent.ins().genKeyValueMap("SP_LIST","SP_LISt_VERIFY"));
                break;

            case 3://审核失败
                videoTabChangeEvent.setType("0010");
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),
                        LogUmengAgent.ins().genKeyValueMap("SP_LIST","SP_LIST_FAIL"));
                break;
        }

        EventBus.getDefault().post(videoTabChangeEvent);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
