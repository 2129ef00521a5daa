/*
 * Renders each customer in a list as a row showing name, contact time, source, a contact shortcut
 * and up to two horizontal tag strips. onBindViewHolder fills the row from a CustomerListBean and
 * wires up two kinds of click. A tap on the contact group either places a phone call or opens
 * chat, depending on getShowContactType. A tap on the whole row routes to the bean's detailUrl.
 * Tag strips are filled by initTags, which gives each strip its own HyCustomerTagListAdapter.
 * Every contact tap and row tap also reports an analytics point carrying the customer id.
 */
package com.dortefen.smarthousekeeping.adapter.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.sp.JSPrefersUtil;
import com.netbean.RouterCommonBean;
import com.utils.PhoneCallUtils;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.customer.CustomerListBean;
import com.dortefen.smarthousekeeping.bean.customer.CustomerTagDataBean;
import com.dortefen.smarthousekeeping.bean.customer.CustomerTagItemBean;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.dialog.CallPhoneAlertDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户列表适配器
 */
public class HyCustomerListAdapter extends RecyclerView.Adapter<HyCustomerListAdapter.CustomerViewHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up after a
     * notify call; null is treated as an empty list.
     */
    protected List<CustomerListBean> beans = null;

    public HyCustomerListAdapter(List<CustomerListBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hy_customer_list, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomerViewHolder viewHolder, int position) {

        // A null entry returns before any view or listener is touched.
        final CustomerListBean bean = beans.get(position);
        if (bean == null) {
            return;
        }
        viewHolder.tvCustomerName.setText(bean.cUserName);
        viewHolder.tvCustomerTime.setText(bean.contactTime);
        viewHolder.tvCustomerFrom.setText(bean.contactTypeName);
        viewHolder.tvCustomerFrom.setText(bean.contactTypeName);
        // Value 1 shows the phone label and icon, and value 2 shows the chat label and icon; any
        // other value changes neither.
        if (bean.getShowContactType() == 1) {
            viewHolder.tvCustomerContractTip.setText("打电话");
            viewHolder.ivCustomerContract.setImageDrawable(ResourcesCompat.getDrawable(viewHolder.ivCustomerContract.getContext().getResources(), R.mipmap.icon_phone, null));
        } else if (bean.getShowContactType() == 2) {
            viewHolder.tvCustomerContractTip.setText("在线聊");
            viewHolder.ivCustomerContract.setImageDrawable(ResourcesCompat.getDrawable(viewHolder.ivCustomerContract.getContext().getResources(), R.mipmap.icon_customer_chat, null));
        }
        // Every view referenced by the ConstraintLayout Group gets the same listener, so tapping
        // either the icon or the tip text starts the contact action. Each bind replaces the
        // listener, so it always acts on the bean bound last.
        int[] ids = viewHolder.gpCustomerContract.getReferencedIds();
        for (int id : ids) {
            viewHolder.itemView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (bean.getShowContactType() == 1) {
                        // The call goes ahead at once only when the cached flag is exactly "1".
                        // Otherwise the alert dialog is shown, and showCallPhonePage runs from its
                        // dismiss callback.
                        String isAgree = JSPrefersUtil.getInstance(viewHolder.ivCustomerContract.getContext()).jsCacheGet("phone_protocol_flag");
                        if ("1".equals(isAgree)) {
                            showCallPhonePage(bean, v);
                        } else {
                            CallPhoneAlertDialog dialog = new CallPhoneAlertDialog(viewHolder.ivCustomerContract.getContext());
                            dialog.show();
                            dialog.setOnDismissListener(new CallPhoneAlertDialog.OnDialogListener() {
                                @Override
                                public void onDismiss() {
                                    showCallPhonePage(bean, v);
                                }
                            });
                        }
                        // Point 10389 is sent on the tap itself, whether or not the dialog was
                        // shown.
                        Map<String, String> map = new HashMap<>(1);
                        map.put("customer_id", bean.cUserId);
                        WMDAUtils.points(10389L, viewHolder.ivCustomerContract.getContext(), map);
                    } else if (bean.getShowContactType() == 2) {
                        // setFlags replaces any flags the helper put on the intent with
                        // FLAG_ACTIVITY_NEW_TASK alone.
                        Intent intent = HyUiUtil.createToChatActivity(viewHolder.ivCustomerContract.getContext(), 2, bean.cUserId, 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        viewHolder.ivCustomerContract.getContext().startActivity(intent);
                        Map<String, String> map = new HashMap<>(1);
                        map.put("customer_id", bean.cUserId);
                        WMDAUtils.points(10390L, viewHolder.ivCustomerContract.getContext(), map);
                    }
                }
            });
        }

        // Both strips are hidden first so that a recycled row never keeps tags from an earlier
        // customer; initTags makes visible only the strips that have items.
        viewHolder.rvCustomerContentTags.setVisibility(View.GONE);
        viewHolder.rvCustomerTitleTags.setVisibility(View.GONE);
        if (bean.tags != null && bean.tags.size() > 0) {
            for (CustomerTagDataBean tagData : bean.tags) {
                if (tagData == null) {
                    continue;
                }
                // itemType picks the strip: "contentTag" goes to the content row and "titleTag" to
                // the title row. Other types are skipped, and a later entry of the same type
                // replaces an earlier one.
                if ("contentTag".equals(tagData.itemType)) {
                    // 业务标签
                    initTags(tagData.item, viewHolder.rvCustomerContentTags);
                } else if ("titleTag".equals(tagData.itemType)) {
                    // 会员标签
                    initTags(tagData.item, viewHolder.rvCustomerTitleTags);
                }
            }
        }

        // The row tap builds a router bean with state "1", empty params and jumpType "2" pointing
        // at detailUrl, then sends point 10412.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                RouterCommonBean routerCommonBean = new RouterCommonBean();
                routerCommonBean.setState("1");
                routerCommonBean.setParams("");
                routerCommonBean.setJumpType("2");
                routerCommonBean.setUrl(bean.detailUrl);
                RouterUtil.Companion.pageTrans(viewHolder.itemView.getContext(), routerCommonBean);

                Map<String, String> map = new HashMap<>();
                map.put("customer_id", bean.cUserId);
                WMDAUtils.points(10412L, viewHolder.ivCustomerContract.getContext(), map);
            }
        });

        // Only the final row hides its divider. For example, with 5 items, position 4 gets GONE
        // and positions 0 to 3 get VISIBLE.
        boolean isLast = (getItemCount() - 1 == position);
        viewHolder.line.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    /**
     * The view's context is cast to Activity, so the row must be hosted directly in an Activity.
     * The call uses bean.id, not cUserId.
     */
    private void showCallPhonePage(CustomerListBean bean, View v) {
        PhoneCallUtils.requestAndCall((Activity) v.getContext(), bean.id);
    }

    /**
     * A new horizontal LinearLayoutManager and a new tag adapter are created on every bind. An
     * empty or null list hides the strip.
     */
    private void initTags(List<CustomerTagItemBean> items, RecyclerView rvCustomerTitleTags) {
        if (items == null || items.size() == 0) {
            rvCustomerTitleTags.setVisibility(View.GONE);
        } else {
            rvCustomerTitleTags.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(rvCustomerTitleTags.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvCustomerTitleTags.setLayoutManager(layoutManager);
            rvCustomerTitleTags.setHasFixedSize(true);
            rvCustomerTitleTags.setAdapter(new HyCustomerTagListAdapter(items));
        }
    }

    /**
     * Looks up every child view once, so binding needs no further findViewById calls except for
     * the contact group's members.
     */
    public static class CustomerViewHolder extends RecyclerView.ViewHolder {

        TextView tvCustomerName;
        TextView tvCustomerTime;
        TextView tvCustomerFrom;
        ImageView ivCustomerContract;
        TextView tvCustomerContractTip;
        Group gpCustomerContract;
        RecyclerView rvCustomerContentTags;
        RecyclerView rvCustomerTitleTags;
        View line;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvCustomerTime = itemView.findViewById(R.id.tv_customer_time);
            tvCustomerFrom = itemView.findViewById(R.id.tv_customer_from);
            ivCustomerContract = itemView.findViewById(R.id.iv_customer_contract);
            tvCustomerContractTip = itemView.findViewById(R.id.tv_customer_contract_tip);
            gpCustomerContract = itemView.findViewById(R.id.gp_customer_contract);
            rvCustomerContentTags = itemView.findViewById(R.id.rv_customer_content_tags);
            rvCustomerTitleTags = itemView.findViewById(R.id.rv_customer_title_tags);
            line = itemView.findViewById(R.id.customer_item_line);
        }
    }
}
