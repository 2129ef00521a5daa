/*
 * Renders a list of shop records as cards and lets the user edit or delete them. Each record's
 * type string picks one of two card layouts: a master card with an edit action, or a branch card
 * with edit and delete actions. Binding fills in name, category, phone and address, and swaps in a
 * prompt layout for any field that is empty. Edit starts a shop-info screen for the record. Delete
 * opens a confirmation dialog, sends a GET request carrying the shop id, and on success posts a
 * ShopDeleteSuccessEvent on the default EventBus instead of changing the list itself.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.ToastUtils;
import com.utils.eventbus.ShopDeleteSuccessEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.ShopInfoBean;
import com.dortefen.smarthousekeeping.model.mycenter.ShopAddInfoActivityModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ShopInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is stored by reference and read by position in every callback, so changes
     * to it must be followed by a notify call to keep the rows in step.
     */
    private final List<ShopInfoBean> shopInfoList;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; anything
     * other than MASTER_SHOP inflates the branch layout.
     */
    private static final int MASTER_SHOP = 0;
    private static final int BRANCH_SHOP = 1;
    /**
     * Holds the only confirmation dialog, so showDialog can close a previous one before building
     * the next.
     */
    private CommonDialog mConfirmDialog;

    public ShopInfoListAdapter(Context context, List<ShopInfoBean> shopInfoList) {
        this.context = context;
        this.shopInfoList = shopInfoList;
    }

    /**
     * The layout chosen here fixes the holder class, and onBindViewHolder relies on that class
     * through instanceof to decide which fields to fill.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == MASTER_SHOP) {
            return new ShopInfoMasterHolder(LayoutInflater.from(context).inflate(R.layout.item_master_shop_info, viewGroup, false));
        } else {
            return new ShopInfoShopHolder(LayoutInflater.from(context).inflate(R.layout.item_branch_shop_info, viewGroup, false));
        }
    }

    /**
     * The master and branch paths each set every visibility explicitly in both branches, because
     * holders are recycled and would otherwise keep the visibility state of the row they last
     * showed.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ShopInfoMasterHolder) {
            final ShopInfoBean shopInfoBean = shopInfoList.get(i);
            String name = shopInfoBean.getName();
            // An empty or null name hides both title rows and shows the supplement prompt row
            // instead.
            if (TextUtils.isEmpty(name)) {
                ((ShopInfoMasterHolder) holder).ll_item_master_title.setVisibility(View.GONE);
                ((ShopInfoMasterHolder) holder).ll_item_long_master_title.setVisibility(View.GONE);
                ((ShopInfoMasterHolder) holder).ll_master_supplement_title.setVisibility(View.VISIBLE);
            } else {
                ((ShopInfoMasterHolder) holder).ll_master_supplement_title.setVisibility(View.GONE);
                // Names longer than 18 characters use the long-title row. For example, a
                // 19-character name goes to tv_item_long_master_title, while an 18-character name
                // stays in the normal row.
                if (name.length() > 18) {
                    ((ShopInfoMasterHolder) holder).ll_item_master_title.setVisibility(View.GONE);
                    ((ShopInfoMasterHolder) holder).ll_item_long_master_title.setVisibility(View.VISIBLE);
                    ((ShopInfoMasterHolder) holder).tv_item_long_master_title.setText(name);
                    ((ShopInfoMasterHolder) holder).tv_item_long_master_type.setText(shopInfoBean.getCateName());
                } else {
                    ((ShopInfoMasterHolder) holder).ll_item_long_master_title.setVisibility(View.GONE);
                    ((ShopInfoMasterHolder) holder).ll_item_master_title.setVisibility(View.VISIBLE);
                    ((ShopInfoMasterHolder) holder).tv_item_master_title.setText(name);
                    ((ShopInfoMasterHolder) holder).tv_item_master_type.setText(shopInfoBean.getCateName());
                }
            }

            String contact = shopInfoBean.getPhone();
            // The same empty-or-value swap as for the name: with no phone the text view is hidden
            // and the supplement row is shown.
            if (TextUtils.isEmpty(contact)) {
                ((ShopInfoMasterHolder) holder).tv_item_master_contact.setVisibility(View.GONE);
                ((ShopInfoMasterHolder) holder).ll_master_supplement_contact.setVisibility(View.VISIBLE);
            } else {
                ((ShopInfoMasterHolder) holder).tv_item_master_contact.setVisibility(View.VISIBLE);
                ((ShopInfoMasterHolder) holder).ll_master_supplement_contact.setVisibility(View.GONE);
                ((ShopInfoMasterHolder) holder).tv_item_master_contact.setText(contact);
            }

            String address = shopInfoBean.getAddress();
            // Address follows the same rule: an empty address shows the supplement row instead of
            // the text.
            if (TextUtils.isEmpty(address)) {
                ((ShopInfoMasterHolder) holder).tv_item_master_address.setVisibility(View.GONE);
                ((ShopInfoMasterHolder) holder).ll_master_supplement_address.setVisibility(View.VISIBLE);
            } else {
                ((ShopInfoMasterHolder) holder).tv_item_master_address.setVisibility(View.VISIBLE);
                ((ShopInfoMasterHolder) holder).ll_master_supplement_address.setVisibility(View.GONE);
                ((ShopInfoMasterHolder) holder).tv_item_master_address.setText(address);
            }

            ((ShopInfoMasterHolder) holder).tv_edit_mater_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new listener is set on each bind, so the click always uses the bean for
                    // the row now shown, not one from an earlier binding of this recycled holder.
                    WmdaAgent.onViewClick(view);
                    LogUmengAgent.ins().log(LogUmengEnum.DPGL_LB_BJ);
                    Map<String, String> map = new HashMap<>();
                    map.put("shop_type", "1");
                    map.put("shop_id", shopInfoBean.getId());

                    // Opens the edit screen with the current bean and the mode string "1", using
                    // the adapter's context to start the activity.
                    Intent intent = ShopAddInfoActivityModel.newIntent(context, shopInfoBean, "1");
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ShopInfoShopHolder) {
            // The branch card uses the same name, phone and address rules as the master card, with
            // its own view ids.
            final ShopInfoBean shopInfoBean = shopInfoList.get(i);
            String name = shopInfoBean.getName();
            if (TextUtils.isEmpty(name)) {
                ((ShopInfoShopHolder) holder).ll_item_shop_title.setVisibility(View.GONE);
                ((ShopInfoShopHolder) holder).ll_item_long_shop_title.setVisibility(View.GONE);
                ((ShopInfoShopHolder) holder).ll_item_supplement_title.setVisibility(View.VISIBLE);
            } else {
                ((ShopInfoShopHolder) holder).ll_item_supplement_title.setVisibility(View.GONE);
                // Uses the same 18-character threshold as master cards to choose between the
                // normal and long title rows.
                if (name.length() > 18) {
                    ((ShopInfoShopHolder) holder).ll_item_shop_title.setVisibility(View.GONE);
                    ((ShopInfoShopHolder) holder).ll_item_long_shop_title.setVisibility(View.VISIBLE);
                    ((ShopInfoShopHolder) holder).tv_item_long_shop_title.setText(name);
                    ((ShopInfoShopHolder) holder).tv_item_Long_shop_type.setText(shopInfoBean.getCateName());
                } else {
                    ((ShopInfoShopHolder) holder).ll_item_long_shop_title.setVisibility(View.GONE);
                    ((ShopInfoShopHolder) holder).ll_item_shop_title.setVisibility(View.VISIBLE);
                    ((ShopInfoShopHolder) holder).tv_item_shop_title.setText(name);
                    ((ShopInfoShopHolder) holder).tv_item_shop_type.setText(shopInfoBean.getCateName());
                }
            }

            String contact = shopInfoBean.getPhone();
            if (TextUtils.isEmpty(contact)) {
                ((ShopInfoShopHolder) holder).tv_item_shop_contact.setVisibility(View.GONE);
                ((ShopInfoShopHolder) holder).ll_item_supplement_contact.setVisibility(View.VISIBLE);
            } else {
                ((ShopInfoShopHolder) holder).tv_item_shop_contact.setVisibility(View.VISIBLE);
                ((ShopInfoShopHolder) holder).ll_item_supplement_contact.setVisibility(View.GONE);
                ((ShopInfoShopHolder) holder).tv_item_shop_contact.setText(contact);
            }

            String address = shopInfoBean.getAddress();
            if (TextUtils.isEmpty(address)) {
                ((ShopInfoShopHolder) holder).tv_item_shop_address.setVisibility(View.GONE);
                ((ShopInfoShopHolder) holder).ll_item_supplement_address.setVisibility(View.VISIBLE);
            } else {
                ((ShopInfoShopHolder) holder).tv_item_shop_address.setVisibility(View.VISIBLE);
                ((ShopInfoShopHolder) holder).ll_item_supplement_address.setVisibility(View.GONE);
                ((ShopInfoShopHolder) holder).tv_item_shop_address.setText(address);
            }

            ((ShopInfoShopHolder) holder).tv_edit_shop_info.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    LogUmengAgent.ins().log(LogUmengEnum.DPGL_LB_BJ);
                    Map<String, String> map = new HashMap<>();
                    map.put("shop_type", "1");
                    map.put("shop_id", shopInfoBean.getId());

                    // Editing a branch shop passes the same "1" mode string as editing a master
                    // shop.
                    Intent intent = ShopAddInfoActivityModel.newIntent(context, shopInfoBean, "1");
                    context.startActivity(intent);
                }
            });
            ((ShopInfoShopHolder) holder).tv_delete_shop_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete click is counted with its own log event, separate from the edit
                    // event.
                    WmdaAgent.onViewClick(view);
                    LogUmengAgent.ins().log(LogUmengEnum.DPGL_LB_SC);
                    // Deletion does not happen here; showDialog only asks for confirmation, and
                    // the row disappears only after an event subscriber reloads the list.
                    showDialog(shopInfoBean);
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return shopInfoList == null ? 0 : shopInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A type of "1" gives a master card; null or any other value gives a branch card.
        String type = shopInfoList.get(position).getType();
        return "1".equals(type) ? MASTER_SHOP : BRANCH_SHOP;
    }

    /**
     * Caches the master-card views once per inflated layout, so binding only sets text and
     * visibility.
     */
    class ShopInfoMasterHolder extends RecyclerView.ViewHolder {

        private final LinearLayout ll_item_master_title;
        private final TextView tv_item_master_title;
        private final TextView tv_item_master_label;
        private final TextView tv_item_master_type;
        private final LinearLayout ll_item_long_master_title;
        private final TextView tv_item_long_master_title;
        private final TextView tv_item_long_master_label;
        private final TextView tv_item_long_master_type;
        private final LinearLayout ll_master_supplement_title;
        private final TextView tv_item_master_contact;
        private final LinearLayout ll_master_supplement_contact;
        private final TextView tv_item_master_address;
        private final LinearLayout ll_master_supplement_address;
        private final TextView tv_edit_mater_info;

        public ShopInfoMasterHolder(View view) {
            super(view);
            ll_item_master_title = view.findViewById(R.id.ll_item_master_title);
            tv_item_master_title = view.findViewById(R.id.tv_item_master_title);
            tv_item_master_label = view.findViewById(R.id.tv_item_master_label);
            tv_item_master_type = view.findViewById(R.id.tv_item_master_type);
            ll_item_long_master_title = view.findViewById(R.id.ll_item_long_master_title);
            tv_item_long_master_title = view.findViewById(R.id.tv_item_long_master_title);
            tv_item_long_master_label = view.findViewById(R.id.tv_item_long_master_label);
            tv_item_long_master_type = view.findViewById(R.id.tv_item_long_master_type);
            ll_master_supplement_title = view.findViewById(R.id.ll_master_supplement_title);
            tv_item_master_contact = view.findViewById(R.id.tv_item_master_contact);
            ll_master_supplement_contact = view.findViewById(R.id.ll_master_supplement_contact);
            tv_item_master_address = view.findViewById(R.id.tv_item_master_address);
            ll_master_supplement_address = view.findViewById(R.id.ll_master_supplement_address);
            tv_edit_mater_info = view.findViewById(R.id.tv_edit_mater_info);
        }
    }


    /**
     * Caches the branch-card views, including the delete button that master cards lack.
     */
    class ShopInfoShopHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_item_shop_title;
        private final TextView tv_item_shop_title;
        private final TextView tv_item_shop_type;
        private final LinearLayout ll_item_long_shop_title;
        private final TextView tv_item_long_shop_title;
        private final TextView tv_item_Long_shop_type;
        private final LinearLayout ll_item_supplement_title;
        private final TextView tv_item_shop_contact;
        private final LinearLayout ll_item_supplement_contact;
        private final TextView tv_item_shop_address;
        private final LinearLayout ll_item_supplement_address;
        private final TextView tv_edit_shop_info;
        private final TextView tv_delete_shop_info;

        public ShopInfoShopHolder(View view) {
            super(view);
            ll_item_shop_title = view.findViewById(R.id.ll_item_shop_title);
            tv_item_shop_title = view.findViewById(R.id.tv_item_shop_title);
            tv_item_shop_type = view.findViewById(R.id.tv_item_shop_type);
            ll_item_long_shop_title = view.findViewById(R.id.ll_item_long_shop_title);
            tv_item_long_shop_title = view.findViewById(R.id.tv_item_long_shop_title);
            tv_item_Long_shop_type = view.findViewById(R.id.tv_item_Long_shop_type);
            ll_item_supplement_title = view.findViewById(R.id.ll_item_supplement_title);
            tv_item_shop_contact = view.findViewById(R.id.tv_item_shop_contact);
            ll_item_supplement_contact = view.findViewById(R.id.ll_item_supplement_contact);
            tv_item_shop_address = view.findViewById(R.id.tv_item_shop_address);
            ll_item_supplement_address = view.findViewById(R.id.ll_item_supplement_address);
            tv_edit_shop_info = view.findViewById(R.id.tv_edit_shop_info);
            tv_delete_shop_info = view.findViewById(R.id.tv_delete_shop_info);
        }
    }

    /**
     * Builds a fresh confirmation dialog for the given shop and wires the sure button to the
     * delete request.
     */
    private void showDialog(final ShopInfoBean shopInfoBean) {
        // Closes a dialog that is still showing so that only one is on screen and the field never
        // refers to a hidden stale one.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }

        Spannable spannable = new SpannableString("您确定删除当前店铺信息?");
        // The colour span covers characters 3 through 8 of the prompt, the phrase naming the
        // delete action and the current shop; end index 9 is exclusive.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_orange)), 3, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mConfirmDialog = new CommonDialog(context);
        // The dialog cannot be cancelled by the back key or an outside tap, so only its two
        // buttons close it.
        mConfirmDialog.setCancelable(false);
        mConfirmDialog.setCanceledOnTouchOutside(false);
        mConfirmDialog.setBtnSureColor(R.color.common_text_orange);
        mConfirmDialog.setTitle("删除提醒");
        mConfirmDialog.setContent(spannable);
        mConfirmDialog.setBtnSureText("立即删除");
        mConfirmDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                // The dialog is dismissed before the request starts, which leaves the
                // DialogCallback free to show its own progress UI.
                mConfirmDialog.dismiss();
                ((GetRequest) OkHttpUtils.get("https://app.example/app/shops/del").params("id", shopInfoBean.getId())).execute(new DialogCallback<TempResponse>((Activity) context) {

                    // DialogCallback is given the context cast to Activity, so this adapter must
                    // be built with an Activity context or the cast throws when delete is
                    // confirmed.
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse responseInfo, Request request, Response response) {
                        // Only a non-null response with status "0" counts as success; any other
                        // status or a null body is ignored here without a message.
                        if (responseInfo != null && "0".equals(responseInfo.getStatus())) {
                            ToastUtils.showToast("删除成功");
                            ShopDeleteSuccessEvent event = new ShopDeleteSuccessEvent();
                            // The list is left alone here; screens subscribed to
                            // ShopDeleteSuccessEvent are expected to reload it.
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }

            @Override
            public void onDialogClickCancel() {
                // Cancel only closes the dialog, and no request is sent.
                mConfirmDialog.dismiss();
            }
        });
        // show is called after every setter so the dialog opens fully configured.
        mConfirmDialog.show();
    }


}
