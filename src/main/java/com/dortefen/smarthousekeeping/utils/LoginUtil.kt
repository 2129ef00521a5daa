/*
 * Completes a login made through the login SDK. It stores the user profile, binds push, posts a
 * server-side login and logs the event. switchEnterpriseAccountSuccess and loginPassrotSuccess run
 * the same steps; only the switch path also posts RefreshEnterpriseAccount. The server login
 * answers later. A reply opens SGuidePageActivity and finishes the caller, while an error shows a
 * blocking dialog whose button finishes the activity. businessSelection routes by source code and,
 * for source "0", loads role and permissions into AccountUtil. The shared loginErrorDialog field
 * keeps at most one error dialog on screen.
 */
package com.dortefen.smarthousekeeping.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import com.cache.ThreadPoolManager
import com.commonhttp.callback.JsonCallback
import com.okhttputils.OkHttpUtils
import com.utils.DeviceUuidFactory
import com.utils.StringUtil
import com.utils.UserUtils
import com.utils.eventbus.RefreshEnterpriseAccount
import com.utils.log.LogUmengAgent
import com.utils.log.LogUmengEnum
import com.view.commonview.CommonDialog
import com.dortefen.loginsdk.model.LoginSDKBean
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.activity.GuideActivity
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity
import com.dortefen.smarthousekeeping.bean.LoginResponse
import com.dortefen.smarthousekeeping.bean.PermissionResponse
import com.dortefen.wbpush.Push
import com.dortefen.wmda.api.WMDA
import com.dortefen.xxzl.sauron.Sauron
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class LoginUtil {

  companion object {
    /**
     * Remembers the last error dialog so a new one can dismiss it first; it keeps the reference
     * even after that dialog is dismissed.
     */
    private var loginErrorDialog: CommonDialog? = null

    /**
     * 保存登录用户信息
     */
    private fun saveUserId(activity: Activity, loginSDKBean: LoginSDKBean?) {
      // With a null bean nothing is written, and later steps read whatever user id UserUtils
      // already holds.
      if (loginSDKBean != null) {
        WMDA.setUserID(loginSDKBean.userId)
        val userId = loginSDKBean.userId
        UserUtils.setUserId(activity, userId)
        UserUtils.setFace(activity, loginSDKBean.face)
        // The display name prefers realName, then nickname, then name, while the nickname prefers
        // nickname, then name, then realName. For example, realName null, nickname "Li" and name
        // "li01" store "Li" for both.
        UserUtils.setName(activity, loginSDKBean.realName ?: loginSDKBean.nickname ?: loginSDKBean.name)
        UserUtils.setNickName(activity, loginSDKBean.nickname ?: loginSDKBean.name ?: loginSDKBean.realName)
        UserUtils.setUmcPhone(activity, loginSDKBean.phone)
        Sauron.getInstance().setUid(loginSDKBean.userId)
      }
    }

    fun switchEnterpriseAccountSuccess(activity: Activity, loginSDKBean: LoginSDKBean?) {
      // saveUserId must run first because bindAlias and savelog read the user id back from
      // UserUtils.
      saveUserId(activity, loginSDKBean)
      bindAlias(activity)
      // loginLocal only starts the request, so initIM, savelog and the event below run before the
      // server login replies.
      loginLocal(activity, true)
      initIM(activity)
      savelog(activity)
      EventBus.getDefault().post(RefreshEnterpriseAccount())
    }


    fun loginPassrotSuccess(activity: Activity, loginSDKBean: LoginSDKBean?) {
      saveUserId(activity, loginSDKBean)
      bindAlias(activity)
      loginLocal(activity, false)
      initIM(activity)
      savelog(activity)
    }


    /**
     * 初始化IM
     */
    private fun initIM(activity: Activity) {
      IMLoginUtils(activity)
    }

    /**
     * 友盟日志请求登录
     */
    private fun savelog(activity: Activity) {
      LogUmengAgent.ins().log(LogUmengEnum.LOG_HY_LOGIN)
      val strUserId = UserUtils.getUserId(activity)
      StringUtil.isNotEmpty(strUserId)
    }

    private fun bindAlias(activity: Activity) {
      // Push binding runs on a pool thread, and any exception is caught there, so it cannot
      // interrupt the login steps on the caller's thread.
      ThreadPoolManager.newInstance().addExecuteTask {
        try {
          // The alias is the user id, an underscore and the device UUID, for example "123_abcd".
          var alias = UserUtils.getUserId(activity) + "_"
          val uuid = DeviceUuidFactory.getInstance().deviceUuidString
          alias += uuid
          Log.i("pushAlias", alias)
          Push.getInstance().bindAlias(alias)
          Push.getInstance().bindUser(UserUtils.getUserId(activity))
        } catch (e: Exception) {
        }
      }
    }

    /**
     * 本地登录
     */
    private fun loginLocal(activity: Activity, isSwitchEnterpriseAccount: Boolean) {
      OkHttpUtils.post("https://app.example/api/v1/zhjzapp/global/login")
          .execute(object : JsonCallback<LoginResponse>() {
            override fun onResponse(isFromCache: Boolean, loginResponse: LoginResponse?, request: Request?, response: Response?) {
              // A null reply leads to neither navigation nor a dialog.
              if (loginResponse != null) {
                loginSuccess(activity, isSwitchEnterpriseAccount)
              }

            }

            override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
              super.onError(isFromCache, call, response, e)
              e?.let {
                val msg = e.message
                if (!msg.isNullOrBlank()) {
                  // Two server codes are mapped to localized texts; any other non-blank message is
                  // shown as it came, and a null or blank message shows nothing.
                  if (msg == "ppu_unvalid") {
                    val newMsg = activity.getString(R.string.ppu_expired)
                    initLoginErrorDialog(newMsg, activity)
                  } else if (msg == "single_device_login") {
                    val newMsg = activity.getString(R.string.force_exit)
                    initLoginErrorDialog(newMsg, activity)
                  } else {
                    initLoginErrorDialog(msg, activity)
                  }
                }
              }
            }
          })
    }

    /**
     * 登录成功并且本地登录成功
     */
    fun loginSuccess(activity: Activity, isSwitchEnterpriseAccount: Boolean) {
      UserUtils.hasValidate(activity)
      // The guide page opens with goWhere "1", and the calling activity is finished so back
      // navigation does not return to it.
      val intent = Intent(activity, SGuidePageActivity::class.java)
      intent.putExtra("goWhere", "1")
      activity.startActivity(intent)
      activity.finish()
    }

    /**
     * 业务选择
     */
    fun businessSelection(activity: Activity, isSwitchEnterpriseAccount: Boolean, sjtSource: String) {
      // For source "0", navigation happens at once and the permission request follows without
      // waiting for it.
      if ("0" == sjtSource) {
        if (isSwitchEnterpriseAccount) {
          val intent = Intent(activity, GuideActivity::class.java)
          // CLEAR_TASK together with NEW_TASK empties the back stack, so GuideActivity becomes the
          // new root after a switch.
          intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
          activity.startActivity(intent)
        } else {
          AdUtil.adJump(activity)
        }
        // 获取权限
        OkHttpUtils.get("https://app.example/app/master/slave/useractions")
            .execute(object : JsonCallback<PermissionResponse>() {
              override fun onResponse(isFromCache: Boolean, permissionResponse: PermissionResponse?, request: Request?, response: Response?) {
                if (permissionResponse != null) {
                  val permissionData = permissionResponse.data
                  if (permissionData != null) {
                    val permissionList = permissionData.actions
                    // Role and permissions are stored only when data and its actions list are both
                    // present; any other reply leaves AccountUtil as it was.
                    if (permissionList != null) {
                      val userRole = permissionData.userIdentity
                      Log.i("account", "LoginResponse")
                      AccountUtil.isFirstResponse = false
                      AccountUtil.setAccountRole(userRole)
                      AccountUtil.setUserPermissionList(permissionList)
                    }
                  }
                }
              }
            })
      } else {//其他
        // Every source other than "0" is passed through as goWhere; a switch also clears the back
        // stack here.
        if (isSwitchEnterpriseAccount) {
          val intent = Intent(activity, SGuidePageActivity::class.java)
          intent.putExtra("goWhere", sjtSource)
          intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
          activity.startActivity(intent)
        } else {
          activity.startActivity(Intent(activity, SGuidePageActivity::class.java).putExtra("goWhere", sjtSource))
        }
      }
    }

    internal fun initLoginErrorDialog(message: String, activity: Activity) {
      // A dialog cannot be attached to a finishing or destroyed activity, so the error is skipped
      // in that case.
      if (!activity.isFinishing && !activity.isDestroyed) {
        if (loginErrorDialog != null && loginErrorDialog!!.isShowing) {
          loginErrorDialog!!.dismiss()
        }
        val dialog = CommonDialog(activity)
        dialog.apply {
          // The dialog cannot be cancelled by back or by touching outside it, so its single
          // visible button is the only way out.
          setCancelable(false)
          setCanceledOnTouchOutside(false)
          setContent(message)
          setBtnSureVisible(View.GONE)
          setBtnCancelText("确定")
          setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onDialogClickSure() {
            }

            // Closing the dialog also finishes the activity.
            override fun onDialogClickCancel() {
              dialog.dismiss()
              activity.finish()
            }
          })
          show()
        }
        loginErrorDialog = dialog
      }
    }
  }
}
