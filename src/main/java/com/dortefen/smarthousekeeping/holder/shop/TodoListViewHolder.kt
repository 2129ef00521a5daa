/*
 * Binds a to-do card that has a title row taken from `upComing` and a list of at most five entries
 * shown through `ShopTodoAdapter`, with an empty placeholder shown in its place when there are
 * none. The holder owns `dataBeans` and hands that same list to the adapter, so later binds refill
 * it in place and call `notifyDataSetChanged`. The adapter is created on the first bind that has
 * entries, and `onRefreshView` does nothing until that has happened.
 */
package com.dortefen.smarthousekeeping.holder.shop

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.utils.maidian.WMDAUtils
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.adapter.shop.ShopTodoAdapter
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataBean
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataResponse
import com.dortefen.smarthousekeeping.bean.shop.HintCardTitleBean
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean
import com.dortefen.smarthousekeeping.holder.BaseViewHolder
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 待办工单
 */
class TodoListViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private var adapter: ShopTodoAdapter? = null
    private val tvTitle: TextView? = itemView.findViewById(R.id.tv_todo_title)
    private val tvMore: TextView? = itemView.findViewById(R.id.tv_todo_more)
    private val rvTodoList: RecyclerView? = itemView.findViewById(R.id.rv_todo_list)
    private val llEmptyContainer: LinearLayout? = itemView.findViewById(R.id.ll_empty_container)
    /**
     * The adapter is given this instance, so `clear` and `addAll` must keep reusing it and not
     * assign a new list.
     */
    private val dataBeans: MutableList<HintCardDataBean> = ArrayList()
    override fun onBindView(typeBean: ShopPageTypeBean<*>) {
        // Unlike in the refresh path, the data is cast without a check, so null or another type
        // makes the cast throw.
        val beans = typeBean.data as HintCardDataResponse
        initTitle(beans)
        initList(beans)
    }

    override fun onRefreshView(bean: ShopPageTypeBean<*>?) {
        // Refreshing needs an adapter that already exists, meaning an earlier bind reached adapter
        // creation.
        if (bean != null && adapter != null && rvTodoList != null && bean.data != null) {
            val beans = bean.data as HintCardDataResponse
            initTitle(beans)
            initList(beans)
        }
    }

    /**
     * 内容
     */
    private fun initList(beans: HintCardDataResponse) {
        // Visibility is set first; an empty list hides the RecyclerView, and the early return
        // below then leaves `dataBeans` and the adapter untouched.
        updateViewVisible(beans.cardlist)
        // `&&` binds tighter than `||`, so this reads as a non-null RecyclerView that is GONE or
        // INVISIBLE.
        if (rvTodoList != null && rvTodoList.visibility == View.GONE || rvTodoList != null && rvTodoList.visibility == View.INVISIBLE) {
            return
        }

        rvTodoList?.layoutManager = LinearLayoutManager(itemView.context)
        dataBeans.clear()
        // Only the first five entries are kept, so 8 entries show 5 and 3 entries show all 3.
        dataBeans.addAll(beans.cardlist.take(5))
        if (adapter == null) {
            adapter = ShopTodoAdapter(itemView.context, dataBeans)
            // After a removal, emptiness is checked again on the holder's `dataBeans`, the list
            // the adapter was given, so removing the last entry brings up the placeholder.
            adapter?.setOnItemRemoveListener(object : ShopTodoAdapter.OnItemRemoveListener {
                override fun onItemRemove(index: Int) {
                    //移除后处理UI的时候注意下数据
                    updateViewVisible(dataBeans)
                }
            })
            rvTodoList?.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    //无数据处理
    private fun updateViewVisible(dataBeans: List<HintCardDataBean>?) {
        // A null list counts as empty, the same as a list with no entries.
        val empty = dataBeans == null || dataBeans.isEmpty()
        tvMore?.visibility = if (empty) View.GONE else View.VISIBLE
        rvTodoList?.visibility = if (empty) View.GONE else View.VISIBLE
        llEmptyContainer?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * 标题
     */
    private fun initTitle(beans: HintCardDataResponse) {
        // With no `upComing`, the title and "more" text keep whatever an earlier bind set.
        val headBean: HintCardTitleBean? = beans.upComing
        if (headBean != null) {
            tvTitle?.text = headBean.title
            tvMore?.text = headBean.subTitle
            tvMore?.setOnClickListener {
                AuthCheckUtils.authCheck(tvMore.context, headBean.authCheckParam, headBean.link)

                val params: MutableMap<String, String> = HashMap(1)
                // String concatenation always gives a non-null value, and a null link becomes the
                // text "null".
                params["url"] = "" + headBean.link
                WMDAUtils.points(10458L, tvMore.context, params)
            }
        }
    }

}
