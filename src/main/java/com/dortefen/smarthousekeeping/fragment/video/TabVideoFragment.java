/*
 * newInstance stores a review-state code, and the fragment pages the user's videos for that code
 * straight through VideoModel, with no presenter. onRefresh restarts from page 1, and onLoadMore
 * asks for the next page only while the last page was full. showPage merges each reply into
 * mVideoDatas, which the adapter shows. Deleting refreshes after a result of 1, modifying opens
 * the link screen with the video, and a VideoTabChangeEvent reloads the matching tab.
 */
package com.dortefen.smarthousekeeping.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.base.IMvpBasePresenter;
import com.base.MvpBaseFragment;
import com.commonhttp.callback.JsonCallback;
import com.utils.ToastUtils;
import com.utils.eventbus.VideoTabChangeEvent;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.video.VideoItemAdapter;
import com.dortefen.smarthousekeeping.bean.card.CardVideoEntity;
import com.dortefen.smarthousekeeping.bean.video.DeleteVideoResponse;
import com.dortefen.smarthousekeeping.bean.video.GetVideoByUserResponse;
import com.dortefen.smarthousekeeping.model.video.VideoModel;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One review-state tab of the user's videos ("1110" all, "1000" showing, "0100" waiting, "0010"
 * failed): a two-column list paged by PAGE_SIZE, with modify (link to a post) and delete.
 */
public class TabVideoFragment extends MvpBaseFragment<IMvpBasePresenter> implements XRecyclerView.LoadingListener, VideoItemAdapter.OnItemClickListener {
    private static final String KEY_TYPE = "type";
    /**
     * A page of 20 or more rows allows another load: a 20-row page means more may follow, and a
     * 7-row page ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private final VideoModel mVideoModel = new VideoModel();
    private final List<CardVideoEntity> mVideoDatas = new ArrayList<>();
    private XRecyclerView mXrvVideo;
    private VideoItemAdapter mAdapter;
    private String mType;
    /**
     * The next page to request; it advances only when a reply brings rows.
     */
    private int mPageNum = 1;
    /**
     * Stays false until a full page arrives, so a load-more before the first reply only stops the
     * spinner.
     */
    private boolean mHaveMoreData = false;

    public static TabVideoFragment newInstance(String type) {
        TabVideoFragment fragment = new TabVideoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IMvpBasePresenter initPresenter() {
        // No presenter: the list calls VideoModel directly, so mPresenter stays null and nothing
        // in this class may use it.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle or key falls back to "1110", the all-videos tab.
        mType = getArguments() == null ? "1110" : getArguments().getString(KEY_TYPE, "1110");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tab_video, container, false);
        initView();
        initListener();
        initData();
        return mRootView;
    }

    @Override
    public void initView() {
        mXrvVideo = mRootView.findViewById(R.id.rv_video);
        mXrvVideo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mXrvVideo.setPullRefreshEnabled(true);
        mXrvVideo.setLoadingMoreEnabled(true);
        mAdapter = new VideoItemAdapter(getActivity());
        mAdapter.setmData(mVideoDatas);
        mXrvVideo.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mXrvVideo.setLoadingListener(this);
        mAdapter.setmItemClickListener(this);
    }

    @Override
    public void initData() {
        // The first load goes through onRefresh, so it starts on page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        // Cleared before the request, so a load-more during a refresh stops instead of asking for
        // the next page of stale data.
        mHaveMoreData = false;
        requestVideoList();
    }

    @Override
    public void onLoadMore() {
        if (mHaveMoreData) {
            requestVideoList();
        } else {
            mXrvVideo.loadMoreComplete();
        }
    }

    private void requestVideoList() {
        // Copied to a final local so the callback knows which page it asked for, even if onRefresh
        // resets mPageNum before the reply arrives.
        final int pageNum = mPageNum;
        mVideoModel.getVideoListByUser(mType, pageNum, new JsonCallback<GetVideoByUserResponse>() {
            @Override
            public void onResponse(boolean isFromCache, GetVideoByUserResponse response, Request request, Response raw) {
                showPage(pageNum, response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // An error is handled as an empty page: the spinner stops and paging ends, and on
                // page 1 the list is also cleared.
                showPage(pageNum, null);
            }
        });
    }

    /**
     * Page 1 replaces the list, later pages append; a full page lets paging go on.
     */
    private void showPage(int pageNum, GetVideoByUserResponse response) {
        // mXrvVideo is set in initView; before that there is no list to update.
        if (mXrvVideo == null) {
            return;
        }
        // A null reply, a null data or a null video list all count as no page.
        List<CardVideoEntity> page = response == null || response.getData() == null ? null : response.getData().getVideoList();
        if (pageNum <= 1) {
            // Page 1 clears the list even when it brings nothing, so a failed refresh shows an
            // empty list.
            mVideoDatas.clear();
            mXrvVideo.refreshComplete();
        } else {
            mXrvVideo.loadMoreComplete();
        }
        if (page != null && page.size() > 0) {
            mVideoDatas.addAll(page);
            // Worked case with 45 videos: pages 1 and 2 bring 20 each and keep paging on, and page
            // 3 brings 5, which sets this to false and mPageNum to 4.
            mHaveMoreData = page.size() >= PAGE_SIZE;
            // Taken from the page that was answered rather than from mPageNum, so a page-2 reply
            // sets the next page to 3.
            mPageNum = pageNum + 1;
        } else {
            mHaveMoreData = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteItem(long id) {
        mVideoModel.deleteVideo(id, new JsonCallback<DeleteVideoResponse>() {
            @Override
            public void onResponse(boolean isFromCache, DeleteVideoResponse response, Request request, Response raw) {
                // Only a result of exactly 1 counts as success; a null reply, a null data or any
                // other value shows the failure toast.
                if (response != null && response.getData() != null && response.getData().getResult() == 1) {
                    ToastUtils.showToast("删除成功");
                    // Reloads from page 1, so the deleted video drops out and paging starts over.
                    onRefresh();
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                ToastUtils.showToast("删除失败");
            }
        });
    }

    @Override
    public void updateItem(CardVideoEntity videoEntity) {
        // By name, as the router opens screens: the link screen is built apart from this list.
        Intent intent = new Intent().setClassName(requireContext(), "com.dortefen.smarthousekeeping.activity.video.VideoSelectCardActivity");
        // The chosen video goes to the link screen as the "videoEntity" extra.
        intent.putExtra("videoEntity", videoEntity);
        startActivity(intent);
    }

    /** The handler that HyEventBusIndex names for this class: the selected tab reloads. */
    @Subscribe
    public void onEvent(VideoTabChangeEvent event) {
        // Every tab gets the event, and only the tab whose type equals the event's type reloads;
        // with no threadMode given, EventBus's default POSTING mode runs this on the posting
        // thread.
        if (mType.equals(event.getType())) {
            onRefresh();
        }
    }
}
