/*
 * The trade id arrives under AutoReplyEditIssueActivity.EXTRA_DISPCATE_ID and goes with every
 * request. loadList fills the adapter once on create, and delete removes a row only after the
 * server agrees. Editing opens AutoReplyEditIssueActivity for a result, and onActivityResult
 * writes the returned question and answer into the row at the returned position. Toggled states
 * stay in the adapter's beans until save, which sends them all at once and closes the screen on
 * success.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.Urls;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.autoreply.AutoReplyRelateIssueAdapter;
import com.dortefen.smarthousekeeping.bean.TaskResultResponse;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplyRelateIssueBean;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplyRelateIssueResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 关联问题页面：转单问答列表，可开关、删除、编辑，保存时提交各问答的开关状态
 */
public class AutoReplyRelateIssueActivity extends BaseActivity {
    /**
     * onActivityResult matches this request code to tell edit results apart from others.
     */
    private static final int REQUEST_EDIT = 1;

    @BindView(R.id.rv_relate_issue)
    XRecyclerView mXrvList;
    @BindView(R.id.tb_relate_issue)
    TitleBar titleBar;
    @BindView(R.id.bt_relate_issue_cancel)
    Button mCancel;
    @BindView(R.id.bt_relate_issue_save)
    Button mSave;
    @BindView(R.id.ll_button_container)
    LinearLayout mButtonContainer;
    @BindView(R.id.view_common_dataempty)
    View ivEmptyView;

    private AutoReplyRelateIssueAdapter mAdapter;
    private String dispcateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply_relate_issue);
        ButterKnife.bind(this);
        dispcateId = getIntent().getStringExtra(AutoReplyEditIssueActivity.EXTRA_DISPCATE_ID);

        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitle("关联问题");
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });

        mAdapter = new AutoReplyRelateIssueAdapter(this);
        mXrvList.setLayoutManager(new LinearLayoutManager(this));
        // Pull refresh and load more are off because the whole list comes in one request.
        mXrvList.setPullRefreshEnabled(false);
        mXrvList.setLoadingMoreEnabled(false);
        mXrvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AutoReplyRelateIssueAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(AutoReplyRelateIssueBean entity) {
                delete(entity);
            }

            @Override
            public void onEditClick(AutoReplyRelateIssueBean entity, int position) {
                // The row's position goes into the launch and comes back in the result, which is
                // how onActivityResult finds the row to update.
                startActivityForResult(AutoReplyEditIssueActivity.newIntent(AutoReplyRelateIssueActivity.this,
                        entity.id, entity.question, entity.answer, position, dispcateId), REQUEST_EDIT);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Cancel leaves without sending any switch changes made here; deletions were
                // already sent when they were made.
                finish();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                saveStates();
            }
        });
        loadList();
    }

    private void loadList() {
        OkHttpUtils.get(Urls.AUTO_REPLY_QA_LIST)
                .params("dispcateId", dispcateId == null ? "" : dispcateId)
                .execute(new DialogCallback<AutoReplyRelateIssueResult>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, AutoReplyRelateIssueResult result, Request request, Response response) {
                        // Any missing level of the response becomes an empty list, so setData
                        // never gets null and the empty view shows in place of the list.
                        List<AutoReplyRelateIssueBean> list = result == null || result.data == null || result.data.qaList == null
                                ? new ArrayList<AutoReplyRelateIssueBean>() : result.data.qaList;
                        mAdapter.setData(list);
                        showEmpty(list.isEmpty());
                    }
                });
    }

    /**
     * An empty list hides the list and both buttons together and shows the placeholder; a
     * non-empty list reverses all three.
     */
    private void showEmpty(boolean empty) {
        ivEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mXrvList.setVisibility(empty ? View.GONE : View.VISIBLE);
        mButtonContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void delete(final AutoReplyRelateIssueBean entity) {
        // The row is removed locally only when the server reports status 0; on failure the list
        // stays as it was and a message is shown.
        OkHttpUtils.get(Urls.AUTO_REPLY_QA_DELETE)
                .params("id", entity.id)
                .execute(new DialogCallback<TaskResultResponse>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, TaskResultResponse result, Request request, Response response) {
                        if (result != null && result.getStatus() == 0) {
                            List<AutoReplyRelateIssueBean> data = mAdapter.getData();
                            // The bean is taken out of the adapter's own list, which is then
                            // handed back so the adapter redraws. Deleting the last row switches
                            // to the empty view.
                            data.remove(entity);
                            mAdapter.setData(data);
                            showEmpty(data.isEmpty());
                        } else {
                            ToastUtils.showShortToast(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "删除失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Splits the rows by state into two comma lists: state 1 goes to openIds and any other value
     * to closeIds. For example, rows a(1), b(0), c(1) send openIds "a,c" and closeIds "b". An
     * empty list sends two empty strings.
     */
    private void saveStates() {
        StringBuilder open = new StringBuilder();
        StringBuilder close = new StringBuilder();
        for (AutoReplyRelateIssueBean bean : mAdapter.getData()) {
            StringBuilder target = bean.state == 1 ? open : close;
            // A comma goes before every id except the first in each list, so no leading or
            // trailing comma appears.
            if (target.length() > 0) {
                target.append(',');
            }
            target.append(bean.id);
        }
        OkHttpUtils.get(Urls.AUTO_REPLY_QA_UPDATE)
                .params("dispcateId", dispcateId == null ? "" : dispcateId)
                .params("openIds", open.toString())
                .params("closeIds", close.toString())
                .execute(new DialogCallback<TaskResultResponse>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, TaskResultResponse result, Request request, Response response) {
                        if (result != null && result.getStatus() == 0) {
                            ToastUtils.showShortToast("保存成功");
                            // The screen closes only after a status 0 reply; on failure it stays
                            // open so the user can save again.
                            finish();
                        } else {
                            ToastUtils.showShortToast(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "保存失败,请稍后再试");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, another request code or a missing Intent changes nothing.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra(AutoReplyEditIssueActivity.EXTRA_POSITION, -1);
            List<AutoReplyRelateIssueBean> list = mAdapter.getData();
            // The position is checked against the current size, so a -1 from a missing extra, or a
            // position past the end, is ignored instead of throwing.
            if (position >= 0 && position < list.size()) {
                list.get(position).question = data.getStringExtra(AutoReplyEditIssueActivity.EXTRA_QUESTION);
                list.get(position).answer = data.getStringExtra(AutoReplyEditIssueActivity.EXTRA_ANSWER);
                // The same list goes back to the adapter after its bean was changed in place, so
                // the adapter redraws with the new texts.
                mAdapter.setData(list);
            }
        }
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
