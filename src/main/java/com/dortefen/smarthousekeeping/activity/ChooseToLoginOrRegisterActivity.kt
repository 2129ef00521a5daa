/*
 * Screen where the user chooses to log in or register. onCreate binds the two text views, records
 * a page-enter event and then attaches the listeners. Both buttons record the same click event id
 * with a different button_name and open LoginActivity. The "from" value passed in params is the
 * only thing that tells the two paths apart.
 */
package com.dortefen.smarthousekeeping.activity

import android.os.Bundle
import android.widget.TextView
import com.utils.PageSwitchUtils
import com.utils.maidian.WMDAUtils
import com.view.base.BaseActivity
import com.view.base.BaseModel
import com.dortefen.smarthousekeeping.R

/**
 * 选择登录或注册页面
 */
class ChooseToLoginOrRegisterActivity : BaseActivity<BaseModel>() {

    private var tvRegister: TextView? = null
    private var tvLogin: TextView? = null

    /**
     * Shared by both listeners, so each click overwrites "from" and only the latest value is
     * passed on.
     */
    private val params: HashMap<String, String> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_to_login_or_register)
        initView()
        initWmda()
        initListener()
    }

    /**
     * Records the page-enter event 90093 for this page.
     */
    private fun initWmda() {
        val wmdaMap: MutableMap<String, String> = HashMap()
        wmdaMap["pagetype"] = "lbg_login_page"
        wmdaMap["actiontype"] = "enter"
        WMDAUtils.points(90093L, this, wmdaMap)
    }

    /**
     * This screen uses no model.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    fun initView() {
        tvRegister = findViewById(R.id.tv_register)
        tvLogin = findViewById(R.id.tv_login)
    }

    fun initListener() {
        tvRegister?.setOnClickListener {
            // 点击注册
            val wmdaMap: MutableMap<String, String> = HashMap()
            wmdaMap["pagetype"] = "lbg_login_page"
            wmdaMap["actiontype"] = "button_click"
            wmdaMap["button_name"] = "注册"
            WMDAUtils.points(90094L, this, wmdaMap)

            // A register click sends from=register to LoginActivity; a login click sends
            // from=login.
            params["from"] = "register"
            PageSwitchUtils.goToActivityWithString(this, LoginActivity::class.java, params)
        }

        tvLogin?.setOnClickListener {
            // 点击去登陆
            val wmdaMap: MutableMap<String, String> = HashMap()
            wmdaMap["pagetype"] = "lbg_login_page"
            wmdaMap["actiontype"] = "button_click"
            wmdaMap["button_name"] = "登录"
            WMDAUtils.points(90094L, this, wmdaMap)

            params["from"] = "login"
            PageSwitchUtils.goToActivityWithString(this, LoginActivity::class.java, params)
        }
    }
}
