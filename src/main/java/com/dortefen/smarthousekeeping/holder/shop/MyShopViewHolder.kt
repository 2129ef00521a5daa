/*
 * Renders the "my shop" card in one of two layouts chosen by `state`: when it equals "1" the shop
 * details are shown, and otherwise an invitation to open a shop is shown. Both `onBindView` and
 * `onRefreshView` set the shared title row first and then pick a layout, but only `onBindView`
 * sends the show events through `WMDAUtils.points`. Click listeners are set again on each bind and
 * hold the current `HomeMyShopData`, so clicks use the latest URLs. Tag views are added to the
 * info container at runtime, and their ids are kept in `mTagIds` so the next bind can remove them.
 */
package com.dortefen.smarthousekeeping.holder.shop

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.utils.GlideUtils
import com.utils.maidian.WMDAUtils
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopData
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean
import com.dortefen.smarthousekeeping.holder.BaseViewHolder
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils
import java.util.HashMap

/**
 * 我的店铺
 */
class MyShopViewHolder(itemView: View, private val mContext: Activity) : BaseViewHolder(itemView) {
    private val mTvShopName: TextView = itemView.findViewById(R.id.tv_my_shop_name)
    private val mTvShopMore: TextView = itemView.findViewById(R.id.tv_my_shop_more)

    /*店铺*/
    private val mClShopInfoContainer: ConstraintLayout = itemView.findViewById(R.id.cl_shop_info_container)
    private val mTvShopTitle: TextView = itemView.findViewById(R.id.tv_shop_title)
    private val mTvShopCityTrade: TextView = itemView.findViewById(R.id.tv_shop_city_trade)
    private val mIvShopPic: ImageView = itemView.findViewById(R.id.iv_shop_pic)
    private val mFlowShopTag: Flow = itemView.findViewById(R.id.flow_shop_tag)
    /**
     * Ids of the tag views added by the last `shopInfoUI` call; it starts empty, so the first
     * removal loop does nothing.
     */
    private var mTagIds = IntArray(0)//配置店铺标签

    /*开店入口*/
    private val mClShopUnOpenContainer: ConstraintLayout =
        itemView.findViewById(R.id.cl_shop_info_unopen_container)
    private val mTvShopUnOpenTitle: TextView = itemView.findViewById(R.id.tv_shop_unopen_title)
    private val mTvShopUnOpenDesc: TextView = itemView.findViewById(R.id.tv_shop_unopen_desc)
    private val mTvShopUnOpenBtn: TextView = itemView.findViewById(R.id.tv_shop_unopen_btn)

    override fun onBindView(typeBean: ShopPageTypeBean<*>) {
        // A null payload skips the whole bind; a payload of another type makes the cast below
        // throw.
        val data = typeBean.data ?: return
        val dataBean = data as HomeMyShopData
        updateTitleTopUI(dataBean)

        // Only the exact string "1" selects the shop-details layout; any other value, including
        // null, shows the open-shop entry.
        if (dataBean.state == "1") {
            shopInfoUI(dataBean)

            //埋点
            val pointMap: MutableMap<String, String> = HashMap()
            pointMap["store_id"] = dataBean.shopId
            pointMap["pagetype"] = "lbg_business_center"
            pointMap["actiontype"] = "store_show"
            // The show event is sent on every bind, while `onRefreshView` repeats the layout work
            // without it.
            WMDAUtils.points(90090L, mContext, pointMap)
        } else {
            showNeedOpenUI(dataBean)

            //埋点
            val pointMap: MutableMap<String, String> = HashMap()
            pointMap["url"] = dataBean.postBtnUrl
            pointMap["pagetype"] = "lbg_business_center"
            pointMap["actiontype"] = "open_shop_show"
            WMDAUtils.points(90088L, mContext, pointMap)
        }
    }

    /**
     * Takes the same layout path as `onBindView` but sends no show events, and returns when the
     * bean or its data is null.
     */
    override fun onRefreshView(bean: ShopPageTypeBean<*>?) {
        if (bean?.data == null) return
        val dataBean = bean.data as HomeMyShopData
        updateTitleTopUI(dataBean)

        if (dataBean.state == "1") {
            shopInfoUI(dataBean)
        } else {
            showNeedOpenUI(dataBean)
        }
    }

    private fun updateTitleTopUI(dataBean: HomeMyShopData) {
        mTvShopName.text = dataBean.topTitle
        mTvShopMore.text = dataBean.allShop
        // The "all shops" link only makes sense once a shop exists, so it is hidden in the
        // open-shop layout.
        mTvShopMore.visibility = if (dataBean.state == "1") View.VISIBLE else View.GONE

        // Setting the listener again replaces the earlier one, so the click always uses this
        // bind's `allShopUrl`.
        mTvShopMore.setOnClickListener {
            //登录鉴权
            AuthCheckUtils.authCheck(mContext, null, dataBean.allShopUrl)

            //埋点
            val pointMap: MutableMap<String, String> = HashMap()
            pointMap["pagetype"] = "lbg_business_center"
            pointMap["actiontype"] = "all_store_click"
            WMDAUtils.points(90092L, mContext, pointMap)
        }
    }

    /**
     * 展示开通店铺UI
     */
    private fun shopInfoUI(dataBean: HomeMyShopData) {
        mClShopInfoContainer.visibility = View.VISIBLE
        mClShopUnOpenContainer.visibility = View.GONE

        // In the details layout the whole item is clickable and leads to `detailShopUrl`.
        itemView.setOnClickListener {
            //登录鉴权
            AuthCheckUtils.authCheck(mContext, null, dataBean.detailShopUrl)

            //埋点
            val pointMap: MutableMap<String, String> = HashMap()
            pointMap["store_id"] = dataBean.shopId
            pointMap["pagetype"] = "lbg_business_center"
            pointMap["actiontype"] = "store_click"
            WMDAUtils.points(90091L, mContext, pointMap)
        }

        //update view
        mTvShopTitle.text = dataBean.companyName
        // Null parts become empty strings, so cityName "A" with a null category shows "A·".
        mTvShopCityTrade.text = String.format("%s·%s", dataBean.cityName ?: "", dataBean.dispCateName ?: "")
        // A null or empty `pic` skips the load, so the image view is left as it was.
        if (!TextUtils.isEmpty(dataBean.pic)) {
            GlideUtils.loadNetworkImage(mContext, mIvShopPic, dataBean.pic)
        }

        //配置店铺标签
        for (tagId in mTagIds) {
            // Removes the tag views from the previous bind so repeated binds don't stack
            // duplicates; a null lookup means the view is already gone.
            val view = mClShopInfoContainer.findViewById<View>(tagId)
            view?.also {
                mClShopInfoContainer.removeView(view)
            }
        }
        if (dataBean.tags != null && dataBean.tags.size > 0) {
            // Sized to the new tag count, for example 3 tags give 3 slots, each filled with a
            // generated id below.
            mTagIds = IntArray(dataBean.tags.size)
            for ((i, name) in dataBean.tags.withIndex()) {
                // Inflated with no parent and then added to the container; the cast requires the
                // layout's root to be a TextView.
                val tv = mContext.layoutInflater.inflate(R.layout.item_home_shop_tag, null) as TextView
                // `Flow` finds its children only by id, so each inflated tag needs a unique
                // generated id.
                tv.id = View.generateViewId()
                tv.text = name as String
                mTagIds[i] = tv.id
                mClShopInfoContainer.addView(tv)
            }
            // `Flow` lays out the tag views in the order of this array.
            mFlowShopTag.setReferencedIds(mTagIds)
        }
    }

    /**
     * 邀请开通店铺UI
     */
    private fun showNeedOpenUI(dataBean: HomeMyShopData) {
        mClShopInfoContainer.visibility = View.GONE
        mClShopUnOpenContainer.visibility = View.VISIBLE
        mTvShopUnOpenTitle.text = dataBean.title
        mTvShopUnOpenDesc.text = dataBean.desc
        mTvShopUnOpenBtn.text = dataBean.button
        mTvShopUnOpenBtn.setOnClickListener {
            //登录鉴权
            AuthCheckUtils.authCheck(mContext, null, dataBean.postBtnUrl)

            //埋点
            val pointMap: MutableMap<String, String> = HashMap()
            pointMap["url"] = dataBean.postBtnUrl
            pointMap["pagetype"] = "lbg_business_center"
            pointMap["actiontype"] = "open_shop_click"
            WMDAUtils.points(90089L, mContext, pointMap)
        }
    }
}
