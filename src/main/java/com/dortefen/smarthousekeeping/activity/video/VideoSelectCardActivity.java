/*
 * Lets the user choose which post a video is linked to. The video arrives as a CardVideoEntity in
 * the "videoEntity" extra, and its first frame is shown in a list header. Candidate posts are
 * loaded one page at a time through the presenter, which reports back via getInfoListComplete. The
 * first row of page 1 is taken as the post the video is currently linked to. On confirm,
 * updateInfo is sent only if the adapter's selection differs from that post; on success,
 * updateInfoComplete records the new post and posts a VideoSelectCardEvent. mPageNum and
 * mHaveMoreData are shared by onRefresh, onLoadMore and getInfoListComplete.
 */
package com.dortefen.smarthousekeeping.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.ToastUtils;
import com.utils.eventbus.VideoSelectCardEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.VideoPlayActivity;
import com.dortefen.smarthousekeeping.adapter.video.VideoSelectCardAdapter;
import com.dortefen.smarthousekeeping.bean.InfoListBean;
import com.dortefen.smarthousekeeping.bean.InfoListResponse;
import com.dortefen.smarthousekeeping.bean.card.CardVideoEntity;
import com.dortefen.smarthousekeeping.bean.video.GetInfoByVideoResponse;
import com.dortefen.smarthousekeeping.bean.video.UpdateInfoResponse;
import com.dortefen.smarthousekeeping.contract.card.VideoSelectCardContract;
import com.dortefen.smarthousekeeping.delegate.VideoSolicitationDelegate;
import com.dortefen.smarthousekeeping.delegate.VideoSolicitationDelegateImpl;
import com.dortefen.smarthousekeeping.presenter.card.VideoSelectCardPresenter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择帖子
 */
public class VideoSelectCardActivity extends MvpBaseActivity<VideoSelectCardPresenter> implements XRecyclerView.LoadingListener, View.OnClickListener,VideoSelectCardContract.IView {

    private static final String TAG = "VideoSelectCardActivity";
    private TitleBar mTitleBar;
    private RelativeLayout mRlPublis;
    private XRecyclerView mXrvVideo;
    private View mHeaderView;
    private ImageView mIvIcon,mIvPlay;

    private VideoSelectCardAdapter mAdapter;
    /**
     * Rows gathered across all loaded pages. The list is cleared only when a first page arrives,
     * and the same instance is handed to the adapter after every load.
     */
    private final List<InfoListBean> mCardDatas = new ArrayList<>();

    private final Handler mHandler = new Handler();

    /**
     * Page to request next. It starts at 1 and is incremented only after a non-empty response, so
     * an empty or failed load leaves it unchanged and the same page is requested again.
     */
    private int mPageNum = 1;
    /**
     * Gates onLoadMore; set to false whenever a response has no rows.
     */
    private boolean mHaveMoreData = false;

    private long mVideoId;// 视频id
    private long mInitCardId;// 初始关联的帖子id
    /**
     * The post the video is linked to now, compared on confirm with the adapter's selection to
     * skip a redundant update. It stays 0 until page 1 arrives with a numeric first infoId.
     */
    private long mCurrentSelectedCardId;// 当前关联的帖子id
    private VideoSolicitationDelegate delegate;
    private CardVideoEntity mCurrentVideoEntity;// 当前视频实体类

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_select_card;
    }

    @Override
    protected VideoSelectCardPresenter initPresenter() {
        return new VideoSelectCardPresenter(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The "videoEntity" extra is a precondition: without it, getId is called on null and
         // onCreate throws.
         mCurrentVideoEntity = (CardVideoEntity) getIntent().getSerializableExtra("videoEntity");
         mVideoId = mCurrentVideoEntity.getId();

        // Created before initView because initView calls into the delegate.
        delegate = new VideoSolicitationDelegateImpl();

        initView();
        initData();
        initListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mRlPublis = findViewById(R.id.rl_ok);

        mXrvVideo = findViewById(R.id.rv_video);

        mTitleBar.setTitle("选择帖子");

        delegate.initView(getDelegate(),this);

        delegate.requestVideoOperationData();


        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXrvVideo.setLayoutManager(layoutManager);

        // Inflated against the recycler with attachToRoot false, so the header gets layout params
        // from the recycler while XRecyclerView itself adds it as a header.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_video_select_card_title, mXrvVideo, false);
        mXrvVideo.addHeaderView(mHeaderView);

        mIvIcon = mHeaderView.findViewById(R.id.iv_bg);
        mIvPlay = mHeaderView.findViewById(R.id.iv_play);

        Glide.with(this).load(mCurrentVideoEntity.getFirstFrameUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvIcon);


        mXrvVideo.setPullRefreshEnabled(true);
        mXrvVideo.setLoadingMoreEnabled(true);
        mXrvVideo.setRefreshProgressStyle(22);
        mXrvVideo.setLoadingMoreProgressStyle(25);
        mAdapter = new VideoSelectCardAdapter(this);
        mXrvVideo.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The first load asks for page 1, which also establishes the currently linked post.
        mPresenter.getInfoList(mPageNum,mVideoId);
    }

    @Override
    public void initListener() {
        mXrvVideo.setLoadingListener(this);
        mRlPublis.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onRefresh() {
        // Moves the adapter's selection back to position 0 and restarts paging at page 1, so the
        // response replaces the rows instead of being appended.
        mAdapter.setmCurrentSelectPosition(0);
        mPageNum = 1;
        mPresenter.getInfoList(mPageNum,mVideoId);
    }

    @Override
    public void onLoadMore() {
        // When nothing more is available, loadMoreComplete is still called to end the load-more
        // state that the pull started.
        if (mHaveMoreData) {
            mPresenter.getInfoList(mPageNum,mVideoId);
        } else {
            mXrvVideo.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.rl_ok:
                long mCurrentSelectInfoId = mAdapter.getmCurrentSelectInfoId();
                // Example: if page 1 began with post 42, then confirming with 42 selected only
                // shows the toast, while choosing 57 sends updateInfo(videoId, 57).
                if (mCurrentSelectInfoId != mCurrentSelectedCardId) {
                    LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),LogUmengAgent.ins().genKeyValueMap("SP_LIST", "SP_REVISE_POST"));
                    mPresenter.updateInfo(mVideoId,mCurrentSelectInfoId);
                } else {
                    ToastUtils.showToast("该视频已关联在该帖子下");
                }
                break;
            case R.id.iv_play:
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(),LogUmengAgent.ins().genKeyValueMap("SP_REVISE", "SP_REVISE_BROAD"));
                Intent intent = new Intent(this,VideoPlayActivity.class);
                intent.putExtra("videoPath",mCurrentVideoEntity.getVideoUrl());
                startActivity(intent);

                break;
        }
    }

    @Override
    public void updateInfoComplete(UpdateInfoResponse response,long infoId) {
        // A result of 1 counts as success. Any other result shows the error message returned in
        // the data. A null response or null data shows a generic failure toast. Only on success is
        // mCurrentSelectedCardId moved to infoId, which blocks a second confirm of the same post
        // and notifies subscribers through the event.
        if (response != null && response.getData() != null) {
            int result = response.getData().getResult();// 1成功
            if (result == 1) {
                mCurrentSelectedCardId = infoId;
                ToastUtils.showToast("关联帖子成功");
                EventBus.getDefault().post(new VideoSelectCardEvent());
            } else {
                ToastUtils.showToast(response.getData().getErrorMsg());
            }
        } else {
            ToastUtils.showToast("关联帖子失败");
        }
    }

    @Override
    public void getInfoListComplete(InfoListResponse response) {
        if (response != null && response.getData() != null && response.getData().getInfoList() != null
                &&response.getData().getInfoList().size()>0) {
            // On the first page, the leading row is taken as the post already linked. A
            // non-numeric infoId is only logged, leaving both ids at their previous values.
            if (mPageNum == 1) {
                String cardId = response.getData().getInfoList().get(0).getInfoId();
                try {
                    mInitCardId = mCurrentSelectedCardId = Long.parseLong(cardId);//第0位的infoId即当前关联的帖子，用来确定mCurrentSelectedCardId
                } catch (Exception e) {
                    Log.d(TAG, "getInfoListComplete: mInitCardId exception");
                }
            }

            // Page 1 replaces the rows and ends the refresh; later pages append and end the
            // load-more. Example: after page 1, mPageNum becomes 2, so the next onLoadMore
            // requests page 2 and its rows are added below.
            if (mPageNum <= 1) {
                mCardDatas.clear();
                mCardDatas.addAll(response.getData().getInfoList());
                mAdapter.setmDatas(mCardDatas);
                mXrvVideo.refreshComplete();
            } else {
                mCardDatas.addAll(response.getData().getInfoList());
                mAdapter.setmDatas(mCardDatas);
                mXrvVideo.loadMoreComplete();
            }
            mHaveMoreData = response.getData().getInfoList().size() >= 0;
            mPageNum++;
        } else {
            // No rows or a missing response stops further paging. Whichever indicator belongs to
            // the current page is completed, and the rows shown before remain in place.
            mHaveMoreData = false;
            if (mPageNum <= 1) {
                mXrvVideo.refreshComplete();
            } else {
                mXrvVideo.loadMoreComplete();
            }
        }

    }

    @Override
    public void getInfoByVideoComplete(GetInfoByVideoResponse response) {

    }
}
