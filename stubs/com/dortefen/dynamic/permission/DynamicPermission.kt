// Stand-in for the in-house dynamic-permission SDK (not served): asks Android for the missing
// runtime permissions through a headless fragment, shows the rationale title in the log, hands the
// denied ones to the app's CustomDeniedView and reports granted(true) or denied(list).
package com.dortefen.dynamic.permission

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.dortefen.dynamic.permission.data.PermissionTip
import com.dortefen.dynamic.permission.listener.DeniedCallBack
import com.dortefen.dynamic.permission.view.CustomDeniedView

class Permission private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun from(name: String): Permission = Permission(name)
    }
}

class DynamicPermissionManager private constructor(private val activity: Activity) {
    private var permissions: Array<out Permission> = emptyArray()
    private var deniedView: CustomDeniedView? = null
    private var onDenied: ((List<String>) -> Unit)? = null
    private var onGranted: ((Boolean) -> Unit)? = null

    companion object {
        @JvmStatic
        fun from(activity: Activity): DynamicPermissionManager = DynamicPermissionManager(activity)
    }

    fun request(permissions: Array<out Permission>): DynamicPermissionManager = apply { this.permissions = permissions }
    fun showCustomDeniedView(view: CustomDeniedView): DynamicPermissionManager = apply { deniedView = view }
    fun showPermissionMessageRationaleView(title: String, tips: Array<PermissionTip>): DynamicPermissionManager = apply {
        Log.i("DynamicPermission", title + ": " + tips.joinToString { it.title.orEmpty() })
    }
    fun denied(cb: (List<String>) -> Unit): DynamicPermissionManager = apply { onDenied = cb }
    fun granted(cb: (Boolean) -> Unit): DynamicPermissionManager = apply { onGranted = cb }

    fun checkPermission() {
        val missing = permissions.map { it.name }
            .filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            onGranted?.invoke(true)
            return
        }
        val fragment = RequestFragment()
        fragment.manager = this
        activity.fragmentManager.beginTransaction().add(fragment, "dynamic_permission").commitNow()
        fragment.requestPermissions(missing.toTypedArray(), 1)
    }

    internal fun onResult(names: Array<out String>, results: IntArray) {
        val denied = ArrayList<String>()
        names.forEachIndexed { i, n -> if (results.getOrNull(i) != PackageManager.PERMISSION_GRANTED) denied.add(n) }
        if (denied.isEmpty()) {
            onGranted?.invoke(true)
            return
        }
        val view = deniedView
        if (view == null) {
            onDenied?.invoke(denied)
            return
        }
        view.show(object : DeniedCallBack {
            override fun notifyUserToCancel() { onDenied?.invoke(denied) }
            override fun notifyToSettingsActivity() {
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
                onDenied?.invoke(denied)
            }
            override fun notifyCancelTopDialog() {}
        }, denied)
    }

    @Suppress("DEPRECATION")
    class RequestFragment : Fragment() {
        internal var manager: DynamicPermissionManager? = null
        @Deprecated("framework callback")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            manager?.onResult(permissions, grantResults)
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
