// Stand-in for the dynamic-permission SDK: the app's own view for denied permissions.
package com.dortefen.dynamic.permission.view

import com.dortefen.dynamic.permission.listener.DeniedCallBack

interface CustomDeniedView {
    fun show(deniedCallBack: DeniedCallBack, deniedPermissions: ArrayList<String>)
}
