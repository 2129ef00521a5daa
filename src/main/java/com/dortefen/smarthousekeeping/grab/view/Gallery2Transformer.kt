/*
 * Shrinks ViewPager2 pages vertically as they move away from the center.
 */
package com.dortefen.smarthousekeeping.grab.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class Gallery2Transformer : ViewPager2.PageTransformer {


    companion object {
        private const val TARGET_SCALE = 0.6f
    }


    override fun transformPage(page: View, position: Float) {
        // Position 0 gives 1.0, ±0.5 gives 0.8 and ±1 gives 0.6.
        val scale = TARGET_SCALE + (1 - Math.abs(position)) * (1-TARGET_SCALE)
        page.scaleY = scale
    }

}
