/*
 * Maps each home bean to a view type by its class, inflates the holder and layout for that type,
 * and lets the holder bind the bean through onBindView. The list belongs to the adapter and is
 * replaced whole by adapterData. refreshWechatUnReadRedDot instead edits the function-grid beans
 * in place and redraws only the rows it touched.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.CarouselAnnouncementData;
import com.soldavik.saas.bean.home.HomeBusinessData;
import com.soldavik.saas.bean.home.HomeBusinessSchool;
import com.soldavik.saas.bean.home.HomeKinKongDataBean;
import com.soldavik.saas.bean.home.HomeKinKongListBean;
import com.soldavik.saas.bean.home.HomeNotificationDataBean;
import com.soldavik.saas.bean.home.HomeOrderListDataBean;
import com.soldavik.saas.bean.home.HomeTodoCenterDataBean;
import com.soldavik.saas.bean.home.HomeTodoCenterNewDataBean;
import com.soldavik.saas.bean.home.HomeTodoDataBean;
import com.soldavik.saas.bean.home.LearningCenterData;
import com.soldavik.saas.holder.home.AnnouncementHolder;
import com.soldavik.saas.holder.home.BusinessDataHolder;
import com.soldavik.saas.holder.home.BusinessSchoolHolder;
import com.soldavik.saas.holder.home.KinkongHolder;
import com.soldavik.saas.holder.home.LearningCenterHolder;
import com.soldavik.saas.holder.home.NotificationHolder;
import com.soldavik.saas.holder.home.OrderListHolder;
import com.soldavik.saas.holder.home.SHomeBaseViewHolder;
import com.soldavik.saas.holder.home.TodoCenterHolder;
import com.soldavik.saas.holder.home.TodoCenterNewHolder;
import com.soldavik.saas.holder.home.TodoListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the SaaS home, one row each, in server order; each card kind has its own holder.
 */
public class SaasHomeAdapter extends RecyclerView.Adapter<SHomeBaseViewHolder> {

    /**
     * View-type ids; they only need to be distinct, and their order carries no meaning.
     */
    private static final int TYPE_KIN_KONG = 1;
    private static final int TYPE_NOTIFICATION = 2;
    private static final int TYPE_ANNOUNCEMENT = 3;
    private static final int TYPE_BUSINESS_SCHOOL = 4;
    private static final int TYPE_BUSINESS_DATA = 5;
    private static final int TYPE_LEARNING_CENTER = 6;
    private static final int TYPE_ORDER_LIST = 7;
    private static final int TYPE_TODO_CENTER = 8;
    private static final int TYPE_TODO_CENTER_NEW = 9;
    private static final int TYPE_TODO_LIST = 10;

    /** The function entry whose badge shows the unread chat count. */
    private static final String MESSAGE_ENTRY = "消息";

    private final Context mContext;
    /**
     * refreshWechatUnReadRedDot changes beans held here, so a count set there lasts until
     * adapterData brings new beans.
     */
    private final List<BaseHomeDataBean> mData = new ArrayList<>();

    public SaasHomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the cards; null clears them.
     */
    public void adapterData(List<BaseHomeDataBean> data) {
        // notifyDataSetChanged redraws every row, since old and new lists are not compared.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the unread chat count on the message entry of the function grid.
     */
    public void refreshWechatUnReadRedDot(int count) {
        // Scans every card, since a grid can sit at any position and more than one grid is
        // handled.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof HomeKinKongDataBean) {
                List<HomeKinKongListBean> entries = ((HomeKinKongDataBean) mData.get(i)).getData();
                if (entries == null) {
                    continue;
                }
                for (HomeKinKongListBean entry : entries) {
                    if (MESSAGE_ENTRY.equals(entry.getTitle())) {
                        // Negative counts are written as 0: -1 stores "0", 5 stores "5".
                        entry.setCount(String.valueOf(Math.max(count, 0)));
                        // Redraws the grid's row once per matching entry; rows without a match are
                        // untouched, and no match at all leaves the count unset.
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins.
        BaseHomeDataBean bean = mData.get(position);
        if (bean instanceof HomeKinKongDataBean) {
            return TYPE_KIN_KONG;
        } else if (bean instanceof HomeNotificationDataBean) {
            return TYPE_NOTIFICATION;
        } else if (bean instanceof CarouselAnnouncementData) {
            return TYPE_ANNOUNCEMENT;
        } else if (bean instanceof HomeBusinessData) {
            return TYPE_BUSINESS_DATA;
        } else if (bean instanceof LearningCenterData) {
            return TYPE_LEARNING_CENTER;
        } else if (bean instanceof HomeOrderListDataBean) {
            return TYPE_ORDER_LIST;
        } else if (bean instanceof HomeTodoCenterDataBean) {
            return TYPE_TODO_CENTER;
        } else if (bean instanceof HomeTodoCenterNewDataBean) {
            return TYPE_TODO_CENTER_NEW;
        } else if (bean instanceof HomeTodoDataBean) {
            return TYPE_TODO_LIST;
        }
        // Any bean matching none of the checks above, such as a HomeBusinessSchool, gets the
        // business school type.
        return TYPE_BUSINESS_SCHOOL;
    }

    @Override
    public SHomeBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Unknown view types fall to default, the same business school holder that getItemViewType
        // picks for unmatched beans.
        switch (viewType) {
            case TYPE_KIN_KONG:
                return new KinkongHolder(inflate(inflater, R.layout.saas_home_card_kinkong, parent));
            case TYPE_NOTIFICATION:
                return new NotificationHolder(inflate(inflater, R.layout.saas_home_card_notification, parent));
            case TYPE_ANNOUNCEMENT:
                return new AnnouncementHolder(inflate(inflater, R.layout.saas_home_card_announcement, parent));
            case TYPE_BUSINESS_DATA:
                return new BusinessDataHolder(inflate(inflater, R.layout.saas_home_card_business_data, parent));
            case TYPE_LEARNING_CENTER:
                return new LearningCenterHolder(inflate(inflater, R.layout.saas_home_card_learning_center, parent));
            case TYPE_ORDER_LIST:
                return new OrderListHolder(inflate(inflater, R.layout.saas_home_card_order_list, parent));
            case TYPE_TODO_CENTER:
                return new TodoCenterHolder(inflate(inflater, R.layout.saas_home_card_todo_center, parent));
            case TYPE_TODO_CENTER_NEW:
                return new TodoCenterNewHolder(inflate(inflater, R.layout.saas_home_card_todo_center, parent));
            case TYPE_TODO_LIST:
                return new TodoListHolder(inflate(inflater, R.layout.saas_home_card_todo_list, parent));
            default:
                return new BusinessSchoolHolder(inflate(inflater, R.layout.saas_home_card_business_school, parent));
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the holder's view itself; parent is
     * still passed so the layout's params are read against it.
     */
    private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(SHomeBaseViewHolder holder, int position) {
        // The holder gets the context and its bean and does all the drawing.
        holder.onBindView(mContext, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
