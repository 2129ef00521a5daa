// Stand-in for the dynamic-permission SDK: what the app's denied view answers.
package com.dortefen.dynamic.permission.listener

interface DeniedCallBack {
    fun notifyUserToCancel()
    fun notifyToSettingsActivity()
    fun notifyCancelTopDialog()
}
