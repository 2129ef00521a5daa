/*
 * Binds a trace-card message into a chat row. It shows the message time, builds one highlighted
 * HTML sentence from the card's title info, fills a grid from the card's info list, and makes the
 * whole card open a detail screen. setData is the only entry point. It casts the message's custom
 * card entry to TraceCardResponseEntity, so this row type must only be used for messages that
 * carry that entry. When the entity or its title info is null, only the time is set.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.distribute.LibraryDistribute;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.utils.DpPxUtil;
import com.utils.StringUtil;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.AutoGridLayout;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.TraceCardResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.TraceDataResponseEntity;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ChatTraceCardViewHolder extends BaseViewHolder<MessageInfo> {

    /**
     * Fields are package-private because ButterKnife.bind in the constructor assigns them from a
     * separate binding class in this package.
     */
    @BindView(R.id.tv_chatcard_visited)
    TextView tvChatcardVisited;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.grid_tracecard)
    AutoGridLayout gridTracecard;
    @BindView(R.id.rl_tracecard)
    RelativeLayout rlTraceCard;

    public ChatTraceCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_trace_card);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MessageInfo data) {
        time.setText(DateUtils.messageTimeFormat(data.getMsgTime()));
        TraceCardResponseEntity response = (TraceCardResponseEntity) data.getCustomCardEntry();
        final TraceDataResponseEntity entity = response.getData();

        if (entity != null && entity.getTitleInfo() != null) {
            String string = "";
            String storeStr = "";
            // storeStr stays empty when the card has no bUserId. Otherwise it says whether the
            // post belongs to the logged-in user (您的) or to another store (其他店铺), decided by
            // comparing the user id stored for the application.
            if (StringUtil.isNotEmpty(entity.getTitleInfo().getbUserId())) {
                if (UserUtils.getUserId(LibraryDistribute.getDistribute().getApplication())
                        .equals(entity.getTitleInfo().getbUserId())) {
                    storeStr = "您的";
                } else {
                    storeStr = "其他店铺";
                }
            }

            // The type picks the verb: 1 visited, 2 called, 3 started a chat. Any other value
            // leaves string empty, and the text view is then cleared. For example, type 2 with
            // time 10:30, the own store and cate X gives 10:30 拨打了您的 X 的其他电话, with X drawn in
            // #FF552E.
            switch (entity.getTitleInfo().getType()) {
                case "1":
                    string = getDateTime(entity.getTitleInfo().getTime()) + " 访问了" + storeStr + "<font color='#FF552E'>" + entity.getTitleInfo().getCate() + "</font>的帖子";
                    break;
                case "2":
                    string = getDateTime(entity.getTitleInfo().getTime()) + " 拨打了" + storeStr + "<font color='#FF552E'>" + entity.getTitleInfo().getCate() + "</font>的其他电话";
                    break;
                case "3":
                    string = getDateTime(entity.getTitleInfo().getTime()) + " 发起聊天在" + storeStr + "<font color='#FF552E'>" + entity.getTitleInfo().getCate() + "</font>的帖子中";
                    break;
            }
            tvChatcardVisited.setText(Html.fromHtml(string));

            // The builder chain sets the source and sizes before addElement, which comes last so
            // it runs with them in place. 59 dp is converted to pixels for the current screen
            // density.
            gridTracecard.setDataSource(entity.getInfos())
                    .setElementHeight(DpPxUtil.dip2px(LibraryDistribute.getDistribute().getApplication(), 59))
                    .setElementText(16, "#FF552E", 12, "#999999")
                    .addElement();

            rlTraceCard.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    LogUmengAgent.ins().log(LogUmengEnum.HHYM_label);
                    // Opens the detail activity by its class-name string in a new task and passes
                    // the message's paramsMap along. The listener captures data, so it follows the
                    // message bound last.
                    LibraryDistribute.getDistribute().gotoActivitynewTaskWithString(LibraryDistribute.getDistribute().getApplication(), "trace.TraceDetailActivity", data.paramsMap);
                }
            });
        }
    }

    /**
     * Returns the time string unchanged; it is the single point the title time passes through
     * before entering the sentence.
     */
    private String getDateTime(String time) {
        return time;
    }
}
