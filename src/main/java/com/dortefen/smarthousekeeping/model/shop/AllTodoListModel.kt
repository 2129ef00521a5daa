/*
 * Drives a to-do list screen that fetches reminder cards over HTTP and shows them in a
 * RecyclerView. initView binds the title bar, list and empty-state views from the activity,
 * initTitleBar titles the screen, and requestData loads the cards into the shared dataBeans list.
 * The adapter is built once, on the first response that carries a card list, around that same
 * list, so later responses refill it in place and only notify the adapter. initView must run
 * before initTitleBar or requestData, because both dereference titleBar with !!.
 */
package com.dortefen.smarthousekeeping.model.shop

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.okhttputils.OkHttpUtils
import com.commonhttp.callback.DialogCallback
import com.view.base.BaseModel
import com.view.commonview.CommonTitleBarBuilder
import com.view.commonview.TitleBar
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.activity.shop.AllTodoListActivity
import com.dortefen.smarthousekeeping.adapter.shop.ShopTodoAdapter
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataBean
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

class AllTodoListModel(val mContext: AllTodoListActivity): BaseModel() {

    private var titleBar : TitleBar ?= null

    /**
     * Single list shared with the adapter; it is cleared and refilled rather than replaced, so the
     * adapter always sees the current cards.
     */
    private val dataBeans = mutableListOf<HintCardDataBean>()

    private var rvAllTodoList : RecyclerView ?= null

    private var llEmptyContainer : LinearLayout ?= null

    private var adapter : ShopTodoAdapter ?= null

    override fun initView() {
        titleBar = mContext.findViewById(R.id.title_bar)
        rvAllTodoList = mContext.findViewById(R.id.rv_all_todo_list)
        llEmptyContainer = mContext.findViewById(R.id.ll_empty_container)

        rvAllTodoList?.layoutManager = LinearLayoutManager(mContext)
    }


    override fun initTitleBar() {
        titleBar!!.setTitle("待办事项")
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, mContext)
    }

    fun requestData() {
        OkHttpUtils.get("https://app.example/app/remindcards/v2/list")
            .execute(object : DialogCallback<HintCardResponse>(mContext) {
                override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {

                }

                override fun onResponse(isFromCache: Boolean, hintCardResponse: HintCardResponse?, request: Request, response: Response?) {
                    if (null != hintCardResponse) {
                        // The old cards are dropped as soon as any non-null response arrives,
                        // before checking whether it carries a card list.
                        dataBeans.clear()

                        hintCardResponse.data?.cardlist?.let {
                            dataBeans.addAll(it)
                            // The title carries the card count in parentheses, e.g. three cards
                            // give a title ending in (3).
                            titleBar!!.setTitle("待办事项 (${dataBeans.size})")

                            // Only the first loaded response creates and attaches the adapter;
                            // later responses reuse it and just refresh.
                            if (adapter == null) {
                                adapter = ShopTodoAdapter(mContext, dataBeans)
                                adapter?.setOnItemRemoveListener (object : ShopTodoAdapter.OnItemRemoveListener{
                                    override fun onItemRemove(index: Int) {
                                        // On each removal reported by the adapter, the empty view
                                        // and the title count are recomputed from dataBeans'
                                        // current size, e.g. the last removal leaves size 0, which
                                        // shows the empty container.
                                        llEmptyContainer?.visibility = if(dataBeans.isNotEmpty()) View.GONE else View.VISIBLE

                                        titleBar!!.setTitle("待办事项 (${dataBeans.size})")
                                    }

                                })
                                rvAllTodoList?.adapter = adapter
                            } else {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
    }

}
