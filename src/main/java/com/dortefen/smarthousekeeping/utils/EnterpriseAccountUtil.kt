/*
 * Asks the server whether the signed-in user needs an enterprise upgrade, and switches to an
 * enterprise account through the login SDK. The check shows a loading dialog while a GET runs. It
 * then either opens the Flutter upgrade page or calls the caller's fallback, and a failed request
 * also calls the fallback. The switch registers one shared login callback before launching login.
 * That callback unregisters itself and clears the field once login finishes, so the next switch
 * registers a new one.
 */
package com.dortefen.smarthousekeeping.utils

import android.app.Activity
import com.commonhttp.callback.JsonCallback
import com.okhttputils.OkHttpUtils
import com.view.loadview.ShapeLoadingDialog
import com.dortefen.loginsdk.external.LoginCallback
import com.dortefen.loginsdk.external.LoginClient
import com.dortefen.loginsdk.external.SimpleLoginCallback
import com.dortefen.loginsdk.model.LoginSDKBean
import com.dortefen.smarthousekeeping.bean.enterprise.EnterpriseCheckResult
import com.dortefen.smarthousekeeping.flutter.PageRouter
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

object EnterpriseAccountUtil {

  /**
   * notUpdateFun runs when the server reports state false or the request fails. If the response or
   * its data is null, neither the upgrade page nor notUpdateFun runs.
   */
  fun enterpriseUpdateCheck(context: Activity, notUpdateFun: () -> Unit) {
    val loading = ShapeLoadingDialog(context)
    // The dialog is shown only while the activity is alive. closeLoading copes with a dialog that
    // was never shown, because it checks isShowing first.
    if (!context.isFinishing && !context.isDestroyed) {
      if (!loading.isShowing) {
        loading.show()
      }
    }
    OkHttpUtils.get("https://app.example/app/enterprise/user/upgrade/check")
      .execute(object : JsonCallback<EnterpriseCheckResult>() {
        override fun onResponse(isFromCache: Boolean, enterpriseCheckResult: EnterpriseCheckResult?, request: Request?, response: Response?) {
          // The dialog is closed before any branching, so it is gone on every response path,
          // including a null result.
          closeLoading(loading)
          enterpriseCheckResult?.data?.let { data ->
            if (data.state) {
              PageRouter.openPageByUrl(context, "hysjt://flutter/page/core/enterpriseupdatepage", null)
            } else {
              notUpdateFun.invoke()
            }
          }
        }

        override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
          super.onError(isFromCache, call, response, e)
          closeLoading(loading)
          notUpdateFun.invoke()
        }
      })
  }

  private fun closeLoading(loading: ShapeLoadingDialog) {
    if (loading.isShowing) {
      loading.dismiss()
    }
  }

  /**
   * Holds the pending switch callback; it is non-null only between a switch launch and the end of
   * that login.
   */
  var callback: LoginCallback? = null

  fun switchEnterpriseAccount(context: Activity) {
    // This guard stops a second registration if the switch is requested again before the first
    // login finishes; launch still runs on every call.
    if (callback == null) {
      callback = object : SimpleLoginCallback() {
        override fun onLoginFinished(isSuccess: Boolean, msg: String, loginSDKBean: LoginSDKBean?) {
          super.onLoginFinished(isSuccess, msg, loginSDKBean)
          // The old enterprise session is logged out before the new account is applied. A failed
          // login changes nothing but still removes the callback.
          if (isSuccess && loginSDKBean != null) {
            LogoutUtil.logoutEnterpriseAccount(context)
            LoginUtil.switchEnterpriseAccountSuccess(context, loginSDKBean)
          }
          LoginClient.unregister(callback)
          callback = null
        }
      }
      LoginClient.register(callback)
    }
    LoginClient.launch(context, 47)
  }

}
