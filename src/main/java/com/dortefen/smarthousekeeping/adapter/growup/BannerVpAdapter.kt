/*
 * Builds the pages of a looping banner. Each page is an image loaded with rounded corners, and
 * tapping it opens the banner's url in a hybrid web page and logs a tracking event with that url.
 */
package com.dortefen.smarthousekeeping.adapter.growup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.utils.maidian.WMDAUtils
import com.view.base.CommonHybridActicity
import com.view.rollerview.RollPagerView
import com.view.rollerview.adapter.LoopPagerAdapter
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.bean.growup.BusinessBean
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform

class BannerVpAdapter(val data: List<BusinessBean>, rollVp: RollPagerView) : LoopPagerAdapter(rollVp) {

    override fun getView(container: ViewGroup?, position: Int): View {
        val view = LayoutInflater.from(container?.context).inflate(R.layout.item_banner, container, false)
        val ivBanner = view.findViewById<ImageView>(R.id.iv_banner)

        ivBanner.context.let { context ->
            ivBanner.setOnClickListener {
                // The bean is looked up when the tap happens, using the position passed to
                // getView.
                val bean = data[position]
                context.startActivity(CommonHybridActicity.newIntent(context, "", bean.url, "true"))
                WMDAUtils.points(10414, context, mapOf("url" to bean.url))
            }
            // The image is rounded with a radius of 6, cached on disk in every form, and shows the
            // default shop icon while loading and on error.
            Glide.with(context).load(data[position].backgroundImg)
                .asBitmap()
                .transform(GlideRoundTransform(context, 6))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.shop_icon_default)
                .error(R.mipmap.shop_icon_default).into(ivBanner)
        }

        return view
    }

    /**
     * Reports the true number of banners, separate from the paging count the looping base class
     * works with.
     */
    override fun getRealCount(): Int = data.size
}
