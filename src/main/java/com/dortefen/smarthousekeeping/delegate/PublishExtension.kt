/*
 * Passes the bean's data to doFun only when both the bean and its data are non-null, and otherwise
 * calls defaultFun.
 */
package com.dortefen.smarthousekeeping.delegate

import com.dortefen.smarthousekeeping.bean.growup.AuthPublishBean
import com.dortefen.smarthousekeeping.ui.dialog.PublishPostDialog

/**
 * 自定义拓展函数
 */
fun PublishPostDialog.openPageByPublishUrl(
    bean: AuthPublishBean?,
    defaultFun: () -> Unit, doFun: (data: AuthPublishBean.AuthPublishData?) -> Unit
) {
    if (bean == null || bean.data == null) {
        defaultFun.invoke()
    } else {
        doFun.invoke(bean.data)
    }
    // Runs after either branch, so the dialog always closes.
    dismiss()
}
