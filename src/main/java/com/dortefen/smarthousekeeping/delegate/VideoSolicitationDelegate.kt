/*
 * Contract for binding the entry views, from a root view or an AppCompatDelegate, and then loading
 * their content.
 */
package com.dortefen.smarthousekeeping.delegate

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDelegate

/**
 * 发帖视频征集委托
 */
interface VideoSolicitationDelegate {
    fun initView(rootView: View, context: Context?)

    fun initView(appCompatDelegate: AppCompatDelegate, context: Context?)

    fun requestVideoOperationData()
}
