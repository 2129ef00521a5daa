/*
 * Reports the result of a push binding to a push server as a form POST that carries device,
 * system, app and user details. The device id, model, system version and app version are cached on
 * first use. The user id is read fresh on each call, and notifyOn is recomputed from the
 * notification setting before every report. The server reply is ignored.
 */
package com.dortefen.smarthousekeeping.utils

import com.commonhttp.callback.JsonCallback
import com.okhttputils.OkHttpUtils
import com.utils.AppInfoUtils
import com.utils.DeviceUuidFactory
import com.utils.UserUtils
import com.utils.push.PushSwitchUtils
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext
import com.dortefen.smarthousekeeping.utils.performance.PhoneInfoutils
import okhttp3.Request
import okhttp3.Response

object PushBindReport {
  /**
   * These values are read once, when the object is first used. Every later report reuses them,
   * except uid, which is read on each report.
   */
  private val did = DeviceUuidFactory.getInstance().deviceUuidString
  private val phm = PhoneInfoutils.getSystemModel()
  private val osv = PhoneInfoutils.getSystemVersion()
  private val apv = AppInfoUtils.getVersionName(HyApplicationContext.getApplication())
  private val uid get() = UserUtils.getUserId(HyApplicationContext.getApplication())
  /**
   * This value is overwritten at the start of each report: "1" when notifications are enabled, "2"
   * when they are not.
   */
  private var notifyOn = "1"

  /**
   * A null bindCode is sent as "-10000" and a null bindMsg as an empty string; event is passed
   * through unchanged.
   */
  fun reportBind(bindCode: String?, bindMsg: String?, event: String) {
    val context = HyApplicationContext.getApplication()
    notifyOn = if (PushSwitchUtils.isNotificationEnabled(context)) {
      "1"
    } else {
      "2"
    }
    OkHttpUtils.post("https://push.example/push/bind")
        .headers("appsign4wuba", "sjt")
        .params("did", did)
        .params("phm", phm)
        .params("ost", "android")
        .params("osv", osv)
        .params("app", "2")
        .params("apv", apv)
        .params("event", event)
        .params("bindCode", bindCode ?: "-10000")
        .params("bindMsg", bindMsg ?: "")
        .params("uid", uid)
        .params("notifyOn", notifyOn)
        .execute(object : JsonCallback<String>() {
          // The response body is discarded, and errors get only the default handling inherited
          // from JsonCallback.
          override fun onResponse(isFromCache: Boolean, bean: String?, request: Request, response: Response?) {
          }

        })
  }
}
