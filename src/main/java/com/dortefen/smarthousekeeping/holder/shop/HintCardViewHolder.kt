/*
 * Binds a shop-page item that pages through hint cards with an indicator, shows an empty
 * placeholder when the card list is empty, and fills a title row that opens a link. onBindView and
 * onRefreshView both cast the item data and then run initViewPager followed by initTitle. The
 * adapter is built only on the first bind that has cards. Later binds refill dataBeans and reset
 * to the first page. The page listener and the removal callback both read and write oldPagerPos.
 */
package com.dortefen.smarthousekeeping.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.utils.maidian.WMDAUtils
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.adapter.shop.ShopHintCardViewPagerAdapter
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataBean
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataResponse
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean
import com.dortefen.smarthousekeeping.holder.BaseViewHolder
import com.dortefen.smarthousekeeping.hychat.ui.widget.IndicatorView
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils

class HintCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val vpHintCard = itemView.findViewById<ViewPager>(R.id.vp_hint_card)

    private val indicatorHintCard = itemView.findViewById<IndicatorView>(R.id.indicator_hint_card)

    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_hint_card_title)

    private val tvMore = itemView.findViewById<TextView>(R.id.tv_hint_card_more)

    private val flIndicatorContainer = itemView.findViewById<FrameLayout>(R.id.fl_indicator_hint_card_container)
    private val llEmptyContainer = itemView.findViewById<LinearLayout>(R.id.ll_empty_container)

    private val dataBeans = mutableListOf<HintCardDataBean>()

    /**
     * Last selected page; it is the start point of the indicator animation and the position
     * restored after a card is removed.
     */
    private var oldPagerPos = 0

    override fun onBindView(typeBean: ShopPageTypeBean<*>) {
        // A payload of any other type throws ClassCastException here.
        val hintCardDataBeans = typeBean.data as HintCardDataResponse
        initViewPager(hintCardDataBeans)
        initTitle(hintCardDataBeans)
    }

    override fun onRefreshView(bean: ShopPageTypeBean<*>?) {
        // Does nothing until onBindView has created the adapter.
        if (bean == null || adapter == null || vpHintCard == null || bean.data == null) {
            return
        }
        val hintCardDataBeans = bean.data as HintCardDataResponse
        initViewPager(hintCardDataBeans)
        initTitle(hintCardDataBeans)
    }


    private var adapter: ShopHintCardViewPagerAdapter? = null


    private fun initViewPager(beans: HintCardDataResponse) {
        // Visibility is set first, so for an empty list the pager is hidden, the return below
        // skips the copy, and dataBeans keeps its old cards.
        updateViewVisible(beans.cardlist)
        if (vpHintCard != null && vpHintCard.visibility == View.GONE || vpHintCard != null && vpHintCard.visibility == View.INVISIBLE) {
            return
        }
        dataBeans.clear()
        dataBeans.addAll(beans.cardlist)
        if (adapter == null) {
            adapter = ShopHintCardViewPagerAdapter(dataBeans, indicatorHintCard)
            vpHintCard?.adapter = adapter
            // Clearing first leaves exactly one page listener attached.
            vpHintCard?.clearOnPageChangeListeners()
            vpHintCard?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    indicatorHintCard?.playByStartPointToNext(oldPagerPos, position)
                    oldPagerPos = position
                    // Skips the event when the position is past the end of dataBeans, for example
                    // after cards were removed; the indicator still updates.
                    if (position < dataBeans.size) {
                        val data = dataBeans[position]
                        val wmdaMap = HashMap<String, String>(1)
                        wmdaMap["type"] = "${data.type}"
                        WMDAUtils.points(343L, itemView.context, wmdaMap)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // After a removal the indicator is rebuilt for the current count at the last selected
            // page, and removing the last card shows the empty container.
            adapter?.setOnItemRemoveListener {
                indicatorHintCard?.initIndicator(dataBeans.size, oldPagerPos)
                updateViewVisible(dataBeans)
            }
        } else {
            // On a later bind the pager goes back to page 0, so oldPagerPos is reset to match and
            // the indicator is rebuilt.
            adapter?.notifyDataSetChanged()
            oldPagerPos = 0
            vpHintCard?.setCurrentItem(0)
            indicatorHintCard?.initIndicator(dataBeans.size)
        }
    }

    private fun updateViewVisible(dataBeans: List<HintCardDataBean>?) {
        // A null list fails this check, so the pager and indicator are shown.
        if (dataBeans?.isEmpty() == true) {
            vpHintCard?.visibility = View.GONE
            flIndicatorContainer?.visibility = View.GONE
            llEmptyContainer?.visibility = View.VISIBLE
        } else {
            vpHintCard?.visibility = View.VISIBLE
            flIndicatorContainer?.visibility = View.VISIBLE
            llEmptyContainer?.visibility = View.GONE
        }
    }

    private fun initTitle(beans: HintCardDataResponse) {
        // Without upComing, the title row keeps whatever it showed before.
        val linkBean = beans.upComing ?: return
        tvTitle?.let {
            it.text = linkBean.title
        }
        tvMore?.let {
            it.text = linkBean.subTitle
            // A click runs the auth check for the link, then records event 10458 with the link as
            // url.
            it.setOnClickListener { _ ->
                AuthCheckUtils.authCheck(tvMore.context, linkBean.authCheckParam, linkBean.link)
                val wmdaMap = HashMap<String, String>(1)
                wmdaMap["url"] = "${linkBean.link}"
                WMDAUtils.points(10458L, tvMore.context, wmdaMap)
            }
        }
    }
}
