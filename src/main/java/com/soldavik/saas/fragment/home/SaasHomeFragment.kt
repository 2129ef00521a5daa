/*
 * Shows a home screen as a pull-to-refresh list whose header holds sign-in, scan, portrait and
 * company name, plus a second copy of those controls that appears once the list is scrolled past a
 * recorded offset. requestData fetches JSON and reads its result.data object twice: once into a
 * card list for SaasHomeAdapter and once into SaasHomeInfoDataBean. refreshView then copies that
 * bean into both header copies. onCreateView builds everything once, calling initView, initData
 * and initListener in that order. Main-thread EventBus handlers and the isBackFromBanner flag
 * trigger later reloads and red-dot updates.
 */
package com.soldavik.saas.fragment.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.base.IMvpBasePresenter
import com.base.MvpBaseFragment
import com.commonhttp.callback.JsonCallback
import com.event.SRefreshWechatRedDotEvent
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.soldavik.saas.R
import com.soldavik.saas.activity.SHomeActivity
import com.soldavik.saas.adapter.home.SaasHomeAdapter
import com.soldavik.saas.bean.AdCppBean
import com.soldavik.saas.bean.home.BaseHomeDataBean
import com.soldavik.saas.bean.home.SaasHomeInfoDataBean
import com.soldavik.saas.event.RequestDrawerInfoEvent
import com.soldavik.saas.event.RequestWechatUnReadEvent
import com.soldavik.saas.json.HomeUiList
import com.soldavik.saas.json.TypeResultDeserializer
import com.soldavik.saas.presenter.RATPresenter
import com.soldavik.saas.utils.BackFromBannerEventAction
import com.soldavik.saas.utils.SRouterUtils
import com.soldavik.saas.utils.StarDecoration
import com.soldavik.saas.utils.TopSmoothScroller
import com.soldavik.saas.widget.PicDialog
import com.okhttputils.OkHttpUtils
import com.utils.GlideUtils
import com.utils.eventbus.SReloadEvent
import com.utils.eventbus.ShopMaidianEvent
import com.utils.maidian.WMDAUtils
import com.view.xrecyclerview.YRecyclerView
import java.util.HashMap
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SaasHomeFragment : MvpBaseFragment<IMvpBasePresenter?>() {

    private var mTitleContainer: View? = null
    private var mLlScan: View? = null
    private var mLlSignIn: LinearLayout? = null
    private var mIvSignIn: ImageView? = null
    private var mTvCompanyName: TextView? = null
    private var mIvAIChat: ImageView? = null
    private var mHeadView: View? = null
    private var mRootRecycleView: YRecyclerView? = null
    /**
     * Set in onAttach and cleared in onDetach, so network callbacks that arrive after detach see
     * null here and skip their work.
     */
    private var mActivity: SHomeActivity? = null
    private var mSaasHomeInfoDataBean: SaasHomeInfoDataBean? = null
    private var mPageAdapter: SaasHomeAdapter? = null
    private var mHeadInvisibleContainerView: View? = null
    private var mInvisibleTitleContainer: View? = null
    private var mLlInvisibleScan: View? = null
    private var mLlInvisibleSignIn: LinearLayout? = null
    private var mIvInvisibleSignIn: ImageView? = null
    private var mTvInvisibleCompanyName: TextView? = null
    private var mIvPortrait: ImageView? = null
    private var mIvInvisiblePortrait: ImageView? = null

    val mVisibleSpace = 3
    private var mScrollTotal = 0
    /**
     * Offset threshold taken once, after the first successful data load; onScrolled shows the
     * floating header only while the current offset is larger than it.
     */
    private var scrollYDistance = 0
    /**
     * Makes the threshold capture happen only once, so later refreshes and pull-to-refresh never
     * move the point where the floating header appears.
     */
    private var isFirstIn = true

    /**
     * 从签到网页返回后在 onResume 中刷新数据
     */
    private var isBackFromBanner = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast requires the host to be SHomeActivity; any other host activity throws
        // ClassCastException here.
        mActivity = activity as SHomeActivity
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    /**
     * No presenter is created; all data loading in this fragment goes straight through OkHttpUtils
     * callbacks.
     */
    override fun initPresenter(): RATPresenter? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root view is inflated once and reused, with its header, list, listeners and data.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_saas_home, container, false)
            initView()
            initData()
            initListener()
        }
        return mRootView
    }

    override fun initView() {
        val localInflater = LayoutInflater.from(mActivity)
        // The header is inflated without a parent because initRecycleView later hands it to the
        // recycler as a header view, so it must exist before initRecycleView runs.
        mHeadView = localInflater.inflate(R.layout.saas_home_header, null)
        mLlSignIn = mHeadView?.findViewById(R.id.ll_sign_in)
        mIvSignIn = mHeadView?.findViewById(R.id.iv_sign_in)
        mTvCompanyName = mHeadView?.findViewById(R.id.tv_company_name)
        mLlScan = mHeadView?.findViewById(R.id.ll_home_scan)
        mTitleContainer = mHeadView?.findViewById(R.id.rl_title_container)
        mIvPortrait = mHeadView?.findViewById(R.id.iv_shop_portrait)
        // Unlike the other header views, the AI chat icon comes from the root layout.
        mIvAIChat = mRootView?.findViewById(R.id.iv_ai_chat)
        // Without an attached activity the recycler is never set up, so mRootRecycleView stays
        // null and every later safe call on it does nothing.
        if (mActivity != null) {
            initRecycleView()
        }

        initInvisibleHeadView()

        // Reports a page-enter event through WMDAUtils.saasPoints; because initView runs only when
        // the root view is first built, returning to the fragment does not report it again.
        val map = HashMap<String, String>()
        map["content"] = "enter"
        map["user_type"] = ""
        map["is_first_login"] = ""
        map["pagetype"] = "jtfw_sjt_home"
        map["actiontype"] = "page_enter"
        WMDAUtils.saasPoints(10498, mActivity, map)
    }

    /**
     * Finds the second copy of the header controls in the root layout, outside the recycler's
     * header view; onScrolled toggles its container and refreshView fills it alongside the list
     * header.
     */
    private fun initInvisibleHeadView() {
        mHeadInvisibleContainerView = mRootView?.findViewById(R.id.ll_invisible_container)
        mLlInvisibleSignIn = mRootView?.findViewById(R.id.ll_invisible_sign_in)
        mIvInvisibleSignIn = mRootView?.findViewById(R.id.iv_invisible_sign_in)
        mTvInvisibleCompanyName = mRootView?.findViewById(R.id.tv_invisible_company_name)
        mLlInvisibleScan = mRootView?.findViewById(R.id.ll_invisible_home_scan)
        mInvisibleTitleContainer = mRootView?.findViewById(R.id.rl_invisible_title_container)
        mIvInvisiblePortrait = mRootView?.findViewById(R.id.iv_invisible_shop_portrait)
    }

    override fun onResume() {
        super.onResume()

        // The flag is set by either sign-in click, so exactly one reload follows each trip to the
        // sign-in page, and the drawer is asked to refresh as well.
        if (isBackFromBanner) {
            requestData()
            isBackFromBanner = false
            EventBus.getDefault().post(RequestDrawerInfoEvent())
        }
    }

    private fun initRecycleView() {
        mRootRecycleView = mRootView?.findViewById(R.id.rcv_root)
        val mLinearLayoutManager = LinearLayoutManager(mActivity)
        mLinearLayoutManager.orientation = RecyclerView.VERTICAL

        mPageAdapter = SaasHomeAdapter(this.activity)
        mRootRecycleView?.layoutManager = mLinearLayoutManager
        mRootRecycleView?.addItemDecoration(StarDecoration(mActivity))
        mRootRecycleView?.adapter = mPageAdapter
        //禁用自动加载更多功能
        mRootRecycleView?.setLoadingMoreEnabled(false)
        //启用下拉刷新
        mRootRecycleView?.setPullRefreshEnabled(true)
        // Added after the adapter is attached, so the header sits above the cards that requestData
        // later supplies.
        mRootRecycleView?.addHeaderView(mHeadView)
    }

    override fun initData() {
        // The two requests run independently; either callback may arrive first, and neither
        // depends on the other.
        requestData()
        getAdCppData()
    }

    /**
     * Uses reflection to call a singleton's ins() and then refreshRedDot(Context, callback) with a
     * null callback. If the class or a method is missing, the exception is caught and printed, and
     * the red-dot refresh is skipped without affecting the screen.
     */
    private fun requestCaeChatUnReadNum() {
        try {
            val clazz = Class
                .forName("com.dortefen.smarthousekeeping.utils.RedDotManager")
            val `object` = clazz.getMethod("ins").invoke(clazz)
            clazz.getMethod(
                "refreshRedDot",
                Context::class.java,
                Class.forName("com.dortefen.smarthousekeeping.utils.RedDotManager\$RedDotCallBack")
            ).invoke(`object`, activity, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListener() {
        // Pulling down reloads the home data; onLoadMore stays empty because load-more is disabled
        // in initRecycleView.
        mRootRecycleView?.setLoadingListener(object : YRecyclerView.LoadingListener {
            override fun onRefresh() {
                requestData()
            }

            override fun onLoadMore() {
            }
        })

        mRootRecycleView?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            // Runs on every scroll step. INVISIBLE rather than GONE keeps the floating header's
            // layout space, so toggling it does not shift the views around it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollYDistance < getScrollYDistance()) {
                    mHeadInvisibleContainerView?.visibility = View.VISIBLE
                } else {
                    mHeadInvisibleContainerView?.visibility = View.INVISIBLE
                }
            }

        })

        // With no loaded bean or faceSign, an empty URL is passed on; setting the flag makes the
        // next onResume reload data and post the drawer event.
        mLlSignIn?.setOnClickListener {
            SRouterUtils.openWebPage(mActivity,mSaasHomeInfoDataBean?.faceSign?.signJumpUrl?:"")
            isBackFromBanner = true
        }

        mLlInvisibleSignIn?.setOnClickListener {
            SRouterUtils.openWebPage(mActivity,mSaasHomeInfoDataBean?.faceSign?.signJumpUrl?:"")
            isBackFromBanner = true
        }

        mLlScan?.setOnClickListener{
            SRouterUtils.openNativePage(requireContext(), "hysjt://native/page/core/scanpage")
        }

        mLlInvisibleScan?.setOnClickListener{
            SRouterUtils.openNativePage(requireContext(), "hysjt://native/page/core/scanpage")
        }

        // Both title containers share this one no-op handler, so a change here affects both copies
        // at once.
        val titleListener: (View) -> Unit = { }

        mTitleContainer?.setOnClickListener {
            titleListener(it)
        }

        mInvisibleTitleContainer?.setOnClickListener {
            titleListener(it)
        }

        mIvAIChat?.setOnClickListener {
            aiChatClickPoint()
            SRouterUtils.openWebPageWithoutTitleBar(mActivity,"https://home-service.example/bfe/chatAgent?cityId=1")
        }

        // The icon starts hidden and only showAIChat's response can reveal it.
        mIvAIChat?.visibility = View.GONE
        showAIChat()
    }

    private fun showAIChat() {
        var url = "https://home-service.example/auntapi/v1/b/aiChat/agentDemand/auth"
        OkHttpUtils
            .get(url)
            .execute(object : JsonCallback<String?>() {
                override fun onResponse(
                    isFromCache: Boolean,
                    t: String?,
                    request: Request?,
                    response: Response?
                ) {
                    if (t != null) {
                        // Only a numeric 1 under "data" shows the icon, because get returns an
                        // Integer for it; a string "1" leaves the icon hidden, and a missing
                        // "data" key makes JSONObject.get throw.
                        if (JSONObject(t!!).get("data") == 1) {
                            mIvAIChat?.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * Records the assistant click before the web page opens.
     */
    private fun aiChatClickPoint() {
        val map = HashMap<String, String>()
        map["pagetype"] = "jtfw_sjt_home"
        map["actiontype"] = "intelligent_assistant_modul_click"
        WMDAUtils.saasPoints(2107500353, mActivity, map)
    }

    private fun requestData() {
        OkHttpUtils
            .get("https://merchant-app.example/api/v1/sjapp/home/baseinfo")
            .execute(object : JsonCallback<String?>() {
                override fun onResponse(
                    isFromCache: Boolean,
                    resultData: String?,
                    request: Request,
                    response: Response?
                ) {
                    // Stops the pull-to-refresh indicator first, so it ends even when the body is
                    // empty or holds no result.data.
                    mRootRecycleView?.refreshComplete()
                    if (TextUtils.isEmpty(resultData)) return
                    val parser = JsonParser()
                    val result = parser.parse(resultData)
                    // Walks result then data; if either level is absent, the list, bean and header
                    // keep their previous state.
                    val dataJsonObject = result?.asJsonObject?.getAsJsonObject("result")?.getAsJsonObject("data")
                    if (dataJsonObject != null){
                        val gsonBuilder = GsonBuilder()
                        gsonBuilder.registerTypeAdapter(HomeUiList::class.java,TypeResultDeserializer())
                        gsonBuilder.serializeNulls()
                        val mGson = gsonBuilder.create()

                        val uiList = mGson.fromJson(dataJsonObject.toString(), HomeUiList::class.java)
                        // The safe cast gives null when uiCardList is not a MutableList, and that
                        // null is handed to adapterData.
                        mPageAdapter?.adapterData(uiList.uiCardList as? MutableList<BaseHomeDataBean>?)
                        // The same data object is parsed again with fastjson for the header
                        // fields, independent of the Gson card parsing above.
                        mSaasHomeInfoDataBean = JSON.parseObject<SaasHomeInfoDataBean>(dataJsonObject.toString(), SaasHomeInfoDataBean::class.java)
                        refreshView()
                        // The threshold is measured right after the first card list is handed to
                        // the adapter; if the list is at its top then, the value is 0, and any
                        // scroll that lifts the first row shows the floating header.
                        if (isFirstIn){
                            isFirstIn = false
                            scrollYDistance = getScrollYDistance()
                        }
                    }
                }

                override fun onError(
                    isFromCache: Boolean,
                    call: Call,
                    response: Response?,
                    e: Exception?
                ) {
                    // On failure only the indicator stops; whatever the list and header showed
                    // before stays.
                    mRootRecycleView?.refreshComplete()
                }
            })
    }

    private fun getAdCppData() {
        OkHttpUtils
            .get("https://merchant-app.example/api/v1/sjapp/home/getAdCpp")
            .execute(object : JsonCallback<AdCppBean?>() {
                override fun onResponse(
                    isFromCache: Boolean,
                    adCppBean: AdCppBean?,
                    request: Request,
                    response: Response?
                ) {
                    val picUrl = adCppBean?.data?.adUrl ?: ""
                    val jumpUrl = adCppBean?.data?.jumpUrl ?: ""
                    // Both the image URL and the jump URL are required; if either is missing, no
                    // dialog is shown.
                    if (TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(jumpUrl)){
                        return
                    }
                    adCppBean?.data?.let {
                        // showAd must be exactly true; null counts as not showing.
                        if (it.showAd == true){
                            mActivity?.let {
                                // Skips the dialog when the fragment has detached (mActivity is
                                // null) or the host activity is finishing.
                                if (!it.isFinishing) {
                                    PicDialog(
                                        mActivity,
                                        picUrl,
                                        jumpUrl
                                    ).show()
                                }
                            }
                        }
                    }
                }

                override fun onError(
                    isFromCache: Boolean,
                    call: Call,
                    response: Response?,
                    e: Exception?
                ) {
                    super.onError(isFromCache, call, response, e)
                }
            })
    }

    private fun refreshView() {
        // A detached fragment has no context, so a late response returns here without touching
        // views.
        context ?: return
        val mFaceSignBean = mSaasHomeInfoDataBean?.faceSign
        // The sign-in button is shown only when faceSign exists and asks for the button; otherwise
        // both copies are GONE.
        mLlSignIn?.visibility = if (mFaceSignBean != null && mFaceSignBean.isShowFaceSignBtn) View.VISIBLE else View.GONE
        mLlInvisibleSignIn?.visibility = if (mFaceSignBean != null && mFaceSignBean.isShowFaceSignBtn) View.VISIBLE else View.GONE

        val mIconDrawable: Int
        // authenticationStatus is checked first: with both statuses "0", the unauthenticated icon
        // wins; with faceSign null, both comparisons fail and the signed icon is used.
        if ("0" == mFaceSignBean?.authenticationStatus) {
            mIconDrawable = R.mipmap.icon_saas_home_unauthe
        } else if ("0" == mFaceSignBean?.faceSignStatus) {
            mIconDrawable = R.mipmap.icon_saas_home_unsign
        } else {
            mIconDrawable = R.mipmap.icon_saas_home_signed
        }
        mIvSignIn?.setBackgroundResource(mIconDrawable)
        mIvInvisibleSignIn?.setBackgroundResource(mIconDrawable)

        val portrait = mSaasHomeInfoDataBean?.avator
        // Both portrait views receive the same URL and placeholder, so the two header copies stay
        // identical.
        GlideUtils.loadNetworkCircleImageWithPlaceholder(
            mActivity,
            mIvPortrait,
            portrait,
            R.mipmap.icon_saas_default_portrait
        )
        GlideUtils.loadNetworkCircleImageWithPlaceholder(
            mActivity,
            mIvInvisiblePortrait,
            portrait,
            R.mipmap.icon_saas_default_portrait
        )

        mTvCompanyName?.text = mSaasHomeInfoDataBean?.companyName
        mTvInvisibleCompanyName?.text = mSaasHomeInfoDataBean?.companyName
        // Each successful load also triggers the red-dot refresh.
        requestCaeChatUnReadNum()
    }

    /**
     * startSmoothScroll only starts an animated scroll, so this returns before the target position
     * is reached.
     */
    fun recycleMoveToPosition(manager: LinearLayoutManager, position: Int) {
        val topScroller = TopSmoothScroller(mActivity)
        topScroller.setTargetPosition(position)
        manager.startSmoothScroll(topScroller)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RequestWechatUnReadEvent?) {
        // Runs on the main thread each time the event arrives, repeating the same reflective
        // red-dot refresh that refreshView uses.
        requestCaeChatUnReadNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: BackFromBannerEventAction?) {
        requestData()
    }

    override fun showToast(msg: String) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: SReloadEvent) {
        val cateUrl = action.tabUrl
        // Reloads only for a reload event whose tab is "home"; events for other tabs are ignored.
        if (!TextUtils.isEmpty(cateUrl) && cateUrl == "home") {
            requestData()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mShopMaidianEvent: ShopMaidianEvent?) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SRefreshWechatRedDotEvent?) {
        // A null event is ignored; otherwise its count goes straight to the adapter's red-dot
        // display.
        if (event != null){
            mPageAdapter?.refreshWechatUnReadRedDot(event.count)
        }
    }

    /**
     * Estimates the scrolled offset by assuming that every earlier row is as tall as the first
     * visible one. It requires the recycler to have been set up, because a null layout manager
     * makes the cast throw.
     */
    fun getScrollYDistance():Int {
        val li = mRootRecycleView?.layoutManager as LinearLayoutManager
        //获取可视的第一个view
        val topItemPosition = li.findFirstVisibleItemPosition()
        val itemView = li.findViewByPosition(topItemPosition)
        //获取与该view的顶部的偏移量
        val itemHeight = itemView?.height ?: 0
        val itemTop = itemView?.top ?: 0
        // Example: first visible position 2, height 300, top -50 gives 2*300-(-50) = 650. An empty
        // list reports position -1 with no view, so height and top fall back to 0 and the result
        // is 0.
        return topItemPosition * itemHeight - itemTop
    }
}
