/*
 * Lets the user attach a recorded video, passed in as the "videoEntity" intent extra, to one of
 * their existing posts. The video's first frame is shown as the list header, and posts are paged
 * in through VideoSelectPublishPresenter into mCardDatas and the adapter. The confirm button sends
 * the selected post id and the video URLs through PostVideoPresenter. On success it posts a
 * FreshVideoEvent and closes. Refresh, load-more and getInfoListComplete share mPageNum,
 * mHaveMoreData and mCardDatas to track paging.
 */
package com.dortefen.smarthousekeeping.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.ToastUtils;
import com.utils.eventbus.FreshVideoEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.loadview.ShapeLoadingDialog;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.VideoPlayActivity;
import com.dortefen.smarthousekeeping.adapter.video.VideoSelectCardAdapter;
import com.dortefen.smarthousekeeping.bean.InfoListBean;
import com.dortefen.smarthousekeeping.bean.InfoListResponse;
import com.dortefen.smarthousekeeping.bean.card.CardVideoEntity;
import com.dortefen.smarthousekeeping.bean.video.PublishVideoResponse;
import com.dortefen.smarthousekeeping.contract.card.PostVideoContract;
import com.dortefen.smarthousekeeping.contract.card.VideoSelectPublishContract;
import com.dortefen.smarthousekeeping.delegate.VideoSolicitationDelegate;
import com.dortefen.smarthousekeeping.delegate.VideoSolicitationDelegateImpl;
import com.dortefen.smarthousekeeping.presenter.card.PostVideoPresenter;
import com.dortefen.smarthousekeeping.presenter.card.VideoSelectPublishPresenter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * des: 视频选择帖子界面
 */
public class VideoSelectPublishActivity extends MvpBaseActivity<VideoSelectPublishPresenter> implements XRecyclerView.LoadingListener, View.OnClickListener, VideoSelectPublishContract.IView, PostVideoContract.IView {

    private TitleBar mTitleBar;
    private XRecyclerView mXrvVideo;

    /**
     * Holds every post loaded so far across pages; the same list instance is handed to the adapter
     * on each update, and it is cleared only when page 1 arrives.
     */
    private final List<InfoListBean> mCardDatas = new ArrayList<>();
    private VideoSelectCardAdapter mAdapter;
    /**
     * Next page to request; it starts at 1, is reset to 1 by a pull-to-refresh and advances only
     * after a non-empty page arrives.
     */
    private int mPageNum = 1;
    /**
     * Gates onLoadMore; it is cleared whenever a page comes back empty, so later load-more
     * gestures just stop the spinner without a request.
     */
    private boolean mHaveMoreData = false;
    private RelativeLayout mRlPublis;
    private ImageView mIvIcon, mIvPlay;
    private View mHeaderView;
    private CardVideoEntity mCurrentVideoEntity;
    private PostVideoPresenter mPostVideoPresenter;
    private ShapeLoadingDialog mPublishDialog;
    private VideoSolicitationDelegate delegate;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_select_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initView, which loads the first frame from this entity; if the
        // extra is absent the entity is null and initView throws when it dereferences it.
        mCurrentVideoEntity = (CardVideoEntity) this.getIntent().getSerializableExtra("videoEntity");
        delegate = new VideoSolicitationDelegateImpl();
        initView();
        initData();
        initListener();
    }

    @Override
    protected VideoSelectPublishPresenter initPresenter() {
        return new VideoSelectPublishPresenter(this, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.tb_title);
        mRlPublis = (RelativeLayout) findViewById(R.id.rl_ok);
        mXrvVideo = (XRecyclerView) findViewById(R.id.rv_video);
        mTitleBar.setTitle("选择帖子");
        delegate.initView(getDelegate(), this);
        // The solicitation delegate is wired to this activity's views and fetches its own
        // operation data independently of the post list.
        delegate.requestVideoOperationData();
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXrvVideo.setLayoutManager(layoutManager);
        // Inflated with the recycler as parent but not attached, so the header gets list layout
        // params and is then added through addHeaderView.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_video_select_card_title, mXrvVideo, false);
        mXrvVideo.addHeaderView(mHeaderView);
        mIvIcon = (ImageView) mHeaderView.findViewById(R.id.iv_bg);
        mIvPlay = (ImageView) mHeaderView.findViewById(R.id.iv_play);
        Glide.with(this).load(mCurrentVideoEntity.getFirstFrameUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvIcon);
        mXrvVideo.setPullRefreshEnabled(true);
        mXrvVideo.setLoadingMoreEnabled(true);
        mXrvVideo.setRefreshProgressStyle(22);
        mXrvVideo.setLoadingMoreProgressStyle(25);
        mAdapter = new VideoSelectCardAdapter(this);
        mXrvVideo.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Created here rather than in initPresenter because this screen drives two presenters;
        // onClick relies on this having run before any publish.
        mPostVideoPresenter = new PostVideoPresenter(this, this);
        // First page load; its result arrives in getInfoListComplete, which advances mPageNum.
        mPresenter.getInfoList(mPageNum);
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
        // A refresh resets the adapter's selection to position 0 along with the paging so the
        // replaced list does not keep an index from the old data.
        mAdapter.setmCurrentSelectPosition(0);
        mPageNum = 1;
        mPresenter.getInfoList(mPageNum);
    }

    @Override
    public void onLoadMore() {
        if (mHaveMoreData) {
            mPresenter.getInfoList(mPageNum);
        } else {
            mXrvVideo.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            /**
             * 发布到选中的帖子
             */
            case R.id.rl_ok:
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(), LogUmengAgent.ins().genKeyValueMap("SP_RELATE", "SP_RELATE_POST"));
                // An id of 0 is treated as no selection; the empty-list check comes first so the
                // user is told to create a post before being asked to pick one.
                long mCurrentSelectInfoId = mAdapter.getmCurrentSelectInfoId();
                if (mCardDatas.size() == 0) {
                    ToastUtils.showShortToast("没有可选的帖子，请先发布帖子");
                } else if (mCurrentSelectInfoId == 0) {
                    ToastUtils.showShortToast("请选择一个帖子");
                } else {
                    // The wait dialog stays up until publishVideoComplete dismisses it, whatever
                    // the outcome.
                    showWaitDialog();
                    mPostVideoPresenter.publisVideo(mCurrentSelectInfoId, mCurrentVideoEntity.getVideoUrl(), mCurrentVideoEntity.getFirstFrameUrl());
                }
                break;

            case R.id.iv_play:
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(), LogUmengAgent.ins().genKeyValueMap("SP_RELATE", "SP_REVISE_BROAD"));
                Intent intent = new Intent(VideoSelectPublishActivity.this, VideoPlayActivity.class);
                intent.putExtra("videoPath", mCurrentVideoEntity.getVideoUrl());
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取帖子列表
     *
     * @param response
     */
    @Override
    public void getInfoListComplete(InfoListResponse response) {
        // Guards against a response arriving after the views are no longer available.
        if (mXrvVideo == null) {
            return;
        }
        // An empty or missing page ends paging and stops whichever indicator is running: refresh
        // when on page 1, load-more otherwise.
        if (response == null || response.getData() == null || response.getData().getInfoList() == null || response.getData().getInfoList().size() <= 0) {
            mHaveMoreData = false;
            if (mPageNum <= 1) {
                mXrvVideo.refreshComplete();
            } else {
                mXrvVideo.loadMoreComplete();
            }
        } else {
            // Page 1, whether from startup or a refresh, replaces the list; later pages append.
            // Example: after two pages mPageNum is 3, and a refresh sets it to 1, clears and
            // refills the list, then leaves it at 2.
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
        }
    }

    @Override
    public void publishVideoComplete(PublishVideoResponse response) {
        dismissWaitDialog();
        // A positive result counts as success; otherwise a server-supplied alert is preferred, and
        // a generic failure message is shown only when there is none.
        if (response != null && response.getData() != null && response.getData().getResult() > 0) {
            ToastUtils.showToast("发布视频成功");
            // Other screens listening for FreshVideoEvent reload their video data before this
            // screen finishes.
            EventBus.getDefault().post(new FreshVideoEvent());
            finish();
        } else if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getAlert())) {
            ToastUtils.showToast(response.getData().getAlert());
        } else {
            ToastUtils.showToast("发布视频失败");
        }
    }

    /**
     * The dialog is created lazily once and reused for every later publish attempt.
     */
    public void showWaitDialog() {
        if (mPublishDialog == null) {
            mPublishDialog = new ShapeLoadingDialog(this);
        }
        mPublishDialog.show();
    }

    public void dismissWaitDialog() {
        if (mPublishDialog != null && mPublishDialog.isShowing()) {
            mPublishDialog.dismiss();
        }
    }
}
