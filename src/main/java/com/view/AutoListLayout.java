/*
 * Builds a read-only list of visit history in code. Each history entry becomes a vertical block
 * with a title line and one row per trace, and each row shows a time and a sentence chosen by the
 * trace type. The caller sets the data and the text styling through the chained setters, then
 * calls addElement. addElement discards all child views and rebuilds them from the current list,
 * so it must be called again after the data changes.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netbean.Trace;
import com.netbean.TraceVisitHistory;
import com.utils.DpPxUtil;

import java.util.List;

public class AutoListLayout extends LinearLayout {
    private Context mContext;
    private List<TraceVisitHistory> mSourceList;
    /**
     * mTextSize1 sizes each trace's time and mTextSize2 its description, both in sp. The title
     * always uses 14.
     */
    private int mTextSize1, mTextSize2;
    /**
     * Color strings parsed with Color.parseColor, such as "#333333". mTextColor1 colors titles and
     * mTextColor2 colors times and descriptions. Both must be set before addElement.
     */
    private String mTextColor1, mTextColor2;

    public AutoListLayout(Context context) {
        super(context);
        setContext(context);
    }

    public AutoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AutoListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the list. Nothing is drawn until addElement.
     */
    public AutoListLayout setDataSource(List<TraceVisitHistory> list) {
        mSourceList = list;
        return this;
    }

    public AutoListLayout setElementText( int TextSize1,String TextColor1,int TextSize2,String TextColor2) {
        this.mTextSize1 = TextSize1;
        this.mTextColor1 = TextColor1;
        this.mTextSize2 = TextSize2;
        this.mTextColor2 = TextColor2;
        return this;
    }

    public void addElement() {
        // Clearing first means repeated calls replace the rows instead of appending a second copy.
        this.removeAllViews();

        // With a null or empty list, the layout is left with no children.
        if (mSourceList != null && mSourceList.size() > 0) {
            int length = mSourceList.size();
            for (int i = 0; i < length; i++) {
                TraceVisitHistory traceVisitHistory = mSourceList.get(i);
                //外层LinearLayout
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(VERTICAL);
                // 15 dp of space above and below each history block.
                linearLayout.setPadding(0, DpPxUtil.dip2px(mContext, 15), 0, DpPxUtil.dip2px(mContext, 15));

                //title
                TextView titleView = new TextView(mContext);
                LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                titleView.setText(traceVisitHistory.getTitle());
                titleView.setTextSize(14);
                titleView.setTextColor(Color.parseColor(mTextColor1));
                titleView.setLayoutParams(titleParams);

                linearLayout.addView(titleView);

                //轨迹数组
                for (int j = 0; j < traceVisitHistory.getTrace().size(); j++) {
                    Trace trace = (Trace) traceVisitHistory.getTrace().get(j);
                    //具体轨迹
                    LinearLayout traceLayout = new LinearLayout(mContext);
                    LayoutParams traceLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // 5 dp gap above each trace row.
                    traceLayoutParams.setMargins(0, DpPxUtil.dip2px(mContext, 5), 0, 0);
                    traceLayout.setLayoutParams(traceLayoutParams);
                    traceLayout.setOrientation(HORIZONTAL);
                    traceLayout.setGravity(Gravity.LEFT);

                    //时间
                    TextView timeView = new TextView(mContext);
                    LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    timeView.setText(trace.getTime());
                    timeView.setTextColor(Color.parseColor(mTextColor2));
                    timeView.setTextSize(mTextSize1);

                    timeView.setLayoutParams(timeParams);
                    traceLayout.addView(timeView);

                    //轨迹内容
                    TextView contentView = new TextView(mContext);
                    LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    String type = trace.getType();
                    // type must not be null, because a switch on a null String throws. Codes "1",
                    // "2" and "3" choose the sentence, with the trace's name placed inside it. Any
                    // other code leaves the text empty but still adds the row.
                    switch (type) {
                        case "1":
                            contentView.setText("访问了" + trace.getName() +"的帖子" );
                            break;
                        case "2":
                            contentView.setText("拨打了" + trace.getName() +"的其他电话" );
                            break;
                        case "3":
                            contentView.setText("发起聊天在" + trace.getName() +"的帖子中" );
                            break;
                        default:
                            break;
                    }
                    contentView.setTextColor(Color.parseColor(mTextColor2));
                    contentView.setTextSize(mTextSize2);
                    // 30 dp left margin separates the description from the time.
                    contentParams.setMargins(DpPxUtil.dip2px(mContext, 30), 0, 0, 0);
                    contentView.setLayoutParams(contentParams);
                    traceLayout.addView(contentView);

                    linearLayout.addView(traceLayout);
                }

                this.addView(linearLayout);
            }
        }
    }

    /**
     * Maps code "1" to the "visited" prefix and every other value, including null, to an empty
     * string.
     */
    private String getVisitorType(String personSide ){
        if ("1".equals(personSide)) {
            return "访问了";
        }

        return "";
    }
}
