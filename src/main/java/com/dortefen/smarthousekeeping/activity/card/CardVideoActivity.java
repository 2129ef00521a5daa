/*
 * Video list for one posted info item. The launching intent supplies the item's id and,
 * optionally, the item itself. When the item is present, a list header shows its picture, title,
 * audit state, date and view count, and the item's videos load page by page into a two-column grid
 * through the presenter. Pull-to-refresh, load-more, a tap on the empty view and two EventBus
 * events all reset or advance mPageNum and call getVideoListByInfo. getVideoListComplete merges
 * each page into mVideoDatas and decides whether more pages remain. Publishing is allowed only
 * after a server switch check, deleting goes through a reusable confirm dialog, and editing opens
 * the card-selection screen.
 */
package com.dortefen.smarthousekeeping.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.base.MvpBaseActivity;
import com.bumptech.glide.Glide;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.eventbus.FreshVideoEvent;
import com.utils.eventbus.VideoSelectCardEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonDialog;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.video.VideoSelectCardActivity;
import com.dortefen.smarthousekeeping.adapter.card.CardVideoAdapter;
import com.dortefen.smarthousekeeping.bean.InfoListBean;
import com.dortefen.smarthousekeeping.bean.card.CardVideoEntity;
import com.dortefen.smarthousekeeping.bean.video.DeleteVideoResponse;
import com.dortefen.smarthousekeeping.bean.video.GetPublishSwitchResponse;
import com.dortefen.smarthousekeeping.bean.video.GetVideoByInfoResponse;
import com.dortefen.smarthousekeeping.contract.card.CardVideoContract;
import com.dortefen.smarthousekeeping.presenter.card.CardVideoPresenter;
import com.dortefen.smarthousekeeping.utils.InfoStateEnum;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardVideoActivity extends MvpBaseActivity<CardVideoPresenter>implements View.OnClickListener, XRecyclerView.LoadingListener, CardVideoContract.IView, CardVideoAdapter.OnItemClickListener {

    /**
     * A page with at least this many videos marks more data as available; a shorter page ends
     * paging.
     */
    private static final int PAGE_SIZE = 20;

    private TitleBar mTitleBar;
    private RelativeLayout mRlPublis;
    private CardVideoAdapter mAdapter;
    private XRecyclerView mXrvVideo;
    private View mHeaderView;
    private TextView mTvViedoTitle,mTvTitle,mTvState,mTvTime,mTvPv;
    private LinearLayout mLLNoView;
    /**
     * Set in deleteItem and read both when the dialog is confirmed and when deleteVideoComplete
     * removes the matching row.
     */
    private long mCurrentDeleteVideoId;
    private InfoListBean mCurrentInfo;
    private ImageView mIvIcon;
    private CommonDialog mDeleteDialog;
    private final Handler mHandler = new Handler();

    /**
     * Rows from all loaded pages; replaced on page 1, appended to on later pages, and handed to
     * the adapter after each change.
     */
    private List<CardVideoEntity> mVideoDatas = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and advances only after a non-empty page arrives.
     */
    private int mPageNum = 1;
    private long mInfoId;
    /**
     * Set from the size of the last page; onLoadMore sends a request only while this is true.
     */
    private boolean mHaveMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String infoId = getIntent().getStringExtra("infoId");
        // An empty id or the literal text "null" closes the screen before EventBus registration or
        // any view setup.
        if (TextUtils.isEmpty(infoId)) {
            finish();
            return;
        }
        if ("null".equalsIgnoreCase(infoId)) {
            finish();
            return;
        }
        mCurrentInfo = (InfoListBean) getIntent().getSerializableExtra("infoBean");
        // Long.parseLong throws NumberFormatException if the id is not numeric text.
        mInfoId = Long.parseLong(infoId);
        // Registered only after the id checks pass; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_video;
    }

    @Override
    protected CardVideoPresenter initPresenter() {
        return new CardVideoPresenter(this, this);
    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mRlPublis = findViewById(R.id.rl_ok);
        mXrvVideo = findViewById(R.id.rv_video);
        mTitleBar.setTitle("视频");
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, this);

        // Two videos per row; the header holding the item summary sits above them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mXrvVideo.setLayoutManager(gridLayoutManager);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_card_video_header, mXrvVideo, false);
        mTvViedoTitle =mHeaderView.findViewById(R.id.tv_video_title);
        mLLNoView =mHeaderView.findViewById(R.id.ll_no_video);
        mIvIcon =mHeaderView.findViewById(R.id.iv_icon);
        mTvTitle =mHeaderView.findViewById(R.id.tv_title);
        mTvState =mHeaderView.findViewById(R.id.tv_state);
        mTvTime =mHeaderView.findViewById(R.id.tv_time);
        mTvPv =mHeaderView.findViewById(R.id.tv_count);
        mXrvVideo.addHeaderView(mHeaderView);
        mXrvVideo.setPullRefreshEnabled(true);
        mXrvVideo.setLoadingMoreEnabled(true);
        mXrvVideo.setRefreshProgressStyle(22);
        mXrvVideo.setLoadingMoreProgressStyle(25);
        mAdapter = new CardVideoAdapter(this);
        mXrvVideo.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // Shows either the video title or the empty view, based on what the adapter holds now;
        // getVideoListComplete switches them again as pages arrive.
        if (mAdapter.getmData().size() == 0) {
            mTvViedoTitle.setVisibility(View.GONE);
            mLLNoView.setVisibility(View.VISIBLE);

        } else {
            mTvViedoTitle.setVisibility(View.VISIBLE);
            mLLNoView.setVisibility(View.GONE);
        }
        // The video list is only requested when an info bean was passed in.
        if (mCurrentInfo != null) {
            Glide.with(this).load(mCurrentInfo.getPic()).placeholder(R.mipmap.info_list_no_pic).error(R.mipmap.info_list_no_pic).into(mIvIcon);
            mTvTitle.setText(mCurrentInfo.getTitle());

            InfoStateEnum stateEnum = InfoStateEnum.getEnumById(mCurrentInfo.getAuditState());
            // A refused item with a failure message shows the state text followed by the reason,
            // cut to 7 characters plus "..." and wrapped in parentheses. For example, the reason
            // "abcdefghij" becomes "(abcdefg...)". The orange span starts where the state text
            // ends, so only the part in parentheses is coloured.
            if (stateEnum == InfoStateEnum.REFUSED && StringUtil.isNotEmpty(mCurrentInfo.getAuditFailMsg())) {
                String msg = mCurrentInfo.getAuditFailMsg();
                if (msg.length() > 7) {
                    msg = msg.substring(0, 7) + "...";
                }
                msg = "(" + msg + ")";

                String state = stateEnum.getContent() + msg;
                Spannable spannable = new SpannableString(state);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_orange)), stateEnum.getContent().length(), state.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mTvState.setText(spannable);
            } else {
                mTvState.setText(stateEnum.getContent());
            }
            mTvTime.setText(mCurrentInfo.getAddDate());
            mTvPv.setText(mCurrentInfo.getPv());
            // Starts from an empty list so the first page fills it from scratch.
            mVideoDatas = new ArrayList<>();
            mPresenter.getVideoListByInfo(mInfoId, "1110", mPageNum);
        }
    }


    @Override
    public void initListener() {
        mRlPublis.setOnClickListener(this);
        mXrvVideo.setLoadingListener(this);
        mLLNoView.setOnClickListener(this);
        mAdapter.setmItemClickListener(this);
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_no_video:
                // A tap on the empty view retries from the first page.
                mPageNum = 1;
                mPresenter.getVideoListByInfo(mInfoId, "1110", mPageNum);
                break;
            case R.id.rl_ok:
                // Logs the publish tap, then asks the server whether publishing is allowed; the
                // answer arrives in getPublishSwitchComplete.
                LogUmengAgent.ins().log(LogUmengEnum.SP.getEventid(), LogUmengAgent.ins().genKeyValueMap("SP_POST", "SP_POST_POST"));
                mPresenter.getPublishSwitch(mInfoId);
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        mPresenter.getVideoListByInfo(mInfoId, "1110", mPageNum);
    }

    @Override
    public void onLoadMore() {
        // With no more data, the footer's loading state is ended without a request.
        if (mHaveMoreData) {
            mPresenter.getVideoListByInfo(mInfoId, "1110", mPageNum);
        } else {
            mXrvVideo.loadMoreComplete();
        }
    }

    @Override
    public void getVideoListComplete(GetVideoByInfoResponse response) {
        // A null response, missing data or an empty list goes to the else branch.
        if (response != null && response.getData() != null && response.getData().getVideoList() != null && response.getData().getVideoList().size() > 0) {
            mTvViedoTitle.setVisibility(View.VISIBLE);
            mLLNoView.setVisibility(View.GONE);
            // A page number of 1 or less means this reply answers a refresh, so it replaces the
            // list; otherwise it is appended. For example, a first page of 20 videos fills the
            // list, sets mHaveMoreData to true and moves mPageNum to 2. If the next page then
            // holds 5 videos, the list grows to 25, mHaveMoreData turns false and mPageNum becomes
            // 3.
            if (mPageNum <= 1) {
                mVideoDatas.clear();
                mVideoDatas.addAll(response.getData().getVideoList());
                mAdapter.setmData(mVideoDatas);
                mXrvVideo.refreshComplete();
            } else {
                mVideoDatas.addAll(response.getData().getVideoList());
                mAdapter.setmData(mVideoDatas);
                mXrvVideo.loadMoreComplete();
            }
            if (response.getData().getVideoList().size() >= PAGE_SIZE) {
                mHaveMoreData = true;
            } else {
                mHaveMoreData = false;
            }
            mPageNum++;
        } else {
            // An empty first page clears the list and shows the empty view. An empty later page
            // only ends load-more, keeping the rows already shown. mPageNum is not advanced in
            // either case.
            mHaveMoreData = false;
            if (mPageNum <= 1) {
                mTvViedoTitle.setVisibility(View.GONE);
                mLLNoView.setVisibility(View.VISIBLE);
                mVideoDatas.clear();
                mAdapter.setmData(mVideoDatas);
                mXrvVideo.refreshComplete();
            } else {
                mXrvVideo.loadMoreComplete();
            }
        }
    }

    @Override
    public void deleteVideoComplete(DeleteVideoResponse response) {

        // A result of 1 counts as success; anything else, including a null response, shows the
        // failure toast.
        if (response != null && response.getData() != null && response.getData().getResult() == 1) {
            showToast("删除成功");
            // Removes the row whose id matches mCurrentDeleteVideoId from the shared list and
            // redraws the adapter without asking the server for the list again.
            for (int i = 0; i < mVideoDatas.size(); i++) {
                if (mVideoDatas.get(i).getId() == mCurrentDeleteVideoId) {
                    mVideoDatas.remove(i);
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else {
            showToast("删除失败");
        }

    }

    @Override
    public void getPublishSwitchComplete(GetPublishSwitchResponse response) {
        // A result of 1 opens the video posting screen; any other outcome, including a null
        // response, shows the limit-reached toast.
        if ( response != null && response.getData() != null && response.getData().getResult() == 1 ){
            Intent intent = new Intent(CardVideoActivity.this, PostVideoActivity.class);
            // The id is sent as text, the same way this screen reads its own infoId extra.
            intent.putExtra("infoId",String.valueOf(mInfoId));
            startActivity(intent);
        }else{
            ToastUtils.showToast("该帖子下发布的视频已达上限");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before calling super, pairing with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void deleteItem(final long videoId) {
        // Stored in a field because the dialog listener is created only once and reads this field,
        // so each later deletion uses the newest id.
        mCurrentDeleteVideoId = videoId;
        // The dialog is built on the first delete and reused after that.
        if (mDeleteDialog == null) {
            mDeleteDialog = new CommonDialog(this);
            mDeleteDialog.setBtnCancelColor(R.color.common_text_gray);
            mDeleteDialog.setContent("确认删除视频");
            mDeleteDialog.setContentColor(R.color.common_text_gray);
            mDeleteDialog.setTitle("提示");
            mDeleteDialog.setBtnCancelColor(R.color.common_text_gray);
            mDeleteDialog.setBtnSureText("删除");
            mDeleteDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClickSure() {
                    mPresenter.deleteVideo(mCurrentDeleteVideoId);

                }

                @Override
                public void onDialogClickCancel() {
                    mDeleteDialog.dismiss();
                }
            });
        }
        // Prevents showing the same dialog twice on repeated taps.
        if (!mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
        }

    }

    @Override
    public void updateItem(CardVideoEntity cardVideoEntity) {
        Intent intent = new Intent(CardVideoActivity.this, VideoSelectCardActivity.class);
        // Passing the entity as an extra requires CardVideoEntity to be Serializable or
        // Parcelable.
        intent.putExtra("videoEntity", cardVideoEntity);
        startActivity(intent);
    }

    @Subscribe
    public void refreshData(VideoSelectCardEvent videoSelectCardEvent) {
        // Both events reset to page 1 and clear mHaveMoreData before reloading, so the reply
        // replaces the list instead of adding to it.
        mPageNum = 1;
        mHaveMoreData = false;
        mPresenter.getVideoListByInfo(mInfoId, "1110", mPageNum);
    }

    @Subscribe
    public void refreshData(FreshVideoEvent freshVideoEvent) {
        mPageNum = 1;
        mHaveMoreData = false;
        mPresenter.getVideoListByInfo(mInfoId, "1110", mPageNum);
    }
}
