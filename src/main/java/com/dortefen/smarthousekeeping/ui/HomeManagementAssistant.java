/*
 * Drives a floating assistant card on the host activity's home screen. It fetches card data for
 * every tab from a remote endpoint, picks the bean for the current tab, and renders a title, text
 * and image. Below that it shows either stepped navigation or a row of action buttons. One shared
 * instance holds the activity, its views, the fetched data and the open/closed state, so init must
 * run before any tab-selection or step call. Opening and closing animate the card around a pivot
 * near its lower right while the portrait shifts. Closing also sends the bean's type to the
 * server, which triggers a fresh fetch and re-render; button taps go through dealJumpUrl and
 * record analytics points.
 */
package com.dortefen.smarthousekeeping.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.commonhttp.callback.JsonCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.utils.DpPxUtil;
import com.utils.GlideCircleTransform;
import com.utils.maidian.WMDAUtils;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.home.ManagementAssistantBean;
import com.dortefen.smarthousekeeping.bean.home.ManagementAssistantButtonBean;
import com.dortefen.smarthousekeeping.bean.home.ManagementAssistantCardBean;
import com.dortefen.smarthousekeeping.bean.home.ManagementAssistantData;
import com.dortefen.smarthousekeeping.bean.home.ManagementAssistantResult;
import com.dortefen.smarthousekeeping.hychat.util.Utils;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform2;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：首页经营助手入口
 */
public class HomeManagementAssistant {

    /**
     * Tab keys compared against mCurrentPage in selectBean; each one maps to one field of
     * ManagementAssistantData.
     */
    private static final String MINE_PAGE = "welfarehome";
    private static final String HOME_PAGE = "shophome";
    private static final String PUBLISH_POST_PAGE = "publishpost";
    private static final String GROW_UP_PAGE = "growUp";
    private static final String CUSTOMER_PAGE = "chatlist";

    /**
     * Created lazily by getInstance; it keeps the activity passed to init and every view found in
     * it until init is called again.
     */
    private static HomeManagementAssistant mInstance;

    /**
     * Activity used for findViewById, Glide, inflating buttons and routing; set by init and
     * replaced by any later init call.
     */
    private Activity mContext;

    private View mParent;
    private View mBackground;
    private CardView mContainer;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mImage;
    private TextView mClose;
    private LinearLayout mStepContainer;
    private TextView mStepProgress;
    private TextView mStepTotal;
    private TextView mStepLeftButton;
    private TextView mStepRightButton;
    private LinearLayout mButtonsContainer;
    private ImageView mPortrait;
    private ImageView mPortraitShadow;


    /**
     * True while the card is open. It starts true, is cleared by setFoldStatus and by refreshUI
     * when needShow is not "1", and is set again by setSpreadStatus.
     */
    private boolean isSpread = true;

    private ManagementAssistantData mData;
    private String mCurrentPage = "shophome";
    /**
     * Page index for stepped cards (cardType "0"). preStep/nextStep change it, a fold resets it to
     * 0, and refreshUI clamps only a local copy.
     */
    private int mCurrentStep = 0;
    /**
     * Bean for the current tab, chosen from mData by selectBean; it is null when the tab key is
     * unknown or the tab has no card.
     */
    private ManagementAssistantBean mBean;

    /**
     * @return 返回单例对象，双重检索
     */
    public static HomeManagementAssistant getInstance() {
        if (mInstance == null) {
            synchronized (HomeManagementAssistant.class) {
                if (mInstance == null) {
                    mInstance = new HomeManagementAssistant();
                }
            }
        }
        return mInstance;
    }

    private HomeManagementAssistant() {
    }

    /**
     * The activity's layout must already be set, because initView looks up views in it.
     * initListener needs those views bound, and requestData runs last so its callback finds
     * mParent set.
     */
    public void init(Activity activity) {
        mContext = activity;
        initView();
        initListener();
        requestData();
    }

    /**
     * Each id must exist in the activity's layout, because initListener and refreshUI call methods
     * on these fields without null checks.
     */
    private void initView() {
        mParent = mContext.findViewById(R.id.rl_management_assistant_parent);
        mBackground = mContext.findViewById(R.id.cl_management_assistant_background);
        mContainer = mContext.findViewById(R.id.cv_management_assistant_container);
        mTitle = mContext.findViewById(R.id.tv_management_assistant_title);
        mContent = mContext.findViewById(R.id.tv_management_assistant_content);
        mImage = mContext.findViewById(R.id.tv_management_assistant_image);
        mClose = mContext.findViewById(R.id.tv_management_assistant_close);
        mStepContainer = mContext.findViewById(R.id.ll_management_assistant_step_container);
        mStepProgress = mContext.findViewById(R.id.tv_management_assistant_step_progress);
        mStepTotal = mContext.findViewById(R.id.tv_management_assistant_step_total);
        mStepLeftButton = mContext.findViewById(R.id.tv_management_assistant_step_button_left);
        mStepRightButton = mContext.findViewById(R.id.tv_management_assistant_step_button_right);
        mButtonsContainer = mContext.findViewById(R.id.ll_management_assistant_buttons_container);
        mPortrait = mContext.findViewById(R.id.iv_management_assistant_portrait);
        mPortraitShadow = mContext.findViewById(R.id.iv_management_assistant_portrait_shadow);
    }

    private void initListener() {
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                setFoldStatus();
            }
        });

        // The portrait toggles the card. When the card is open, a tap closes it; when closed, the
        // tab is re-rendered first so the card shows current content, then it animates open.
        mPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (isSpread) {
                    setFoldStatus();
                } else {
                    refreshUI();
                    setSpreadStatus();
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                setFoldStatus();
            }
        });

        // A listener of its own makes the card clickable, so taps on it are only logged here
        // instead of passing to the views beneath it.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
    }

    /**
     * Closes the card and resets the step, so a reopened stepped card starts on page one. needShow
     * is set to "0" on the local bean, so mBean must already be non-null, which requires refreshUI
     * to have selected a bean.
     */
    public void setFoldStatus() {
        isSpread = false;
        mBackground.setVisibility(View.GONE);
        startFoldAnimation();
        mBean.needShow = "0";
        mCurrentStep = 0;
        // Sends the bean's type to the server; on success requestData runs again and the server's
        // needShow then decides whether the next render opens the card.
        updateCardStatue();
        Map<String, String> map = new HashMap<>();
        map.put("url", getCurrentUrls());
        WMDAUtils.points(10416L, mContext, map);
    }

    /**
     * Hides the portrait shadow that the fold animation shows at its end, then animates the card
     * in. It logs event 10415 with the same URL payload as the fold event.
     */
    private void setSpreadStatus() {
        mPortraitShadow.setVisibility(View.GONE);
        startSpreadAnimation();
        isSpread = true;
        mBackground.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("url", getCurrentUrls());
        WMDAUtils.points(10415L, mContext, map);
    }

    /**
     * Builds the analytics payload from page 0 only, whatever step is showing: non-empty button
     * URLs are percent-decoded and serialized as a JSON array. For example, buttons "a%2Fb" and ""
     * give ["a/b"]. A null button list, or no bean or pages, gives an empty string instead of
     * "[]".
     */
    private String getCurrentUrls() {
        String result = "";
        if (mBean != null && mBean.pageContents != null && mBean.pageContents.size() > 0) {
            ManagementAssistantCardBean cardBean = mBean.pageContents.get(0);
            if (cardBean != null && cardBean.buttons != null) {
                ArrayList<String> urls = new ArrayList<>(2);
                for (ManagementAssistantButtonBean button : cardBean.buttons) {
                    if (button != null && !TextUtils.isEmpty(button.url)) {
                        urls.add(Uri.decode(button.url));
                    }
                }
                result = JSON.toJSONString(urls);
            }
        }
        return result;
    }

    /**
     * On success with data, shows the container, stores the data, loads the portrait and renders.
     * A null body or null data leaves the view as it is, and an error hides the container. The
     * mParent check covers a call made before initView.
     */
    public void requestData() {
        OkHttpUtils.get("https://api.housekeeper.example/app/remindcards/assistantCard").execute(new JsonCallback<ManagementAssistantResult>() {
            @Override
            public void onResponse(boolean isFromCache, ManagementAssistantResult dataDisclosureResponse, Request request, Response response) {
                if (dataDisclosureResponse != null && dataDisclosureResponse.data != null && mParent != null) {
                    mParent.setVisibility(View.VISIBLE);
                    mData = dataDisclosureResponse.data;
                    initPortrait();
                    refreshUI();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                if (mParent != null) {
                    mParent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求接口更新助手卡片状态
     */
    private void updateCardStatue() {
        // Sends the current bean's type as a query parameter. Success refetches everything;
        // failure is ignored and the local folded state stays.
        OkHttpUtils.get("https://api.housekeeper.example/app/remindcards/dealAssistantCard").params("type", mBean.type).execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String dataDisclosureResponse, Request request, Response response) {
                requestData();
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * Renders the current tab's bean. Missing data or a missing bean hides the whole assistant. An
     * empty page list keeps it visible but returns before touching the content or the open state.
     */
    private void refreshUI() {
        if (mParent == null) {
            return;
        }
        // Must run before the checks below because it replaces mBean whenever mData is present;
        // with mData null, mBean keeps its old value but the view is hidden anyway.
        selectBean();
        if (mData == null || mBean == null || mBean.pageContents == null) {
            mParent.setVisibility(View.GONE);
            return;
        }
        mParent.setVisibility(View.VISIBLE);
        mClose.setText("关闭");
        if (mBean.pageContents == null || mBean.pageContents.size() == 0) {
            return;
        }
        // Only stepped cards use mCurrentStep; other types show page 0. The index is clamped into
        // range without changing the field: with 3 pages, a step of 5 shows page 2 and a step of
        // -1 shows page 0.
        int step = "0".equals(mBean.cardType) ? mCurrentStep : 0;
        if (step < 0) {
            step = 0;
        }
        if (step >= mBean.pageContents.size()) {
            step = mBean.pageContents.size() - 1;
        }
        ManagementAssistantCardBean cardBean = mBean.pageContents.get(step);
        // The title is parsed as HTML so server markup can style it; the description is set as
        // plain text.
        mTitle.setText(Html.fromHtml(cardBean.title));
        mContent.setText(cardBean.desc);
        if (!TextUtils.isEmpty(cardBean.image)) {
            mImage.setVisibility(View.VISIBLE);
            // Glide is not started for a finishing or destroyed activity; the image view still
            // stays visible in that case.
            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                Glide.with(mContext)
                        .load(cardBean.image)
                        .asBitmap()
                        .transform(new GlideRoundTransform2(mContext, 10))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.shop_bannerbg_icon)
                        .error(R.mipmap.shop_bannerbg_icon)
                        .into(mImage);
            }
        } else {
            mImage.setVisibility(View.GONE);
        }
        // Stepped card: the step bar replaces the button row. Progress shows step + 1, so the
        // first page reads 1 of the total page count.
        if ("0".equals(mBean.cardType)) {
            mStepContainer.setVisibility(View.VISIBLE);
            mButtonsContainer.setVisibility(View.GONE);
            mStepProgress.setText("" + (step + 1));
            mStepTotal.setText("" + mBean.pageContents.size());
            if (cardBean.buttons != null && cardBean.buttons.size() > 0) {
                // With one button, the left slot is blanked and the single button goes in the
                // right slot. Lists with more than two buttons fill neither slot.
                if (cardBean.buttons.size() == 1) {
                    final ManagementAssistantButtonBean button = cardBean.buttons.get(0);
                    mStepLeftButton.setText("");
                    mStepRightButton.setText(button.title);
                    mStepRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            if (button == null || TextUtils.isEmpty(button.url)) {
                                return;
                            }
                            try {
                                // 上一步/下一步不收起卡片
                                if (!button.url.contains("assistantPreStep") && !button.url.contains("assistantNextStep")){
                                    setFoldStatus();
                                }
                                dealJumpUrl(button.url);
                                Map<String, String> map = new HashMap<>();
                                map.put("url", Uri.decode(button.url));
                                WMDAUtils.points(10417L, mContext, map);
                            } catch (Exception e) {

                            }
                        }
                    });
                } else if (cardBean.buttons.size() == 2) {
                    // With two buttons, the left one keeps the card open only for a previous-step
                    // URL and the right one only for a next-step URL; any other URL closes the
                    // card first. Exceptions from folding, routing or logging are caught and
                    // dropped.
                    final ManagementAssistantButtonBean leftButtonBean = cardBean.buttons.get(0);
                    mStepLeftButton.setText(leftButtonBean.title);
                    mStepLeftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            if (leftButtonBean == null || TextUtils.isEmpty(leftButtonBean.url)) {
                                return;
                            }
                            try {
                                if (!leftButtonBean.url.contains("assistantPreStep")) {
                                    setFoldStatus();
                                }
                                dealJumpUrl(leftButtonBean.url);
                                Map<String, String> map = new HashMap<>();
                                map.put("url", Uri.decode(leftButtonBean.url));
                                WMDAUtils.points(10417L, mContext, map);
                            } catch (Exception e) {

                            }
                        }
                    });
                    final ManagementAssistantButtonBean rightButtonBean = cardBean.buttons.get(1);
                    mStepRightButton.setText(rightButtonBean.title);
                    mStepRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            if (rightButtonBean == null || TextUtils.isEmpty(rightButtonBean.url)) {
                                return;
                            }
                            try {
                                if (!rightButtonBean.url.contains("assistantNextStep")) {
                                    setFoldStatus();
                                }
                                dealJumpUrl(rightButtonBean.url);
                                Map<String, String> map = new HashMap<>();
                                map.put("url", Uri.decode(rightButtonBean.url));
                                WMDAUtils.points(10417L, mContext, map);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        } else {
            // Non-stepped cards rebuild the button row on every render, so the old buttons must be
            // removed first or they would stack up.
            mStepContainer.setVisibility(View.GONE);
            mButtonsContainer.setVisibility(View.VISIBLE);
            mButtonsContainer.removeAllViews();
            if (cardBean.buttons != null && cardBean.buttons.size() > 0) {
                for (int i = 0; i < cardBean.buttons.size(); i++) {
                    final ManagementAssistantButtonBean buttonBean = cardBean.buttons.get(i);
                    TextView textView;
                    // cardType "1" uses the stroke-style button layout, and every other type here
                    // uses the filled layout. Each button after the first gets a 10dp left margin.
                    if ("1".equals(mBean.cardType)) {
                        textView = (TextView) View.inflate(mContext, R.layout.view_management_assistant_stroke_button_layout, null);
                    } else {
                        textView = (TextView) View.inflate(mContext, R.layout.view_management_assistant_full_button_layout, null);
                    }
                    textView.setText(buttonBean.title);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            if (buttonBean == null || TextUtils.isEmpty(buttonBean.url)) {
                                return;
                            }
                            setFoldStatus();
                            dealJumpUrl(buttonBean.url);
                            Map<String, String> map = new HashMap<>();
                            map.put("url", Uri.decode(buttonBean.url));
                            WMDAUtils.points(10417L, mContext, map);
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        params.leftMargin = Utils.dp2px(mContext, 10.0F);
                    }
                    mButtonsContainer.addView(textView, params);
                }
            }
        }
        // Only a needShow of "1" opens the card, with its animation and event. Otherwise just the
        // flag is cleared, without any animation, so the card's visibility stays as it was.
        if ("1".equals(mBean.needShow)) {
            setSpreadStatus();
        } else {
            isSpread = false;
        }
    }

    /**
     * Loads the server icon as a circle into the portrait, with the same activity-lifetime guard
     * as the card image. mData must be set first, which requestData does just before this call.
     */
    private void initPortrait() {
        if (mPortrait == null) {
            return;
        }
        if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
            Glide.with(mContext)
                    .load(mData.icon)
                    .placeholder(R.mipmap.icon_head_default)
                    .error(R.mipmap.icon_head_default)
                    .transform(new GlideCircleTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mPortrait);
        }
    }

    /**
     * Routes by prefix. URLs starting with "hysjt" are parsed and passed to HRouter. URLs starting
     * with "http", which covers https, are wrapped in a RouterCommonBean whose params ask for a
     * title bar and close button, then passed to RouterUtil.pageTrans. Any other URL is ignored.
     */
    private void dealJumpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("hysjt")) {
            Uri uri = Uri.parse(url);
            HRouter.Companion.getINSTANCE().transfer(mContext, uri, null, 0, null, null);
        } else if (url.startsWith("http")) {
            RouterCommonBean routerBean = new RouterCommonBean();
            routerBean.setState("1");
            routerBean.setParams("{\"titleName\":\"\",\"isShowClose\":\"1\",\"isShowTitleBar\":\"1\"}");
            routerBean.setJumpType("2");
            routerBean.setSymbol("");
            routerBean.setName("");
            routerBean.setUrl(url);
            RouterUtil.Companion.pageTrans(mContext, routerBean);
        }
    }

    /**
     * An unknown key sets mBean to null, so refreshUI hides the assistant; a null mData leaves
     * mBean unchanged.
     */
    private void selectBean() {
        if (mData == null) {
            return;
        }
        switch (mCurrentPage) {
            case HOME_PAGE:
                mBean = mData.home;
                break;
            case CUSTOMER_PAGE:
                mBean = mData.customer;
                break;
            case PUBLISH_POST_PAGE:
                mBean = mData.publish;
                break;
            case GROW_UP_PAGE:
                mBean = mData.grow;
                break;
            case MINE_PAGE:
                mBean = mData.mine;
                break;
            default:
                mBean = null;
                break;
        }
    }

    /**
     * Shrinks the card from full size to zero in 200 ms around a pivot at 90% of its width and 75%
     * of its height. Meanwhile the portrait slides from its open offset (-15dp, -10dp) back to
     * rest. The pivot comes from the current size, so it only works after layout. At the end the
     * card turns INVISIBLE, keeping its layout space, and the shadow appears.
     */
    private void startFoldAnimation() {
        AnimatorSet alphaAnimator = new AnimatorSet();
        ObjectAnimator obAnimatorX = ObjectAnimator.ofFloat(mContainer, "scaleX", 1.0f, 0.5f, 0.0f);
        ObjectAnimator obAnimatorY = ObjectAnimator.ofFloat(mContainer, "scaleY", 1.0f, 0.5f, 0.0f);
        mContainer.setPivotY((float) (mContainer.getHeight() * 0.75f));
        mContainer.setPivotX((float) (mContainer.getWidth() * 0.9f));

        //缩放中动画
        ObjectAnimator obShadowAnimatorX = ObjectAnimator.ofFloat(mPortrait, "translationX", -DpPxUtil.dip2px(mContext, 15.0F), 0);
        ObjectAnimator obShadowAnimatorY = ObjectAnimator.ofFloat(mPortrait, "translationY", -DpPxUtil.dip2px(mContext, 10.0F), 0);
        alphaAnimator.setDuration(200);
        alphaAnimator.play(obAnimatorX).with(obAnimatorY).with(obShadowAnimatorX).with(obShadowAnimatorY);

        alphaAnimator.start();

        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mContainer.setVisibility(View.INVISIBLE);
                mPortraitShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Mirrors the fold. The card is made visible first so the scale-up from zero can be seen, and
     * the portrait moves out to the (-15dp, -10dp) offset the fold starts from.
     */
    private void startSpreadAnimation() {
        mContainer.setVisibility(View.VISIBLE);
        AnimatorSet alphaAnimator = new AnimatorSet();
        ObjectAnimator obAnimatorX = ObjectAnimator.ofFloat(mContainer, "scaleX", 0.0f, 0.5f, 1.0f);
        ObjectAnimator obAnimatorY = ObjectAnimator.ofFloat(mContainer, "scaleY", 0.0f, 0.5f, 1.0f);
        mContainer.setPivotY((float) (mContainer.getHeight() * 0.75f));
        mContainer.setPivotX((float) (mContainer.getWidth() * 0.9f));

        //缩放中动画
        ObjectAnimator obShadowAnimatorX = ObjectAnimator.ofFloat(mPortrait, "translationX", 0, -DpPxUtil.dip2px(mContext, 15.0F));
        ObjectAnimator obShadowAnimatorY = ObjectAnimator.ofFloat(mPortrait, "translationY", 0, -DpPxUtil.dip2px(mContext, 10.0F));
        alphaAnimator.setDuration(200);
        alphaAnimator.play(obAnimatorX).with(obAnimatorY).with(obShadowAnimatorX).with(obShadowAnimatorY);

        alphaAnimator.start();

        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Public tab switches: each one stores the tab key and re-renders from the data already
     * fetched, without a new request.
     */
    public void selectHomePage() {
        mCurrentPage = HOME_PAGE;
        refreshUI();
    }

    public void selectCustomerPage() {
        mCurrentPage = CUSTOMER_PAGE;
        refreshUI();
    }

    public void selectPublishPostPage() {
        mCurrentPage = PUBLISH_POST_PAGE;
        refreshUI();
    }

    public void selectGrowUpPage() {
        mCurrentPage = GROW_UP_PAGE;
        refreshUI();
    }

    public void selectMinePage() {
        mCurrentPage = MINE_PAGE;
        refreshUI();
    }

    /**
     * needShow is forced to "0" so refreshUI does not replay the open animation and event.
     * isSpread is restored afterwards because refreshUI clears it in that branch. mBean must be
     * non-null.
     */
    public void preStep() {
        boolean spread = isSpread;
        mCurrentStep--;
        mBean.needShow = "0";
        refreshUI();
        isSpread = spread;
    }

    /**
     * Same as preStep, one page forward.
     */
    public void nextStep() {
        boolean spread = isSpread;
        mCurrentStep++;
        mBean.needShow = "0";
        refreshUI();
        isSpread = spread;
    }
}
