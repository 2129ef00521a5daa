/*
 * Lists every service group from the presenter and lets the user edit group 0, the user's own
 * entries, in a separate drag-sortable grid. freshPage keeps the groups in mTabData and gives that
 * same list to the group adapter as base, edit and display data. It builds the grid from a copy of
 * group 0's content. Add and remove marks come in through addEditItem and removeEditItem, which
 * keep the grid and the "n/7" counter current. Leaving edit mode submits group 0, and the result
 * returns through submitSuccess or submitFailed.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.MvpBaseActivity;
import com.netbean.RouterCommonBean;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.service.AllServiceAdapter;
import com.dortefen.smarthousekeeping.adapter.service.DragHelperCallback;
import com.dortefen.smarthousekeeping.adapter.service.EnableAdapter;
import com.dortefen.smarthousekeeping.bean.service.AllServiceResponse;
import com.dortefen.smarthousekeeping.bean.service.CommonBean;
import com.dortefen.smarthousekeeping.contract.shop.AllServiceContract;
import com.dortefen.smarthousekeeping.presenter.shop.AllServicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部服务：各分组的服务入口，以及"我的服务"快捷入口的编辑（增删、长按拖动排序、保存）。
 * The first group of the server's list is the user's own; the edit strip shows a copy of it, which
 * the adapters keep in step with the group.
 */
public class AllServiceActivity extends MvpBaseActivity<AllServicePresenter> implements AllServiceContract.View {

    /** The most entries "my services" may hold. */
    public static final int CUSTOM_EDIT_ITEM_MAX_COUNT = 7;

    private TextView mTvEdit;
    private TextView mTvEditTitle;
    private View mLlEditContainer;
    private RecyclerView mRvEdit;
    private AllServiceAdapter mAllServiceAdapter;
    private EnableAdapter mEnableAdapter;
    /**
     * The groups from the last load; null until freshPage runs. Group 0 is taken as the user's
     * own.
     */
    private List<CommonBean> mTabData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        mPresenter.getServiceData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_service;
    }

    @Override
    protected AllServicePresenter initPresenter() {
        return new AllServicePresenter(this, this);
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.tb_service_title);
        titleBar.setTitle("全部服务");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        mTvEdit = findViewById(R.id.tv_all_service_edit);
        mTvEditTitle = findViewById(R.id.tv_all_service_edit_title);
        mLlEditContainer = findViewById(R.id.ll_all_service_edit_container);
        mRvEdit = findViewById(R.id.rv_all_service_edit);
        // Four columns, so the seven allowed entries fill at most two rows.
        mRvEdit.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        // Attaches DragHelperCallback to the edit grid, which handles the long-press reordering.
        new ItemTouchHelper(new DragHelperCallback()).attachToRecyclerView(mRvEdit);
        RecyclerView rvAll = findViewById(R.id.rv_all_service);
        rvAll.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data and in view mode; freshPage supplies the groups later.
        mAllServiceAdapter = new AllServiceAdapter(this, null);
        mAllServiceAdapter.setEdit(false);
        rvAll.setAdapter(mAllServiceAdapter);
    }

    @Override
    public void initListener() {
        // "编辑" opens the edit strip; "完成" closes it and saves the user's group.
        mTvEdit.setOnClickListener(v -> {
            // Ignored until a load has given at least one group, since saving reads group 0.
            if (mTabData == null || mTabData.isEmpty()) {
                return;
            }
            boolean editing = !mAllServiceAdapter.isEdit();
            mAllServiceAdapter.setEdit(editing);
            mTvEdit.setText(editing ? "完成" : "编辑");
            mLlEditContainer.setVisibility(editing ? View.VISIBLE : View.GONE);
            // Redraws the groups so they reflect the new edit flag.
            mAllServiceAdapter.notifyDataSetChanged();
            if (!editing) {
                // Saving happens only when leaving edit mode, and it sends the whole first group
                // rather than the grid's list.
                mPresenter.submitEditData(mTabData.get(0));
            }
        });
    }

    @Override
    public void freshPage(AllServiceResponse response) {
        // Needs a response with data. The same list object then backs all three adapter roles, so
        // a change to it is seen by each role.
        mTabData = response.getData().getTabData();
        mAllServiceAdapter.setmBaseBean(mTabData);
        mAllServiceAdapter.setmEditBean(mTabData);
        mAllServiceAdapter.adapterData(mTabData);
        mAllServiceAdapter.notifyDataSetChanged();
        List<RouterCommonBean> own = mTabData.get(0).getContent();
        // A group 0 without content gets an empty list, so the grid and later additions have a
        // list to work on.
        if (own == null) {
            own = new ArrayList<>();
            mTabData.get(0).setContent(new ArrayList<>(own));
        }
        // true makes a fresh EnableAdapter over a copy of the list, replacing any earlier grid
        // adapter.
        initEditView(own, true);
    }

    /**
     * Shows the user's entries in the edit strip: a new list when one is given, else the strip's
     * own after a change. The counter and the groups' add/remove marks follow.
     */
    public void initEditView(List<RouterCommonBean> data, boolean isNewData) {
        if (isNewData && data != null) {
            mEnableAdapter = new EnableAdapter(this, new ArrayList<>(data), mAllServiceAdapter);
            mRvEdit.setAdapter(mEnableAdapter);
        }
        // With no grid adapter yet the counter reads 0/7; three entries, for example, give
        // "我的服务(3/7)".
        int count = mEnableAdapter == null ? 0 : mEnableAdapter.getItemCount();
        mTvEditTitle.setText("我的服务(" + count + "/" + CUSTOM_EDIT_ITEM_MAX_COUNT + ")");
        // Redraws the groups after every grid change.
        mAllServiceAdapter.notifyDataSetChanged();
    }

    /** An entry left the user's group (a group's remove mark). */
    public void removeEditItem(int index) {
        // An index outside the grid's list leaves the grid unchanged, but the counter is still
        // refreshed.
        if (mEnableAdapter != null && index >= 0 && index < mEnableAdapter.getmDatas().size()) {
            mEnableAdapter.getmDatas().remove(index);
            mEnableAdapter.notifyDataSetChanged();
        }
        initEditView(null, false);
    }

    /** An entry joined the user's group (a group's add mark). */
    public void addEditItem(RouterCommonBean item) {
        // Before the first load there is no grid adapter, so the item is dropped and only the
        // counter is refreshed.
        if (mEnableAdapter != null) {
            mEnableAdapter.getmDatas().add(item);
            mEnableAdapter.notifyDataSetChanged();
        }
        initEditView(null, false);
    }

    @Override
    public void submitSuccess() {
        showToast("保存成功");
    }

    @Override
    public void submitFailed() {
        showToast("保存失败");
    }
}
