/*
 * Hosts a tabbed message screen: a pager of child list fragments, one per tab label, whose order
 * comes from a per-user tab config, plus a header with the user's avatar and name and an optional
 * horizontal navigation bar built from cached config. initView binds views and registers with
 * EventBus, initViewConfig builds the tabs and pager, initData starts two network loads and the
 * nav bar, and initListener wires listeners and replays queued jumps. mTabArray and mFragments are
 * shared state that onResume rebuilds when the stored tab config changes. Red-dot counts arrive
 * through show and land on the tab badges and the app badge, while sticky EventBus events select
 * tabs or trigger refreshes.
 */
package com.dortefen.smarthousekeeping.fragment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cache.ThreadPoolManager
import com.commonhttp.callback.JsonCallback
import com.google.gson.Gson
import com.netbean.AuthCheckParamBean
import com.netbean.NaviBarBean
import com.okhttputils.OkHttpUtils
import com.utils.GlideCircleTransform
import com.utils.JumpMessageListAction
import com.utils.NaviPopMenuUtil
import com.utils.NewUserStageDataChangeObserver
import com.utils.UserUtils
import com.utils.ViewUtils
import com.utils.eventbus.HomePageDrawerEvent
import com.utils.eventbus.MessageSelectedEvent
import com.utils.eventbus.RefreshEvent
import com.utils.maidian.WMDAUtils
import com.view.NaviPopMenu
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.adapter.customer.CustomerFragmentAdapter
import com.dortefen.smarthousekeeping.adapter.growup.NaviAdapter
import com.dortefen.smarthousekeeping.bean.BusinessParamsBean
import com.dortefen.smarthousekeeping.bean.customer.CustomAuthBean
import com.dortefen.smarthousekeeping.customer.PhoneRecord
import com.dortefen.smarthousekeeping.fragment.customer.HyPhoneRecordFragment
import com.dortefen.smarthousekeeping.hychat.ui.fragment.BaseChatFragment
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyBusinessListFragment
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewConversationListFragment
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewVisitorListFragment
import com.dortefen.smarthousekeeping.hychat.util.ExecutorUtil
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil
import com.dortefen.smarthousekeeping.ui.CustomerPopWindow
import com.dortefen.smarthousekeeping.ui.NoSwipeViewPager
import com.dortefen.smarthousekeeping.ui.tablayout.HyTabLayout
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils
import com.dortefen.smarthousekeeping.utils.RedDotBean
import com.dortefen.smarthousekeeping.utils.RedDotManager
import com.dortefen.smarthousekeeping.utils.badge.BadgeNumberManager
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements RedDotManager.RedDotCallBack so that red-dot updates reach show while registered,
 * from initListener until onDestroy.
 */
class HyNewMessageFragment : BaseChatFragment(), RedDotManager.RedDotCallBack {
    private lateinit var vpMessage: NoSwipeViewPager
    private lateinit var ivAvatar: ImageView
    private lateinit var tvUserName: TextView
    private lateinit var tbTabs: HyTabLayout
    private var rvMessageNavi: RecyclerView? = null
    private var naviAdapter: NaviAdapter? = null
    private var naviPopMenu: NaviPopMenu? = null
    /**
     * Pager pages in the same order as mTabArray; onResume edits this list in place and then
     * notifies the adapter that was built from it.
     */
    private lateinit var mFragments: MutableList<Fragment?>
    /**
     * Label-to-fragment cache filled once in initViewConfig; a reordered tab list reuses these
     * instances, so each page keeps its fragment across reorders.
     */
    private val mFragmentMap: MutableMap<String, Fragment> = HashMap(5)
    // Jump actions received before the pager is ready; replayed in initListener
    private val actionList: MutableList<JumpMessageListAction> = ArrayList(1)
    private lateinit var mFragmentAdapter: CustomerFragmentAdapter<*>
    /**
     * Default tab order. initViewConfig and onResume replace it with the stored config, and
     * findTabIndex and onPageSelected read it.
     */
    private var mTabArray: Array<String> = arrayOf(
        "未接", "通话", "微聊", "访客", "商机"
    )
    /**
     * Created lazily once global params arrive; onResume only updates it when it already exists.
     */
    private var mPopupWindow: CustomerPopWindow? = null
    private var mAuthCheckParamBean: AuthCheckParamBean? = null

    override fun setContentView() {
        layoutResID = R.layout.fragment_new_hy_message_list
    }

    override fun initView() {
        // Registering here, ahead of the findViewById calls, delivers sticky events while
        // rvMessageNavi is still null. onEvent relies on that to queue them. A view made again for
        // the same instance does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        vpMessage = rootView.findViewById(R.id.vp_customer_message)
        ivAvatar = rootView.findViewById(R.id.iv_customer_avatar)
        tvUserName = rootView.findViewById(R.id.tv_customer_username)
        rvMessageNavi = rootView.findViewById(R.id.rv_message_navi)
        tbTabs = rootView.findViewById(R.id.tl_customer_tab) as HyTabLayout
    }

    override fun initViewConfig() {
        mFragmentMap["微聊"] = HyNewConversationListFragment()
        mFragmentMap["访客"] = HyNewVisitorListFragment()
        mFragmentMap["商机"] = HyBusinessListFragment()
        mFragmentMap["未接"] = HyPhoneRecordFragment.newInstance(PhoneRecord.MISSED_CALL)
        mFragmentMap["通话"] = HyPhoneRecordFragment.newInstance(PhoneRecord.RECORD_LIST)
        // The stored config is a JSON array of tab labels. With fewer entries than the current tab
        // count, the two fixed labels 未接 and 通话 go in front: ["微聊","访客"] gives 未接, 通话, 微聊, 访客.
        // With five or more entries, the default order stays.
        val strTab: String? = UserUtils.getUserTabConfig(context)
        if (!TextUtils.isEmpty(strTab) && JSON.parseArray(strTab) != null) {
            val tabs: Array<String> = JSON.parseArray(strTab).toArray(arrayOf<String>())
            if (tabs.size < mTabArray.size) {
                mTabArray = arrayOf("未接", "通话") + tabs
            }
        }
        tbTabs.initTab(mTabArray)
        // Each label maps to its cached fragment; a label with no entry in mFragmentMap adds null.
        mFragments = ArrayList<Fragment?>(5)
        for (tabName in mTabArray) {
            mFragments.add(mFragmentMap[tabName])
        }
        mFragmentAdapter = CustomerFragmentAdapter<Any?>(childFragmentManager, mFragments)
        // Keeping every page alive offscreen means switching tabs does not tear down the child
        // list fragments.
        vpMessage.offscreenPageLimit = mFragments.size
        vpMessage.setAdapter(mFragmentAdapter)
        vpMessage.setScroll(false)
        tbTabs.setUpWithViewPager(vpMessage)
        initTitleView()
    }

    private fun initTitleView() {
        if (context == null) return
        // isNick is true when no nickname is stored, and in that case the name view keeps its
        // layout text.
        val isNick: Boolean = TextUtils.isEmpty(UserUtils.getNickName(context))
        if (!isNick) {
            tvUserName.text = UserUtils.getUserName(UserUtils.getNickName(context), 6)
        }
        val portrair: String? = UserUtils.getUserPortrait(context)
        // Glide only starts a load for a live Activity, because Glide.with rejects one that is
        // already destroyed; the placeholder and error image are the same default portrait.
        if (context is Activity && !(context as Activity).isFinishing
            && !(context as Activity).isDestroyed
        ) {
            Glide.with(context).load(portrair)
                .crossFade()
                .priority(Priority.NORMAL)
                .placeholder(R.mipmap.icon_saas_default_portrait)
                .error(R.mipmap.icon_saas_default_portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(
                    GlideCircleTransform(
                        context,
                        1, (context as Activity).resources.getColor(R.color.color_DCDFE9)
                    )
                )
                .into(ivAvatar)
        }
    }

    override fun initData() {
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData()
        // Shows the last known message count on the app badge before any RedDotManager callback
        // arrives; the work hops through the thread pool and then back to the UI thread.
        val dotBean: RedDotBean? = RedDotManager.ins().currentRdDotStatus
        if (dotBean != null) {
            ThreadPoolManager.newInstance().addExecuteTask {
                ExecutorUtil.runOnUiThread {
                    BadgeNumberManager.from(activity as Context?)
                        .setBadgeNumber(dotBean.messageRedNum)
                }
            }
        }
        // Both requests are asynchronous, and their callbacks fill mAuthCheckParamBean and
        // mPopupWindow later, so nothing here can read those fields yet.
        loadMenuAuth()
        loadParamsData()
        initNaviBar()
    }

    private fun initNaviBar() {
        // The navigation config is a cached JSON string. A missing string, bean or data, or an
        // empty customer list, returns before any layout manager or adapter is set.
        val naviStr: String? = AppPrefersUtil.getInstance().naviList
        if (TextUtils.isEmpty(naviStr)) return
        val naviBarBean: NaviBarBean? = Gson().fromJson(naviStr, NaviBarBean::class.java)
        if (naviBarBean == null) return
        val dataDto: NaviBarBean.DataDTO = naviBarBean.data ?: return
        val customerList: List<NaviBarBean.DataDTO.NaviBarDetailDTO?>? = dataDto.customer
        if (customerList == null || customerList.size <= 0) return
        val mgr = LinearLayoutManager(activity)
        mgr.orientation = LinearLayoutManager.HORIZONTAL
        rvMessageNavi?.setLayoutManager(mgr)
        naviAdapter = NaviAdapter(activity, customerList)
        rvMessageNavi?.setAdapter(naviAdapter)
        // An item with no sub-entries goes through AuthCheckUtils with its own auth params and
        // link; an item with sub-entries opens a popup menu anchored on the bar, using the
        // naviPopMenu field.
        naviAdapter?.setOnItemClickListener { _, position ->
            if (customerList[position] != null) {
                val itemDto: NaviBarBean.DataDTO.NaviBarDetailDTO? = customerList[position]
                if (itemDto != null) {
                    // Only the item titled 搜索 also sends an analytics point carrying a page type,
                    // action type and item name.
                    if (itemDto.title == "搜索") {
                        val actionMap = HashMap<String, String>(3)
                        actionMap["pagetype"] = "client"
                        actionMap["actiontype"] = "item_click"
                        actionMap["item_name"] = "search"
                        WMDAUtils.points(90080L, context, actionMap)
                    }
                    val moreItemList: List<NaviBarBean.DataDTO.NaviBarDetailDTO.MoreDTO>? = itemDto.more
                    if (moreItemList == null || moreItemList.size <= 0) {
                        AuthCheckUtils.authCheck(activity, itemDto.authCheckParam,
                            itemDto.link)
                    } else {
                        NaviPopMenuUtil.getInstance().show(
                            activity,
                            rvMessageNavi,
                            naviPopMenu,
                            moreItemList
                        )
                    }
                }
            }
        }
    }


    private fun loadMenuAuth() {
        OkHttpUtils
            .get("https://app.example/app/boc/bocOperate")
            .execute(object : JsonCallback<CustomAuthBean?>() {
                override fun onResponse(
                    isFromCache: Boolean,
                    customAuthBean: CustomAuthBean?,
                    request: Request,
                    response: Response?
                ) {
                    // Errors and empty bodies are ignored, so mAuthCheckParamBean keeps its
                    // previous value, which is null on first load.
                    if (customAuthBean == null) return
                    if (customAuthBean.data != null) {
                        mAuthCheckParamBean = customAuthBean.data
                    }
                }

                override fun onError(
                    isFromCache: Boolean,
                    call: Call,
                    response: Response?,
                    e: Exception?
                ) {
                }
            })
    }


    private fun loadParamsData() {
        OkHttpUtils
            .get("https://app.example/api/v1/zhjzapp/global/params")
            .execute(object : JsonCallback<BusinessParamsBean?>() {
                override fun onResponse(
                    isFromCache: Boolean,
                    businessParamsBean: BusinessParamsBean?,
                    request: Request,
                    response: Response?
                ) {
                    if (businessParamsBean == null) return
                    if (businessParamsBean.data != null) {
                        // The popup needs an Activity. If the fragment has no activity when the
                        // response lands, the data is dropped.
                        if (mPopupWindow == null && activity != null) {
                            mPopupWindow = CustomerPopWindow(activity)
                        }
                        // Pushes four values from the response data into the popup; a later
                        // response overwrites them.
                        if (mPopupWindow != null) mPopupWindow!!.updateJumpUrl(
                            businessParamsBean.data.createBoUrl,
                            businessParamsBean.data.waitVisitUrl, businessParamsBean.data.businessExplain,
                            businessParamsBean.data.businessEcharts
                        )
                    }
                }

                override fun onError(
                    isFromCache: Boolean,
                    call: Call,
                    response: Response?,
                    e: Exception?
                ) {
                }
            })
    }


    override fun initListener() {
        RedDotManager.ins().registerListener(this)
        // Replays jumps that onEvent queued while the views were unbound. Posting runs the replay
        // on a later main-loop pass, and clearing the list makes each action apply only once.
        vpMessage.post {
            if (actionList.size > 0) {
                for (action in actionList) {
                    executeAction(action)
                }
                actionList.clear()
            }
        }
        vpMessage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                i: Int,
                v: Float,
                i1: Int
            ) {
            }

            // Each page change posts a RefreshEvent carrying the selected label; the bounds check
            // ignores a position outside the current tab list.
            override fun onPageSelected(pos: Int) {
                if (pos < mTabArray.size) {
                    EventBus.getDefault().post(RefreshEvent(mTabArray[pos]))
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        // Avatar and name share one listener, which posts HomePageDrawerEvent only while the
        // fragment has a context.
        val onClickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (context != null) {
                    EventBus.getDefault().post(HomePageDrawerEvent())
                }
            }
        }
        tvUserName.setOnClickListener(onClickListener)
        ivAvatar.setOnClickListener(onClickListener)
        tbTabs.setOnTabClickListener(object : HyTabLayout.OnTabClickListener {
            override fun onTabClick(tabName: String, position: Int) {
                // Sends one analytics point per known label; any other label sends nothing.
                when (tabName) {
                    "未接" -> WMDAUtils.points(10471L, context)
                    "通话" -> WMDAUtils.points(10469L, context)
                    "微聊" -> WMDAUtils.points(10238L, context)
                    "访客" -> WMDAUtils.points(10239L, context)
                    "商机" -> WMDAUtils.points(10381L, context)
                }
            }
        })
    }


    override fun onResume() {
        super.onResume()
        if (context != null) {
            // Bang status is stored as the string true; anything else, including null, counts as
            // unverified.
            val isVerify: Boolean = "true" == UserUtils.getBangRegisted(context)
            if (mPopupWindow != null) {
                mPopupWindow!!.updateBangBangStatus(isVerify)
            }
            val customerStatus: String? = UserUtils.getUserCustomerFlag(context)
            // A customer flag of 1 makes the nav bar's visibility depend on isVerify; any other
            // flag always shows the bar.
            val hasHouseKeeper: Boolean = "1" == customerStatus
            if (hasHouseKeeper) {
                ViewUtils.updateViewVisibility(isVerify, rvMessageNavi)
            } else {
                rvMessageNavi?.visibility = View.VISIBLE
            }
            if (mPopupWindow != null) {
                mPopupWindow!!.updateUIStatus(hasHouseKeeper)
            }
            // Re-reads the tab config on every resume. Here the prefix depends on the current tab
            // count: with four labels in mTabArray, a config of three labels gives five, which
            // differ, so the pages and the adapter are rebuilt and the tab layout keeps the
            // current page index.
            val strTab: String? = UserUtils.getUserTabConfig(context)
            if (!TextUtils.isEmpty(strTab) && JSON.parseArray(strTab) != null) {
                var tabs: Array<String> = JSON.parseArray(strTab).toArray(arrayOf<String>())
                if (tabs.size < mTabArray.size) {
                    tabs = arrayOf("未接", "通话") + tabs
                }
                if (!tabs.contentEquals(mTabArray)) {
                    mTabArray = tabs
                    // The list is cleared and refilled in place, so the adapter sees the new order
                    // through notifyDataSetChanged.
                    mFragments.clear()
                    for (tabName in mTabArray) {
                        mFragments.add(mFragmentMap.get(tabName))
                    }
                    mFragmentAdapter.notifyDataSetChanged()
                    tbTabs.updateTab(mTabArray, vpMessage.getCurrentItem())
                }
            }
        }
    }


    /**
     * Pushes the counts to four tab badges by label, and the message count to the app badge as
     * well. Routing through the pool and then the UI thread means the views are only touched on
     * the main thread, whichever thread delivers the callback.
     */
    override fun show(redDotBean: RedDotBean) {
        ThreadPoolManager.newInstance().addExecuteTask {
            ExecutorUtil.runOnUiThread {
                tbTabs.updateRedPointWithTabName(
                    "微聊",
                    redDotBean.messageRedNum.toString()
                )
                tbTabs.updateRedPointWithTabName(
                    "访客",
                    redDotBean.visitorRedDotNum.toString()
                )
                tbTabs.updateRedPointWithTabName(
                    "未接",
                    redDotBean.phoneMissedNum.toString()
                )
                tbTabs.updateRedPointWithTabName(
                    "通话",
                    redDotBean.phoneRecordNum.toString()
                )
                BadgeNumberManager.from(activity as Context?)
                    .setBadgeNumber(redDotBean.messageRedNum)
            }
        }
    }

    /**
     * Sticky, so a jump posted before this fragment registered is still delivered. A non-null
     * rvMessageNavi is taken as the sign that the views are bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(action: JumpMessageListAction) {
        if (rvMessageNavi != null) {
            executeAction(action)
        } else {
            actionList.add(action)
        }
    }

    /**
     * Also delivered at registration in initView, before vpMessage is bound, hence the
     * isInitialized guard.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(action: MessageSelectedEvent?) {
        if (!::vpMessage.isInitialized) return
        // Only the visitor tab refreshes on a selection event; findTabIndex returns 0 when that
        // label is absent.
        if (vpMessage.getCurrentItem() == findTabIndex("访客")) {
            EventBus.getDefault().post(RefreshEvent("访客"))
        }
    }

    /**
     * Switches the pager to the action's tab. An empty name leaves the page unchanged, and an
     * unknown name selects index 0.
     */
    private fun executeAction(action: JumpMessageListAction) {
        if (rvMessageNavi == null) return
        if (!TextUtils.isEmpty(action.tabName)) {
            vpMessage.currentItem = findTabIndex(action.tabName)
        }
    }

    /**
     * Linear search over mTabArray that returns 0 for empty input or no match, for example 商机 when
     * the stored config leaves it out.
     */
    private fun findTabIndex(tabName: String?): Int {
        if (mTabArray == null || mTabArray.size == 0 || TextUtils.isEmpty(tabName)) {
            return 0
        }
        for (i in mTabArray.indices) {
            if (tabName == mTabArray[i]) {
                return i
            }
        }
        return 0
    }

    /**
     * Unregisters from both sources that call back into this fragment, and does so before the base
     * teardown runs.
     */
    override fun onDestroy() {
        RedDotManager.ins().unRegisterListener(this)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
