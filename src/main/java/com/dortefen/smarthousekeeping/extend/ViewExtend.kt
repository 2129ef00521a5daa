/*
 * Resolves a color resource through the view's own context.
 */
package com.dortefen.smarthousekeeping.extend

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.getColor(@ColorRes id:Int) =  ContextCompat.getColor(this.context, id)
