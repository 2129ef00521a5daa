/*
 * Shows one type of phone-record list, chosen by a PhoneRecord argument, in a paged
 * pull-to-refresh recycler with a server-supplied header. newInstance stores the type, onCreate
 * reads it back, and the type then picks the endpoint, the header query and the empty-state title.
 * The first page loads in initData only if the new-user stage is complete; otherwise loading waits
 * for update() from NewUserStageDataChangeObserver, which may show the stage view instead.
 * Pull-to-refresh, load-more, tab RefreshEvents and the empty view all lead back to requestData.
 * The observer and EventBus registrations made in initView are removed in onDestroy.
 */
package com.dortefen.smarthousekeeping.fragment.customer

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.commonhttp.callback.JsonCallback
import com.netbean.NewUserStageResponse
import com.okhttputils.OkHttpUtils
import com.utils.AppInfoUtils
import com.utils.NewUserStageDataChangeObserver
import com.utils.eventbus.RefreshEvent
import com.view.NewUserStageView
import com.view.xrecyclerview.YRecyclerView
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.adapter.customer.HyPhoneRecordListAdapter
import com.dortefen.smarthousekeeping.bean.TitleMsgBean
import com.dortefen.smarthousekeeping.bean.customer.PhoneRecordBean
import com.dortefen.smarthousekeeping.bean.customer.PhoneRecordData
import com.dortefen.smarthousekeeping.customer.PhoneRecord
import com.dortefen.smarthousekeeping.hychat.ui.fragment.BaseChatFragment
import com.dortefen.smarthousekeeping.ui.BusinessOpportunityCommonView

import java.util.Observable
import java.util.Observer

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements java.util.Observer so the new-user stage singleton can push stage data into update().
 */
class HyPhoneRecordFragment : BaseChatFragment(), Observer {
    var mNoInternetView: View? = null
    var mNoInternetRefreshView: View? = null
    private var mEmptyView: View? = null
    private var mNewUserStageView: NewUserStageView? = null
    private var mRvMissedCallList: YRecyclerView? = null
    private var mAdapter: HyPhoneRecordListAdapter? = null
    /**
     * Owned by the fragment and given to the adapter in initViewConfig, so responses change this
     * same list and then notify the adapter instead of creating a new one.
     */
    private val mData = ArrayList<PhoneRecordBean>()
    /**
     * A 1-based page number sent as pageNum. Load-more moves it forward before its request, and
     * onError moves it back.
     */
    private var mPageIndex = 1
    private var mType = PhoneRecord.MISSED_CALL


    companion object {
        @JvmStatic
        private val TYPE = "PHONE_RECORD_TYPE"

        /**
         * The type travels in the arguments bundle, so onCreate can read it even after the
         * fragment is recreated.
         */
        fun newInstance(type: PhoneRecord): HyPhoneRecordFragment {
            val fragment = HyPhoneRecordFragment()
            val bundle = Bundle()
            bundle.putSerializable(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast relies on the fragment being created through newInstance.
        mType = arguments?.getSerializable(TYPE) as PhoneRecord
    }

    override fun setContentView() {
        layoutResID = R.layout.fragment_customer_phone_record_list
    }

    override fun initView() {
        // Both registrations are undone in onDestroy. Without that, the stage singleton and
        // EventBus would keep a reference to this fragment.
        NewUserStageDataChangeObserver.getInstance().addObserver(this)
        EventBus.getDefault().register(this)
        mRvMissedCallList = rootView.findViewById<View>(R.id.rv_missed_call_list) as YRecyclerView
        mEmptyView = rootView.findViewById(R.id.ll_customer_empty)
        mNewUserStageView = rootView.findViewById<View>(R.id.ll_new_user_stage) as NewUserStageView
        mNoInternetView = rootView.findViewById(R.id.view_no_internet)
        mNoInternetRefreshView = rootView.findViewById(R.id.btn_refresh_network)
        val mTitleTv: TextView = rootView.findViewById(R.id.tv_footmark_empty_title)
        // The shared empty layout gets a title that matches this fragment's type.
        if (mType == PhoneRecord.MISSED_CALL) {
            mTitleTv.text = "没有未接数据~"
        }

        if (mType == PhoneRecord.RECORD_LIST) {
            mTitleTv.text = "没有通话数据~"
        }

    }

    override fun initViewConfig() {
        mAdapter = HyPhoneRecordListAdapter(mData, mType,"client")
        mRvMissedCallList?.let {
            val mLayoutManager = LinearLayoutManager(it.context)
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = mLayoutManager
            it.setPullRefreshEnabled(true)
            it.setLoadingMoreEnabled(true)
            it.setFootViewText("加载中", "仅显示三个月的数据")
            it.setRefreshProgressStyle(0)
            it.setLoadingMoreProgressStyle(4)
            it.setEmptyView(mEmptyView)
            it.adapter = mAdapter
        }



        // Sets the first state of the offline banner. update() recomputes it each time stage data
        // is delivered.
        mNoInternetView?.visibility = if (AppInfoUtils.isNetworkConnected(context)) View.GONE else View.VISIBLE
    }

    override fun initData() {
        initHeaderView()


        // If the stage is not complete, the first load is left to update().
        if (NewUserStageDataChangeObserver.getInstance().isNewUserStageComplete()) {
            requestData()
        }


    }

    /**
     * Queries the header text with type "1" for the record list and "2" otherwise. A response
     * whose data is null adds no header.
     */
    private fun initHeaderView() {
        OkHttpUtils.get("https://app.example/app/boc/titleMsg")
                .params("type",if (mType == PhoneRecord.RECORD_LIST) "1" else "2" )
                .execute(object : JsonCallback<TitleMsgBean>() {
                override fun onResponse(isFromCache: Boolean, titleMsgBean: TitleMsgBean?, request: Request, response: Response?) {
                    titleMsgBean?.let {
                        if (it.data == null) return
                        val title = it.data?.headTxt
                        val leftTxt = it.data?.titleUrlTxt
                        val path = it.data?.titleUrl
                        val textHeadView: View? = context?.let {
                            val textHeadView = BusinessOpportunityCommonView(it)
                            textHeadView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                            textHeadView.setDesc(title, leftTxt, path)
                            textHeadView
                        }

                        mRvMissedCallList?.addHeaderView(textHeadView)

                    }




                }

            override fun onError(isFromCache: Boolean, call: Call, response: Response?, e: Exception?) {
                 /**
                  * 由于请求失败则不展示
                  */
                }
        })
    }


    /**
     * Requests page mPageIndex with a page size of 30 from the connected-call or missed-call
     * endpoint, depending on mType.
     */
    private fun requestData() {
        OkHttpUtils.get(if (mType == PhoneRecord.RECORD_LIST) "https://app.example/app/call/connList" else "https://app.example/app/call/notConnList")
                .params("pageNum", mPageIndex.toString())
                .params("pageSize", "30")
                .execute(object : JsonCallback<PhoneRecordData>() {
                    override fun onResponse(isFromCache: Boolean, customAuthBean: PhoneRecordData?, request: Request, response: Response?) {
                        customAuthBean?.let {
                            it.data?.let { data ->
                                mRvMissedCallList?.refreshComplete()
                                // Page 1 replaces the list and later pages append to it. For
                                // example, after 60 loaded rows a pull-to-refresh resets
                                // mPageIndex to 1, so those 60 rows are cleared before the new
                                // page is added.
                                if (mPageIndex == 1) mData.clear()
                                mData.addAll(data)
                                mAdapter?.notifyDataSetChanged()
                                // A short page marks the end. For example, 12 rows is fewer than
                                // 30, so setNoMore(true) is called. A full page of 30 keeps
                                // load-more available.
                                val totalSize = data.size
                                if (totalSize < 30) {
                                    mRvMissedCallList?.setMarginFootViewText("加载中", "仅显示三个月的数据")
                                    mRvMissedCallList?.setNoMore(true)
                                } else {
                                    mRvMissedCallList?.setLoadingMoreEnabled(mData.size >= 30)
                                    mRvMissedCallList?.setNoMore(false)
                                }
                            }
                        }
                    }

                    // Both the refresh and load-more indicators are stopped, because either one
                    // may have started this request. A failed load of page 3 returns mPageIndex to
                    // 2, so the next load-more asks for page 3 again. Page 1 is never decremented.
                    override fun onError(isFromCache: Boolean, call: Call, response: Response?, e: Exception?) {
                        mRvMissedCallList?.let {
                            it.refreshComplete()
                            it.loadMoreComplete()
                        }
                        if (mPageIndex > 1) {
                            mPageIndex--
                        }
                    }
                })
    }

    override fun initListener() {
        // Does not call requestData directly. Any reload here depends on update() being called
        // with the fetched stage data.
        mNoInternetRefreshView?.setOnClickListener {
            NewUserStageDataChangeObserver.getInstance().getNewUserStageData()
        }

        // Starts a recycler refresh instead of calling requestData, so the loading listener below
        // resets the page first.
        mEmptyView?.setOnClickListener {
            mRvMissedCallList?.refresh()
        }

        mRvMissedCallList?.setLoadingListener(object : YRecyclerView.LoadingListener {
            // A refresh always starts again from the first page.
            override fun onRefresh() {
                mPageIndex = 1
                requestData()
            }

            // Moves to the next page before requesting it. onError undoes this if the request
            // fails.
            override fun onLoadMore() {
                mPageIndex++
                requestData()
            }
        })
    }


    /**
     * Acts only after the stage is complete, and only when the event's tab name matches this
     * fragment's type. This lets a missed-call instance and a record-list instance share one event
     * without both refreshing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: RefreshEvent) {
        if (NewUserStageDataChangeObserver.getInstance().isNewUserStageComplete()) {
            // refresh state 2 is skipped so a running refresh is not restarted
            if (mType == PhoneRecord.MISSED_CALL && "未接" == action.tabName) {
                if (mRvMissedCallList?.refreshState != 2) {
                    mRvMissedCallList?.refresh()
                }
            }

            if (mType == PhoneRecord.RECORD_LIST && "通话" == action.tabName) {
                if (mRvMissedCallList?.refreshState != 2) {
                    mRvMissedCallList?.refresh()
                }
            }
        }
    }


    /**
     * Treats data as a NewUserStageResponse. A null payload, or a response without stage data,
     * loads the list straight away.
     */
    override fun update(observable: Observable?, data: Any?) {
        mNoInternetView?.visibility = if (AppInfoUtils.isNetworkConnected(context)) View.GONE else View.VISIBLE
        if (data != null) {
            val newUserStageResponse = data as NewUserStageResponse
            if (newUserStageResponse.getData() != null) {
                val newUserStageData = newUserStageResponse.getData()
                Log.e("stage phone =  ", NewUserStageDataChangeObserver.getInstance().getNewUserStageStatus())
                // stage "2" shows the record list, any other stage shows the new-user stage view
                if ("2" == newUserStageData?.stageStatus) {
                    mRvMissedCallList?.visibility = View.VISIBLE
                    mEmptyView?.visibility = View.GONE
                    mNewUserStageView?.visibility = View.GONE
                    // Loads using the current mPageIndex, without resetting it to 1.
                    requestData()
                } else {
                    mRvMissedCallList?.visibility = View.GONE
                    mEmptyView?.visibility = View.GONE
                    mNewUserStageView?.visibility = View.VISIBLE
                    // For any stage other than "2", the list and empty view are hidden, and the
                    // stage view is filled under the "customer" key.
                    mNewUserStageView?.setViewData("customer", newUserStageData)
                }
            } else {
                requestData()
            }
        } else {
            requestData()
        }
    }

    /**
     * Removes the EventBus and stage-observer registrations that were added in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NewUserStageDataChangeObserver.getInstance().deleteObserver(this)
    }
}
