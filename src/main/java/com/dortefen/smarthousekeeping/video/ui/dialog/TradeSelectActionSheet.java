/*
 * onCreate sets up the window and both lists, then loadTrades asks the server. The answer fills
 * mFirst and, when a preset first id matches, selects that trade and ticks the preset second
 * trade. Picking a first trade refills mSecond from its children and resets the second pick.
 * Confirm passes only when both levels are picked. The adapters wrap mFirst and mSecond directly,
 * so those lists are changed in place and then notified.
 */
package com.dortefen.smarthousekeeping.video.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.video.bean.VideoTradeResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Bottom sheet to pick the trade of a video: a first-level trade on the left, one of its
 * second-level trades on the right, then confirm. The trades come from the server each time the
 * sheet is shown.
 */
public class TradeSelectActionSheet extends android.app.Dialog {
    private static final String TRADE_LIST_URL = "https://app.example/app/hyvideoapp/video/tradelist";

    /**
     * These are the adapters' backing lists; they are cleared and refilled, never replaced.
     */
    private final List<VideoTradeResponse.Trade> mFirst = new ArrayList<>();
    private final List<VideoTradeResponse.Trade> mSecond = new ArrayList<>();
    private ArrayAdapter<VideoTradeResponse.Trade> mFirstAdapter;
    private ArrayAdapter<VideoTradeResponse.Trade> mSecondAdapter;
    /**
     * The current picks; both must be set for confirm to go through.
     */
    private VideoTradeResponse.Trade mSelectedFirst;
    private VideoTradeResponse.Trade mSelectedSecond;
    private String mPresetFirstId;
    private String mPresetSecondId;
    private OnTradeSelectClickListener mListener;

    public TradeSelectActionSheet(@NonNull Context context) {
        super(context);
    }

    public TradeSelectActionSheet setOnItemClickListener(OnTradeSelectClickListener listener) {
        mListener = listener;
        return this;
    }

    /** The trade already chosen, highlighted once the list arrives. */
    public void setSelectedTrade(String firstName, String firstId, String secondName, String secondId) {
        // Only the ids are stored; a preset id that is not in the loaded list leaves that level
        // unpicked.
        mPresetFirstId = firstId;
        mPresetSecondId = secondId;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_trade_select);
        Window window = getWindow();
        if (window != null) {
            // A white background, bottom gravity and full width make the dialog sit as a sheet at
            // the foot of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        ListView first = findViewById(R.id.lv_first_trade);
        ListView second = findViewById(R.id.lv_second_trade);
        mFirstAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, mFirst);
        mSecondAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, mSecond);
        first.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        second.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        first.setAdapter(mFirstAdapter);
        second.setAdapter(mSecondAdapter);
        first.setOnItemClickListener((parent, view, position, id) -> selectFirst(second, position));
        // A second-level tap only records the pick; the list's single-choice mode draws the check
        // mark.
        second.setOnItemClickListener((parent, view, position, id) -> mSelectedSecond = mSecond.get(position));
        findViewById(R.id.tv_trade_cancel).setOnClickListener(v -> dismiss());
        TextView confirm = findViewById(R.id.tv_trade_confirm);
        confirm.setOnClickListener(v -> {
            // If either level is unpicked, for example a first trade tapped but no second one, the
            // sheet stays open and a toast is shown.
            if (mSelectedFirst == null || mSelectedSecond == null) {
                ToastUtils.showShortToast("请选择类目～");
                return;
            }
            dismiss();
            if (mListener != null) {
                // For example, first "A" and second "B" give the name "AB"; the sheet is already
                // dismissed when the listener runs.
                mListener.onConfirmClick(mSelectedFirst.getName() + mSelectedSecond.getName(),
                        mSelectedFirst.getId(), mSelectedSecond.getId());
            }
        });
        // Runs from onCreate once the views exist, since the callback fills their adapters and
        // ticks rows.
        loadTrades(first, second);
    }

    private void selectFirst(ListView second, int position) {
        mSelectedFirst = mFirst.get(position);
        // Clearing the second pick means any change of first trade needs a new second choice.
        mSelectedSecond = null;
        mSecond.clear();
        if (mSelectedFirst.getChildren() != null) {
            mSecond.addAll(mSelectedFirst.getChildren());
        }
        // Old checks are kept by position and would otherwise mark a row of the new list.
        second.clearChoices();
        mSecondAdapter.notifyDataSetChanged();
    }

    private void loadTrades(ListView first, ListView second) {
        OkHttpUtils.get(TRADE_LIST_URL).execute(new JsonCallback<VideoTradeResponse>() {
            @Override
            public void onResponse(boolean isFromCache, VideoTradeResponse bean, Request request, Response response) {
                // A response with no data list is handled like a failed request.
                if (bean == null || bean.getData() == null) {
                    ToastUtils.showShortToast("类目获取失败，请重试～");
                    return;
                }
                mFirst.clear();
                mFirst.addAll(bean.getData());
                mFirstAdapter.notifyDataSetChanged();
                // Walks every first trade. On a match it checks and selects that trade, which
                // refills mSecond, then ticks the second trade whose id equals the preset.
                for (int i = 0; i < mFirst.size(); i++) {
                    if (TextUtils.equals(mFirst.get(i).getId(), mPresetFirstId)) {
                        first.setItemChecked(i, true);
                        selectFirst(second, i);
                        for (int j = 0; j < mSecond.size(); j++) {
                            if (TextUtils.equals(mSecond.get(j).getId(), mPresetSecondId)) {
                                second.setItemChecked(j, true);
                                mSelectedSecond = mSecond.get(j);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A failed request leaves the lists as they were and only shows a toast.
                ToastUtils.showShortToast("类目获取失败，请重试～");
            }
        });
    }

    public interface OnTradeSelectClickListener {
        void onConfirmClick(String tradeName, String firstTradeId, String secondTradeId);
    }
}
