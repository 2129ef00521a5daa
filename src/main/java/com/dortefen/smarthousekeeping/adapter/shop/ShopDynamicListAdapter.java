/*
 * Renders a shop's posted updates as RecyclerView rows and connects each row's buttons to server
 * calls. Two keys on each bound item drive the row: the info type string, which marks a plain post
 * or an activity post, and a state enum. Together they decide which labels, media and buttons are
 * visible and which choices the more-menu offers. Menu choices open one shared confirmation
 * dialog, and confirming sends a GET carrying the item id; the reply is passed on through
 * SwitchListener so the host can reload. Picture taps go out through OnPicClickListener, refresh
 * goes to the presenter, and a footer row is typed by its position just after the last item.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.google.gson.Gson;
import com.okhttputils.OkHttpUtils;
import com.utils.DpPxUtil;
import com.utils.PageSwitchUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.ShopDynamicTimeTextView;
import com.view.commonview.CommonDialog;
import com.view.sharecompview.MYSHARE_MEDIA;
import com.view.sharecompview.ShareCompUtils;
import com.view.sharecompview.ShareEntity;
import com.view.sheet.NormalActionSheet;
import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.DynamicPostActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.VideoPlayActivity;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicPrePubReponse;
import com.dortefen.smarthousekeeping.presenter.shop.ShopDynamicListPresenter;
import com.dortefen.smarthousekeeping.utils.ShopDynamicStateEnum;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network callback below casts the adapter's context to Activity, so the context must be an
 * Activity. Otherwise the first edit tap, or the first confirmed dialog, throws
 * ClassCastException.
 */
public class ShopDynamicListAdapter extends BaseRecyclerViewAdapter<ShopDynamicListBean, ShopDynamicListAdapter.ShopDynamicListViewHolder> {
    /**
     * Compared with the bean's getType(): 1 builds thumbnails and 2 builds a video cover. Any
     * other value reaches the default branch, which adds no views.
     */
    private static final int MEDIA_TYPE_NONE = 0;
    private static final int MEDIA_TYPE_IMG = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Used for the per-item refresh button and, after a hot-push change, to send the list back to
     * its start.
     */
    private final ShopDynamicListPresenter mPresenter;
    /**
     * Optional; while it is null a picture tap only records the click event.
     */
    private OnPicClickListener onPicClickListener;
    /**
     * Optional; when set it is told after each stick, unstick, open or close request gets its
     * reply.
     */
    private SwitchListener switchListener;

    private static final String TAG = ShopDynamicListAdapter.class.getName();

    /**
     * View types returned by getItemViewType: NORMAL_TYPE for data rows and END_TYPE for the
     * single footer position.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int END_TYPE = 1;

    /**
     * The context is handed to the base adapter and later used both as a Context and cast to
     * Activity.
     */
    public ShopDynamicListAdapter(Context context, ArrayList<ShopDynamicListBean> mList, ShopDynamicListPresenter mPresenter) {
        super(context, mList);
        this.mPresenter = mPresenter;
    }

    @Override
    protected void bindDataToItemView(final ShopDynamicListViewHolder holder, final int position) {
        // When getItem yields null, nothing below runs, so the recycled row keeps whatever the
        // previous binding left on it.
        ShopDynamicListBean dynamicListBean = getItem(position);
        if (dynamicListBean != null) {
            // The info type is matched against NORMAL_MESSAGE "0" and ACTIVE_MESSAGE "1". A String
            // switch throws NullPointerException on null. Any other value runs neither show
            // method, so the visibility from the last binding stays.
            String type=dynamicListBean.getInfoType();
            int mediaType = dynamicListBean.getType();
            // The state is resolved once here and captured by every click listener below, so the
            // menus follow the state as it was at bind time.
            final ShopDynamicStateEnum shopDynamicStateEnum = ShopDynamicStateEnum.getEnumByState(dynamicListBean.getState());
            switch (type) {
                case NORMAL_MESSAGE:
                    showNormalMessage(dynamicListBean, holder, shopDynamicStateEnum);
                    break;
                case ACTIVE_MESSAGE:
                    showActiveMessage(dynamicListBean, holder, shopDynamicStateEnum);
                    break;
                default:
            }
            // Both state labels get the same server text; the show methods above decide which of
            // them is visible.
            holder.tvDynamicActiveState.setText(dynamicListBean.getStateMsg());
            holder.tvDynamicState.setText(dynamicListBean.getStateMsg());
            try {
                // mutate() gives this row its own copy of the background, so recolouring it does
                // not tint other rows that share the drawable. Any exception, for example a
                // background that is not a GradientDrawable, is printed and the row keeps its
                // previous colours.
                holder.tvDynamicState.setTextColor(context.getResources().getColor(shopDynamicStateEnum.getColorRes()));
                GradientDrawable drawable = (GradientDrawable) holder.tvDynamicState.getBackground().mutate();
                drawable.setColor(context.getResources().getColor(shopDynamicStateEnum.getBgColorRes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Day and month are cut from a date string laid out as yyyy-MM-dd HH:mm:ss. Unlike
            // getActiveTime, the month keeps its leading zero here, so MM "07" shows as "07月".
            holder.llDynamicTime.setDate(getDate(dynamicListBean.getDate()));
            holder.llDynamicTime.setMonth(getMonth(dynamicListBean.getDate()) + "月");
            holder.tvDynamicDesc.setText(dynamicListBean.getContent());
            // Empty or null region and category fall back to fixed placeholder texts.
            if (StringUtil.isNotEmpty(dynamicListBean.getLocalName())) {
                holder.tvDynamicAddress.setText(dynamicListBean.getLocalName());
            } else {
                holder.tvDynamicAddress.setText("暂无地域");
            }
            if (StringUtil.isNotEmpty(dynamicListBean.getCateName())) {
                holder.tvDynamicClassic.setText(dynamicListBean.getCateName());
            } else {
                holder.tvDynamicClassic.setText("暂无类别");
            }
            // Shows only the HH:mm part of the same date string, through getTime.
            holder.tvDynamicTime.setText(getTime(dynamicListBean.getDate()));
            // 媒体文件的显示
            if (StringUtil.isNotEmpty(dynamicListBean.getVideoUrl())
                    || (dynamicListBean.getPics() != null && dynamicListBean.getPics().size() > 0)) {
                // The strip is shown when there is a video URL or at least one picture. mediaType
                // then decides what goes into it, so a post with a URL but mediaType 1 and no
                // pictures still shows the strip.
                holder.hsvDynamicMedia.setVisibility(View.VISIBLE);
                switch (mediaType) {
                    case MEDIA_TYPE_IMG:
                        // The image branch needs at least one picture and stops here when there is
                        // none.
                        if (dynamicListBean.getPics() == null || dynamicListBean.getPics().size() <= 0) {
                            break;
                        }
                        // Holders are reused while scrolling, so old thumbnails must be cleared
                        // before adding new ones, or they would pile up from earlier items.
                        holder.llDynamicMedia.removeAllViews();
                        // Each picture becomes one 80dp square, centre-cropped thumbnail, with
                        // 10dp of right padding to space it from the next.
                        for (int i = 0; i < dynamicListBean.getPics().size(); i++) {
                            String picsStr = dynamicListBean.getPics().get(i);
                            ImageView imageView = new ImageView(context);
                            imageView.setPadding(0, 0, DpPxUtil.dip2px(context, 10), 0);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            switch (shopDynamicStateEnum) {
                                case FAIL:
                                case CLOSED:
                                    // FAIL and CLOSED posts draw their media at half opacity;
                                    // every other state keeps full opacity.
                                    imageView.setAlpha(0.5f);
                                    break;
                                default:
                                    break;
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpPxUtil.dip2px(context, 80),
                                    DpPxUtil.dip2px(context, 80));
                            imageView.setLayoutParams(params);
                            // The same drawable serves as both placeholder and error image, so a
                            // failed load looks the same as one still loading.
                            Glide.with(context).load(picsStr).placeholder(R.mipmap.info_list_no_pic).error(R.mipmap.info_list_no_pic).into(imageView);
                            holder.llDynamicMedia.addView(imageView);
                            // The loop index is copied into a final local so the listener can
                            // capture it. Tapping the third thumbnail reports the full list with
                            // index 2.
                            final int flag = i;
                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    if (onPicClickListener != null) {
                                        onPicClickListener.onPic(dynamicListBean.getPics(), flag);
                                    }
                                }
                            });
                        }
                        break;
                    case MEDIA_TYPE_VIDEO:
                        // A video post needs exactly one picture, which is used as the cover.
                        // Zero, two or more pictures break out before the strip is cleared or
                        // filled.
                        if (dynamicListBean.getPics() == null || dynamicListBean.getPics().size() != 1) {
                            break;
                        }
                        holder.llDynamicMedia.removeAllViews();
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        switch (shopDynamicStateEnum) {
                            case FAIL:
                            case CLOSED:
                                imageView.setAlpha(0.5f);
                                break;
                            default:
                                break;
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpPxUtil.dip2px(context, 80),
                                DpPxUtil.dip2px(context, 80));
                        imageView.setLayoutParams(params);
                        // A SimpleTarget is used instead of loading straight into the view. The
                        // loaded cover becomes the view's background, and the play icon is set as
                        // the image drawn over it.
                        Glide.with(context).load(dynamicListBean.getPics().get(0)).placeholder(R.mipmap.info_list_no_pic).error(R.mipmap.info_list_no_pic).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                imageView.setBackgroundDrawable(resource);
                                imageView.setImageResource(R.mipmap.icon_video_display);
                            }
                        });
                        holder.llDynamicMedia.addView(imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);
                                // The player receives the post's video URL, not the cover picture,
                                // under the key "videoPath".
                                HashMap<String, String> map = new HashMap<>();
                                map.put("videoPath", dynamicListBean.getVideoUrl());
                                PageSwitchUtils.goToActivityWithString(context, VideoPlayActivity.class, map);
                            }
                        });
                        break;
                    default:
                        break;
                }

            } else {
                //没有视频也没有图片，隐藏
                holder.hsvDynamicMedia.setVisibility(View.GONE);
            }


            // 更多按钮的设置
            holder.ivDynamicMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    LogUmengAgent.ins().log(LogUmengEnum.SJDT_MORE);
                    // A new action sheet is built on every tap; its items depend on the state
                    // captured at bind time.
                    NormalActionSheet normalActionSheet = new NormalActionSheet(context);

                    // FAIL and CHECKING have no case here, so a tap in those states opens no menu.
                    switch (shopDynamicStateEnum) {
                        //置顶中
                        case HOTPUSH:
                            List<String> list = new ArrayList<>();
                            list.add("取消热推");
                            list.add("暂不展示");
                            normalActionSheet.builder().setItems(list, Color.BLACK)
                                    .setListener(new NormalActionSheet.OnNormalItemClickListener() {
                                        @Override
                                        public void onClick(String item) {
                                            // Choices are matched by their visible label text, so
                                            // renaming a label means updating its comparison
                                            // string as well.
                                            if ("暂不展示".equals(item)) {
                                                showInfoDialog(dynamicListBean, "closeinfo");
                                            }
                                            if ("取消热推".equals(item)) {
                                                LogUmengAgent.ins().log(LogUmengEnum.SJDT_QXRT);
                                                showStickDialog(dynamicListBean, "unstick");
                                            }
                                        }
                                    }).show();
                            break;
                        //上架中
                        case SHOWING:
                            List<String> list2 = new ArrayList<>();
                            list2.add("热推");
                            list2.add("暂不展示");
                            normalActionSheet.builder().setItems(list2, Color.BLACK)
                                    .setListener(new NormalActionSheet.OnNormalItemClickListener() {
                                        @Override
                                        public void onClick(String item) {
                                            if ("热推".equals(item)) {
                                                showStickDialog(dynamicListBean, "stick");
                                            }

                                            if ("暂不展示".equals(item)) {
                                                showInfoDialog(dynamicListBean, "closeinfo");
                                            }
                                        }
                                    }).show();
                            break;
                        //已下架
                        case CLOSED:
                            // CLOSED offers a single item, and the listener opens the post for any
                            // item chosen.
                            List<String> list3 = new ArrayList<>();
                            list3.add("展示");
                            normalActionSheet.builder().setItems(list3, Color.BLACK)
                                    .setListener(new NormalActionSheet.OnNormalItemClickListener() {
                                        @Override
                                        public void onClick(String item) {
                                            showInfoDialog(dynamicListBean, "openinfo");
                                        }
                                    }).show();
                            break;
                        //预上线
                        case PREONLINE:
                            // In PREONLINE only activity posts get a menu. A plain post in that
                            // state still shows the more button (see showNormalMessage), but
                            // tapping it opens nothing.
                            if (ACTIVE_MESSAGE.equals(type)) {
                                List<String> list7 = new ArrayList<>();
                                list7.add("暂不展示");
                                normalActionSheet.builder().setItems(list7, Color.BLACK)
                                        .setListener(new NormalActionSheet.OnNormalItemClickListener() {
                                            @Override
                                            public void onClick(String item) {
                                                if ("暂不展示".equals(item)) {
                                                    showInfoDialog(dynamicListBean, "closeinfo");
                                                }
                                            }
                                        }).show();
                            }
                            break;
                        case ACTIVING:
                            // In ACTIVING, activity posts can only be hidden, while plain posts
                            // can also be hot-pushed. An unknown type shows nothing. Either way,
                            // control then falls through to the outer default and ends.
                            switch (type) {
                                case ACTIVE_MESSAGE:
                                    List<String> list6 = new ArrayList<>();
                                    list6.add("暂不展示");
                                    normalActionSheet.builder().setItems(list6, Color.BLACK)
                                            .setListener(new NormalActionSheet.OnNormalItemClickListener() {
                                                @Override
                                                public void onClick(String item) {
                                                    if ("暂不展示".equals(item)) {
                                                        showInfoDialog(dynamicListBean, "closeinfo");
                                                    }
                                                }
                                            }).show();
                                    break;
                                case NORMAL_MESSAGE:
                                    List<String> list4 = new ArrayList<>();
                                    list4.add("热推");
                                    list4.add("暂不展示");
                                    normalActionSheet.builder().setItems(list4, Color.BLACK)
                                            .setListener(new NormalActionSheet.OnNormalItemClickListener() {
                                                @Override
                                                public void onClick(String item) {
                                                    if ("暂不展示".equals(item)) {
                                                        showInfoDialog(dynamicListBean, "closeinfo");
                                                    }

                                                    if ("热推".equals(item)) {
                                                        LogUmengAgent.ins().log(LogUmengEnum.SJDT_RT);
                                                        showStickDialog(dynamicListBean, "stick");
                                                    }
                                                }
                                            }).show();
                                    break;
                                default:
                                    break;
                            }
                        default:
                            break;
                    }
                }
            });

            // 编辑按钮的设置
            String picStr = "";
            // The editor gets a video URL only when the media type is 2, the same code as
            // MEDIA_TYPE_VIDEO; for every other type the path is an empty string.
            if (dynamicListBean.getType() == 2) {
                picStr = dynamicListBean.getVideoUrl();
            }
            final String videoPath = picStr;
            holder.ivDynamicEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Editing first calls a check endpoint, and the editor opens only if that
                    // check reply succeeds.
                    OkHttpUtils.get("https://app.example/app/shop/dynamic/upcheck")
                            .execute(new DialogCallback<String>((Activity) context) {

                                @Override
                                public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                                    try {
                                        // An empty body ends the callback silently, with no toast.
                                        if (StringUtil.isEmpty(s)) {
                                            return;
                                        }
                                        JSONObject responseContext = new JSONObject(s);
                                        String msg = responseContext.optString("msg", "");

                                        String result = responseContext.optString("result", "");
                                        String status = responseContext.optString("status", "");
                                        // The status must be exactly "0". Any other or missing
                                        // status toasts the server's msg, which is an empty string
                                        // if the reply has no msg.
                                        if (StringUtil.isEmpty(status) || !status.equals("0")) {
                                            ToastUtils.showShortToast(msg);
                                            return;
                                        }
                                        // The result field holds a JSON string that Gson parses
                                        // again into the response type. A missing result or data
                                        // object ends here without feedback.
                                        ShopDynamicPrePubReponse response1 = new Gson().fromJson(result, ShopDynamicPrePubReponse.class);
                                        if (response1 == null || response1.getData() == null) {
                                            return;
                                        }
                                        ShopDynamicPrePubReponse.ShopDynamicPrePubBean data = response1.getData();
                                        // The editor is opened with the same bean, the fixed value
                                        // 1, the server's video-support flag, the video path and a
                                        // "normal" or "active" tag. An unknown info type opens
                                        // nothing.
                                        switch (type) {
                                            case NORMAL_MESSAGE:
                                                context.startActivity(DynamicPostActivity.newIntent(context, dynamicListBean, 1, data.getIsSupportVideo(), videoPath, "normal"));
                                                break;
                                            case ACTIVE_MESSAGE:
                                                context.startActivity(DynamicPostActivity.newIntent(context, dynamicListBean, 1, data.getIsSupportVideo(), videoPath, "active"));
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });

            // 分享按钮的设置
            holder.ivDynamicShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    LogUmengAgent.ins().log(LogUmengEnum.SJDT_FX);
                    // The share link is built from the post id, with a fixed title and the post's
                    // content as the description.
                    ShareEntity shareEntity = new ShareEntity("【商家动态】我正在酝酿大招，赶快来", dynamicListBean.getContent(),
                            "https://mall.example/m/life/share?dynId=" + dynamicListBean.getId());
                    // These two arrays are parallel: WEIXIN pairs with SJDT_WEIXIN and
                    // WEIXIN_CIRCLE pairs with SJDT_PENGYOUQ. Keep them in the same order and
                    // length.
                    MYSHARE_MEDIA[] shareMedias = {MYSHARE_MEDIA.WEIXIN, MYSHARE_MEDIA.WEIXIN_CIRCLE};
                    LogUmengEnum[] logUmengEnums = {LogUmengEnum.SJDT_WEIXIN, LogUmengEnum.SJDT_PENGYOUQ};
                    ShareCompUtils.getInstance().toShare(shareEntity, shareMedias, logUmengEnums, context);
                }
            });

            // 刷新按钮的设置
            holder.ivDynamicRefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    LogUmengAgent.ins().log(LogUmengEnum.SJDT_SX);
                    // Refresh is passed to the presenter by id; the adapter itself does not change
                    // the list.
                    mPresenter.getDynamicRefreshData(dynamicListBean.getId());
                }
            });
        }
    }

    /**
     * Codes the bean's info type is compared against: "1" is an activity post and "0" a plain one.
     */
    private final static String ACTIVE_MESSAGE = "1";

    private final static String NORMAL_MESSAGE = "0";
    /**
     * One dialog slot shared by showStickDialog and showInfoDialog; each call replaces it.
     */
    private CommonDialog mConfirmDialog;

    /**
     * Handles the type "stick" or "unstick", which picks both the dialog text and the endpoint.
     * Any other type shows a dialog with no text, whose sure button only notifies the list and
     * calls setToFirst.
     */
    private void showStickDialog(final ShopDynamicListBean mDynamicListBean, final String type) {

        // Dismisses the dialog currently held in the field before replacing it, so an earlier one
        // is not left open when the field changes.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        mConfirmDialog = new CommonDialog(context);
        // The dialog cannot be dismissed by back or an outside touch; the user has to pick one of
        // its buttons.
        mConfirmDialog.setCancelable(false);
        mConfirmDialog.setCanceledOnTouchOutside(false);
        mConfirmDialog.setBtnSureColor(R.color.common_text_orange);
        switch (type) {
            case "stick":
                mConfirmDialog.setTitle("确定热推本条动态？");
                mConfirmDialog.setContent("“您之前的热推信息将被置换掉，是否继续操作");
                mConfirmDialog.setBtnSureText("继续");
                break;
            case "unstick":
                mConfirmDialog.setTitle("确定取消热推本条动态？");
                mConfirmDialog.setContent("取消热推？");
                mConfirmDialog.setBtnSureText("继续");
                break;
            default:
                break;
        }

        mConfirmDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

            @Override
            public void onDialogClickSure() {
                mConfirmDialog.dismiss();
                switch (type) {
                    case "stick":
                        // The request sends only the post id. Its reply body is not read; any
                        // reply that reaches onResponse triggers done().
                        OkHttpUtils.get("https://app.example/app/shop/dynamic/stick").params("id", mDynamicListBean.getId()).execute(new DialogCallback<TempResponse>((Activity) context) {

                            @Override
                            public void onResponse(boolean isFromCache, TempResponse response, Request request, Response response1) {
                                if (switchListener != null) {
                                    switchListener.done();
                                }
                            }
                        });
                        break;
                    case "unstick":
                        OkHttpUtils.get("https://app.example/app/shop/dynamic/unstick").params("id", mDynamicListBean.getId()).execute(new DialogCallback<TempResponse>((Activity) context) {

                            @Override
                            public void onResponse(boolean isFromCache, TempResponse response, Request request, Response response1) {
                                if (switchListener != null) {
                                    switchListener.done();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                // These run as soon as the request has been issued, without waiting for its
                // callback. Fresh data reaches the host through SwitchListener.
                notifyDataSetChanged();
                // Only hot-push changes send the list back to its start; open and close in
                // showInfoDialog do not.
                mPresenter.setToFirst();
            }

            @Override
            public void onDialogClickCancel() {
                mConfirmDialog.dismiss();
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Same flow as showStickDialog, for "openinfo" and "closeinfo". Confirming calls the matching
     * endpoint with the id, and afterwards only notifyDataSetChanged runs.
     */
    private void showInfoDialog(final ShopDynamicListBean mDynamicListBean, final String type) {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        mConfirmDialog = new CommonDialog(context);
        mConfirmDialog.setCancelable(false);
        mConfirmDialog.setCanceledOnTouchOutside(false);
        mConfirmDialog.setBtnSureColor(R.color.common_text_orange);
        switch (type) {
            case "openinfo":
                mConfirmDialog.setTitle("确定打开本条动态？");
                mConfirmDialog.setContent("“打开”动态，会让用户看到本条动态。");
                mConfirmDialog.setBtnSureText("打开");
                break;
            case "closeinfo":
                mConfirmDialog.setTitle("确定关闭本条动态？");
                mConfirmDialog.setContent("“关闭”动态，会让用户无法看到本条动态。");
                mConfirmDialog.setBtnSureText("关闭");
                break;
            default:
                break;
        }

        mConfirmDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

            @Override
            public void onDialogClickSure() {
                mConfirmDialog.dismiss();
                switch (type) {
                    case "openinfo":
                        // As with stick, the reply content is ignored, and done() fires for any
                        // reply that reaches onResponse.
                        OkHttpUtils.get("https://app.example/app/shop/dynamic/openinfo").params("id", mDynamicListBean.getId()).execute(new DialogCallback<TempResponse>((Activity) context) {

                            @Override
                            public void onResponse(boolean isFromCache, TempResponse response, Request request, Response response1) {
                                if (switchListener != null) {
                                    switchListener.done();
                                }
                            }
                        });
                        break;
                    case "closeinfo":
                        OkHttpUtils.get("https://app.example/app/shop/dynamic/closeinfo").params("id", mDynamicListBean.getId()).execute(new DialogCallback<TempResponse>((Activity) context) {

                            @Override
                            public void onResponse(boolean isFromCache, TempResponse response, Request request, Response response1) {
                                if (switchListener != null) {
                                    switchListener.done();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onDialogClickCancel() {
                mConfirmDialog.dismiss();
            }
        });
        mConfirmDialog.show();
    }

    // 正常信息的展示
    private void showNormalMessage(ShopDynamicListBean shopDynamicListBean,
                                   ShopDynamicListViewHolder holder, ShopDynamicStateEnum shopDynamicStateEnum) {
        // Normal messages show the date block and plain state label and hide the active-only
        // views. The share button is hidden in every state below. CHECKING hides the whole
        // operation bar and divider, and ACTIVING and PREONLINE are shown like SHOWING.
        holder.llDynamicTime.setVisibility(View.VISIBLE);
        holder.tvDynamicState.setVisibility(View.VISIBLE);
        holder.tvDynamicActiveTime.setVisibility(View.GONE);
        holder.ivDynamicActiveState.setVisibility(View.GONE);
        holder.tvDynamicActiveState.setVisibility(View.GONE);
        switch (shopDynamicStateEnum) {
            case FAIL: // 审核未通过
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.a_grade_pressed));
                holder.rlDynamicOperate.setVisibility(View.VISIBLE);
                holder.llDynamicDivider.setVisibility(View.VISIBLE);
                holder.ivDynamicMore.setVisibility(View.GONE);
                holder.ivDynamicRefresh.setVisibility(View.GONE);
                holder.ivDynamicShare.setVisibility(View.GONE);
                holder.ivDynamicEdit.setVisibility(View.VISIBLE);
                holder.tvDynamicFail.setVisibility(View.VISIBLE);
                holder.ivDynamicFail.setVisibility(View.VISIBLE);
                // The warn text is placed into the HTML unescaped, so any markup it contains is
                // rendered. A null warn shows as the word "null" through string concatenation.
                String warnStr = "<font color='#FF552E'>不通过原因：</font><font color='#3F3F3F'>"
                        + shopDynamicListBean.getWarn() + "</font>";
                holder.tvDynamicFail.setText(Html.fromHtml(warnStr));
                break;
            case CLOSED: // 已下架
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.a_grade_pressed));
                holder.rlDynamicOperate.setVisibility(View.VISIBLE);
                holder.llDynamicDivider.setVisibility(View.VISIBLE);
                holder.ivDynamicMore.setVisibility(View.VISIBLE);
                holder.ivDynamicRefresh.setVisibility(View.GONE);
                holder.ivDynamicShare.setVisibility(View.GONE);
                holder.ivDynamicEdit.setVisibility(View.VISIBLE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                break;
            case HOTPUSH: // 置顶
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.home_bottom_not_color));
                holder.rlDynamicOperate.setVisibility(View.VISIBLE);
                holder.llDynamicDivider.setVisibility(View.VISIBLE);
                holder.ivDynamicMore.setVisibility(View.VISIBLE);
                holder.ivDynamicRefresh.setVisibility(View.VISIBLE);
                holder.ivDynamicShare.setVisibility(View.GONE);
                holder.ivDynamicEdit.setVisibility(View.VISIBLE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                break;
            case ACTIVING:
            case PREONLINE:
            case SHOWING: // 上架中
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.home_bottom_not_color));
                holder.rlDynamicOperate.setVisibility(View.VISIBLE);
                holder.llDynamicDivider.setVisibility(View.VISIBLE);
                holder.ivDynamicMore.setVisibility(View.VISIBLE);
                holder.ivDynamicRefresh.setVisibility(View.VISIBLE);
                holder.ivDynamicShare.setVisibility(View.GONE);
                holder.ivDynamicEdit.setVisibility(View.VISIBLE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                break;
            // CHECKING does not touch the individual buttons; they stay as last bound but are
            // hidden with their operation bar.
            case CHECKING: // 审核中
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.home_bottom_not_color));
                holder.rlDynamicOperate.setVisibility(View.GONE);
                holder.llDynamicDivider.setVisibility(View.GONE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 活动消息的展示
    private void showActiveMessage(ShopDynamicListBean shopDynamicListBean,
                                   ShopDynamicListViewHolder holder, ShopDynamicStateEnum shopDynamicStateEnum) {
        // Activity posts always show the activity time line. Each state then picks either the icon
        // with its own state label, or the plain date block with the normal state label.
        holder.tvDynamicActiveTime.setVisibility(View.VISIBLE);
        switch (shopDynamicStateEnum) {
            // While an activity is running, editing is hidden but refresh and the more-menu
            // remain. The share button is not set here, so it keeps its last value.
            case ACTIVING: // 活动中
                holder.ivDynamicActiveState.setVisibility(View.VISIBLE);
                holder.tvDynamicActiveState.setVisibility(View.VISIBLE);
                holder.ivDynamicActiveState.setImageResource(R.mipmap.icon_shop_shopdynamic_active_ing);
                holder.tvDynamicActiveState.setText(shopDynamicListBean.getStateMsg());
                holder.llDynamicTime.setVisibility(View.GONE);
                holder.tvDynamicState.setVisibility(View.GONE);
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.home_bottom_not_color));
                // The range comes from getActiveTime applied to the start and end. ACTIVING,
                // CHECKING and PREONLINE use an orange label, while CLOSED and FAIL grey out the
                // whole line.
                String dateStr2 = "<font color='#FF552e'>活动时间：</font><font color='#999999'>"
                        + getActiveTime(shopDynamicListBean.getStartTime())
                        + " - " + getActiveTime(shopDynamicListBean.getEndTime()) + "</font>";
                holder.tvDynamicActiveTime.setText(Html.fromHtml(dateStr2));
                holder.rlDynamicOperate.setVisibility(View.VISIBLE);
                holder.llDynamicDivider.setVisibility(View.VISIBLE);
                holder.ivDynamicRefresh.setVisibility(View.VISIBLE);
                holder.ivDynamicMore.setVisibility(View.VISIBLE);
                holder.ivDynamicEdit.setVisibility(View.GONE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                break;
            case CLOSED: // 已下架
                holder.ivDynamicActiveState.setVisibility(View.GONE);
                holder.tvDynamicActiveState.setVisibility(View.GONE);
                holder.tvDynamicState.setVisibility(View.VISIBLE);
                holder.llDynamicTime.setVisibility(View.VISIBLE);
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.a_grade_pressed));
                String dateStr3 = "<font color='#CCCCCC'>活动时间：</font><font color='#CCCCCC'>"
                        + getActiveTime(shopDynamicListBean.getStartTime())
                        + " - " + getActiveTime(shopDynamicListBean.getEndTime()) + "</font>";
                holder.tvDynamicActiveTime.setText(Html.fromHtml(dateStr3));
                // Closed activity posts hide the operation bar, so the CLOSED branch of the
                // more-menu cannot be reached for them.
                holder.rlDynamicOperate.setVisibility(View.GONE);
                holder.llDynamicDivider.setVisibility(View.GONE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                break;
            case FAIL: // 审核未通过
                holder.ivDynamicActiveState.setVisibility(View.GONE);
                holder.ivDynamicActiveState.setVisibility(View.GONE);
                holder.tvDynamicActiveState.setVisibility(View.GONE);
                holder.tvDynamicState.setVisibility(View.VISIBLE);
                holder.llDynamicTime.setVisibility(View.VISIBLE);
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.a_grade_pressed));
                String dateStr4 = "<font color='#CCCCCC'>活动时间：</font><font color='#CCCCCC'>"
                        + getActiveTime(shopDynamicListBean.getStartTime())
                        + " - " + getActiveTime(shopDynamicListBean.getEndTime()) + "</font>";
                holder.tvDynamicActiveTime.setText(Html.fromHtml(dateStr4));
                // A failed activity post hides all actions and shows only the rejection reason,
                // built the same way as for plain posts.
                holder.rlDynamicOperate.setVisibility(View.GONE);
                holder.llDynamicDivider.setVisibility(View.GONE);
                holder.tvDynamicFail.setVisibility(View.VISIBLE);
                holder.ivDynamicFail.setVisibility(View.VISIBLE);
                String warnStr = "<font color='#FF552E'>不通过原因：</font><font color='#3F3F3F'>"
                        + shopDynamicListBean.getWarn() + "</font>";
                holder.tvDynamicFail.setText(Html.fromHtml(warnStr));
                break;
            case CHECKING: // 审核中
                holder.ivDynamicActiveState.setVisibility(View.GONE);
                holder.tvDynamicActiveState.setVisibility(View.GONE);
                holder.tvDynamicState.setVisibility(View.VISIBLE);
                holder.llDynamicTime.setVisibility(View.VISIBLE);
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.a_grade_pressed));
                String dateStr5 = "<font color='#FF552e'>活动时间：</font><font color='#3F3F3F'>"
                        + getActiveTime(shopDynamicListBean.getStartTime())
                        + " - " + getActiveTime(shopDynamicListBean.getEndTime()) + "</font>";
                holder.tvDynamicActiveTime.setText(Html.fromHtml(dateStr5));
                holder.rlDynamicOperate.setVisibility(View.GONE);
                holder.llDynamicDivider.setVisibility(View.GONE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                break;
            // Pre-online activity posts show the pre icon and every action except share. Control
            // then reaches default and ends.
            case PREONLINE:  // 预上线
                holder.ivDynamicActiveState.setVisibility(View.VISIBLE);
                holder.tvDynamicActiveState.setVisibility(View.VISIBLE);
                holder.ivDynamicActiveState.setImageResource(R.mipmap.icon_shop_shopdynamic_active_pre);
                holder.tvDynamicActiveState.setText(shopDynamicListBean.getStateMsg());
                holder.llDynamicTime.setVisibility(View.GONE);
                holder.tvDynamicState.setVisibility(View.GONE);
                holder.tvDynamicDesc.setTextColor(context.getResources().getColor(R.color.home_bottom_not_color));
                String dateStr6 = "<font color='#FF552e'>活动时间：</font><font color='#3F3F3F'>"
                        + getActiveTime(shopDynamicListBean.getStartTime())
                        + " - " + getActiveTime(shopDynamicListBean.getEndTime()) + "</font>";
                holder.tvDynamicActiveTime.setText(Html.fromHtml(dateStr6));
                holder.rlDynamicOperate.setVisibility(View.VISIBLE);
                holder.llDynamicDivider.setVisibility(View.VISIBLE);
                holder.tvDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicFail.setVisibility(View.GONE);
                holder.ivDynamicMore.setVisibility(View.VISIBLE);
                holder.ivDynamicEdit.setVisibility(View.VISIBLE);
                holder.ivDynamicShare.setVisibility(View.GONE);
                holder.ivDynamicRefresh.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    @Override
    public ShopDynamicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Data rows use the item layout. Every other view type, in practice END_TYPE, uses the
        // footer layout.
        if (viewType == NORMAL_TYPE)
            return new ShopDynamicListViewHolder(inflateItemView(parent,
                    R.layout.item_shop_shopdynamic_list));
        // ViewHolderEnd extends the data holder so it matches the adapter's holder type; its
        // constructor runs the same view lookups against the footer layout.
        return new ViewHolderEnd(LayoutInflater.from(context).inflate(R.layout.item_dynamic_list_end, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position equal to the list size, and a null or empty list puts it
        // at position 0. With 5 items, positions 0 to 4 are data rows and 5 is the footer.
        int endItem = mList != null && mList.size() > 0 ? mList.size() : 0;
        if (position == endItem) {
            return END_TYPE;
        }
        return NORMAL_TYPE;
    }

    /**
     * Caches every child view of a data row once, so binding never repeats the lookups.
     */
    public class ShopDynamicListViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        ShopDynamicTimeTextView llDynamicTime;// 时间的日期
        TextView tvDynamicState, tvDynamicActiveState;// 动态状态
        ImageView ivDynamicActiveState;// 动态图标
        TextView tvDynamicActiveTime;// 活动日期
        TextView tvDynamicDesc;// 描述
        HorizontalScrollView hsvDynamicMedia;
        LinearLayout llDynamicMedia;
        TextView tvDynamicAddress;// 地域
        TextView tvDynamicClassic;// 类别
        TextView tvDynamicTime;// 时间
        TextView tvDynamicFail;// 审核未通过的原因
        ImageView ivDynamicFail;// 审核未通过的原因图片
        ImageView ivDynamicMore;// 更多
        ImageView ivDynamicEdit;// 编辑
        ImageView ivDynamicRefresh;// 刷新
        ImageView ivDynamicShare;// 分享
        LinearLayout llDynamicDivider;// 分割线
        RelativeLayout rlDynamicOperate;// 操作栏

        public ShopDynamicListViewHolder(View itemView) {
            super(itemView);
            llDynamicTime = (ShopDynamicTimeTextView) itemView.findViewById(R.id.sdttv_shopdynamic_time);
            tvDynamicState = (TextView) itemView.findViewById(R.id.iv_shop_shopdynamic_state);
            tvDynamicActiveState = (TextView)itemView.findViewById(R.id.tv_shop_shopdynamic_activestate);
            ivDynamicActiveState = (ImageView) itemView.findViewById(R.id.iv_shop_shopdynamic_active);
            tvDynamicActiveTime = (TextView) itemView.findViewById(R.id.iv_shop_shopdynamic_active_time);
            tvDynamicDesc = (TextView) itemView.findViewById(R.id.tv_shop_shopdynamic_desc);
            hsvDynamicMedia = (HorizontalScrollView) itemView.findViewById(R.id.hsv_shop_shopdynamic_media);
            llDynamicMedia = (LinearLayout) itemView.findViewById(R.id.ll_shop_shopdynamic_media);
            tvDynamicAddress = (TextView) itemView.findViewById(R.id.tv_shop_shopdynamic_address);
            tvDynamicClassic = (TextView) itemView.findViewById(R.id.tv_shop_shopdynamic_classic);
            tvDynamicTime = (TextView) itemView.findViewById(R.id.tv_shop_shopdynamic_time);
            tvDynamicFail = (TextView) itemView.findViewById(R.id.tv_shop_shopdynamic_fail);
            ivDynamicFail = (ImageView) itemView.findViewById(R.id.iv_shop_shopdynamic_fail);
            ivDynamicMore = (ImageView) itemView.findViewById(R.id.iv_shop_shopdynamic_more);
            ivDynamicEdit = (ImageView) itemView.findViewById(R.id.iv_shop_shopdynamic_edit);
            ivDynamicRefresh = (ImageView) itemView.findViewById(R.id.iv_shop_shopdynamic_refresh);
            ivDynamicShare = (ImageView) itemView.findViewById(R.id.iv_shop_shopdynamic_share);
            llDynamicDivider = (LinearLayout) itemView.findViewById(R.id.ll_shop_shopdynamic_divider);
            rlDynamicOperate = (RelativeLayout) itemView.findViewById(R.id.rl_shopo_shopdynamic_opreate);
        }
    }


    /**
     * Adds nothing of its own; it exists so the footer gets a distinct holder class.
     */
    class ViewHolderEnd extends ShopDynamicListViewHolder {

        public ViewHolderEnd(View itemView) {
            super(itemView);
        }
    }


    /**
     * Returns characters 8 to 9 (the dd part) of yyyy-MM-dd HH:mm:ss. Null or empty input is
     * returned unchanged, and a string shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String getDate(String date) {
        if (StringUtil.isNotEmpty(date)) {
            date = date.substring(8, 10);
        }
        return date;
    }

    /**
     * Returns characters 5 to 6, the MM part of the same layout, with any leading zero kept.
     */
    private String getMonth(String date) {
        if (StringUtil.isNotEmpty(date)) {
            date = date.substring(5, 7);
        }
        return date;
    }

    /**
     * Returns characters 11 to 15, the HH:mm part, so the input must be at least 16 characters
     * long.
     */
    private String getTime(String date) {
        if (StringUtil.isNotEmpty(date)) {
            date = date.substring(11, 16);
        }
        return date;
    }

    /**
     * Turns yyyy-MM-dd HH:mm:ss into a Chinese month-day-time label, for example a month of 07
     * shows as 7月. Null or empty input is returned unchanged.
     */
    private String getActiveTime(String date) {
        if (StringUtil.isNotEmpty(date)) {
            // 形如 yyyy-MM-dd HH:mm:ss
            date = date.replace(" ", "日");
            // The space is replaced first, then the first two dashes in order, giving
            // yyyy年MM月dd日HH:mm:ss. Each replaced mark is one character, so every position is kept.
            date = date.replaceFirst("-", "年");
            date = date.replaceFirst("-", "月");
            // Index 5 skips yyyy年, and the 11 characters taken are MM月dd日HH:mm. The seconds are
            // dropped.
            date = date.substring(5, 16);
            // Only a leading month zero is stripped, so 0M月dd日HH:mm becomes M月dd日HH:mm. Zeros in
            // the day and hour are kept.
            if (date.startsWith("0")) {
                date = date.replaceFirst("0", "");
            }
        }

        return date;
    }

    /**
     * Replaces any earlier listener; pass null to stop picture callbacks.
     */
    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }

    /**
     * Gets the post's whole picture list and the index of the tapped thumbnail, so a viewer can
     * open at that picture.
     */
    public interface OnPicClickListener {
        void onPic(List<String> pics, int pos);
    }

    public SwitchListener getSwitchListener() {
        return switchListener;
    }

    /**
     * Replaces any earlier listener; while it is null, replies to dialog actions are dropped
     * silently.
     */
    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Carries no result; done() only signals that a stick, unstick, open or close request got a
     * reply.
     */
    public interface SwitchListener {
        void done();
    }
}
