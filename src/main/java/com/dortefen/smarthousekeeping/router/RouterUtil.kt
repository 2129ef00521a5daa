package com.dortefen.smarthousekeeping.router

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.netbean.RouterCommonBean
import com.utils.StringUtil
import com.utils.UserUtils
import com.dortefen.huangye.hrouter.HRouter
import com.dortefen.huangye.hrouter.action.base.IHandler
import com.dortefen.huangye.hrouter.callback.CallBack
import com.dortefen.huangye.route.manager.HyRouterManager
import com.dortefen.smarthousekeeping.flutter.PageRouter

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class RouterUtil {
    companion object{
        /**
         * Each key is the host/type/business path that the pageTrans methods write after the
         * scheme, so an entry such as "web/page/core" pairs with the URIs built below.
         */
        fun register(): HashMap<String,IHandler>{
            var map = HashMap<String,IHandler>()
            map["native/page/core"]=NativePageHandler()
            map["native/func/core"]=NativeFunctionHandler()
            map["flutter/page/core"]=FlutterPageHandler()
            map["web/page/core"]=WebPageHandler()
            map["flutter/func/core"]=FlutterFuncHandler()
            return map
        }
        fun pageTrans(context: Context, host: RouterHostEnum, type: RouterTypeEnum, key: String
                      , callBack: CallBack? = null, business: RouterBusinessEnum = RouterBusinessEnum.CORE, requestCode: Int = -1
                      , params: Map<String, String>? = null, commonParams: Map<String, String>? = null) {
            // The URI is scheme + host + "/" + type + "/" + business + "/" + key; requestCode,
            // callBack and both maps are passed to HRouter unchanged.
            var uri: Uri = Uri.parse(getFullSchema() + host.host + "/" +
                    type.type + "/" + business.business+"/"+key)
            HRouter.INSTANCE.transfer(context,uri,callBack,requestCode,params,commonParams)
        }

        fun pageTrans(context: Context,bean: RouterCommonBean){
            val url = StringBuffer(getFullSchema())
            // A missing state counts as "1", so a bean with only jumpType and symbol still
            // navigates; "0" only shows the alert, and any other state does nothing.
            var state = bean.state
            if(StringUtil.isEmpty(state)){
                state = "1"
            }
            if("0" == state){//不跳转
                if(StringUtil.isNotEmpty(bean.alert)){
                    Toast.makeText(context,bean.alert,Toast.LENGTH_SHORT).show()
                }
            }else if("1" == state){
                var jumpType = bean.jumpType
                if(TextUtils.isEmpty(jumpType)){
                    return
                }

                // With jumpType "2", a symbol with a native page mapping opens that page, in
                // Flutter when the user opted in and PageRouter lists it; any other symbol,
                // including an empty one, falls back to the generic h5page, with the target given
                // by the url entry added below.
                if("2" == jumpType){
                    if(StringUtil.isNotEmpty(bean.symbol)&& HyRouterManager.INSTANCE.nativePageMapping.containsKey(bean.symbol)){
                        if(UserUtils.getUseFlutter(context) && PageRouter.pageName.contains(bean.symbol)){
                            url.append(RouterHostEnum.Flutter.host).append("/")
                        }else {
                            url.append(RouterHostEnum.Native.host).append("/")
                        }
                        url.append(RouterTypeEnum.PAGE.type).append("/")
                        url.append(RouterBusinessEnum.CORE.business).append("/").append(bean.symbol)
                    }else{
                        url.append(RouterHostEnum.Web.host).append("/")
                                .append(RouterTypeEnum.PAGE.type).append("/")
                                .append(RouterBusinessEnum.CORE.business).append("/")
                                .append("h5page")
                    }
                }else if("1" == jumpType){
                    // With jumpType "1", a non-empty symbol must be in the native page or function
                    // mapping, or the method returns without navigating; when both mappings
                    // contain it, the page segment wins.
                    if(UserUtils.getUseFlutter(context) && PageRouter.pageName.contains(bean.symbol)){
                        url.append(RouterHostEnum.Flutter.host).append("/")
                    }else {
                        url.append(RouterHostEnum.Native.host).append("/")
                    }
                    if(StringUtil.isNotEmpty(bean.symbol)){
                        if(HyRouterManager.INSTANCE.nativePageMapping.containsKey(bean.symbol)){
                            url.append(RouterTypeEnum.PAGE.type).append("/")
                        }else if(HyRouterManager.INSTANCE.nativeFunctionMapping.containsKey(bean.symbol)){
                            url.append(RouterTypeEnum.FUNC.type).append("/")
                        }else{
                            return
                        }
                    }
                    url.append(RouterBusinessEnum.CORE.business).append("/")
                    url.append(bean.symbol)
                }

                var uri: Uri = Uri.parse(url.toString())
                var transBean: HashMap<String, String> = HashMap()

                // Any symbol containing "subAccountMana" replaces the built URI with a fixed
                // Flutter account-list page, while the map below is still filled the same way.
                if(!bean.symbol.isNullOrEmpty() && bean.symbol.contains("subAccountMana")){//子账户
                    val uriStr = "hysjt://flutter/page/core/accountlist"
                    uri = Uri.parse(uriStr)
                }
                
                // Every bean field is copied as a string so the target handler can read it from
                // one map; number is converted with toString.
                transBean["id"] = bean.id
                transBean["alert"] = bean.alert
                transBean["symbol"] = bean.symbol
                transBean["params"] = bean.params
                transBean["norIcon"] = bean.norIcon
                transBean["pressIcon"] = bean.pressIcon
                transBean["unableIcon"] = bean.unableIcon
                transBean["tip"] = bean.tip
                transBean["url"] = bean.url
                transBean["markPointName"] = bean.markPointName
                transBean["btntxt"] = bean.btntxt //按钮文字
                transBean["subhead"] = bean.subhead //副文案
                transBean["number"] = bean.number.toString()
                var subAccountTitle: String? = ""
                var params = bean.params

                var isLongTitleCloseShow = "true"
                var isLongTitleBarShow = "true"
                var openWebCache = "false"
                // Malformed JSON only prints a trace and leaves paramJson null, so every lookup
                // returns "" and the flags keep their defaults: close button and title bar shown,
                // web cache off.
                if (StringUtil.isNotEmpty(params)) {
                    var paramJson: JSONObject? = null
                    try {
                        paramJson = JSONObject(params)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    var result = getJsonString(paramJson, "isShowClose")
                    // Only "0" hides the item: {"isShowClose":"0"} gives "false", while "1", any
                    // other text or a missing key gives "true".
                    isLongTitleCloseShow = if (StringUtil.isNotEmpty(result) && "0" == result) {
                        "false"
                    } else {
                        "true"
                    }

                    result = getJsonString(paramJson, "isShowTitleBar")
                    isLongTitleBarShow = if (StringUtil.isNotEmpty(result) && "0" == result) {
                        "false"
                    } else {
                        "true"
                    }

                    result = getJsonString(paramJson, "titleName")
                    if (StringUtil.isNotEmpty(result)) {
                        subAccountTitle = result
                    }

                    result = getJsonString(paramJson, "openWebCache")
                    // As in NativePageHandler and JumpApi, "1" turns the web cache on, and anything
                    // else, including absence, leaves it off.
                    openWebCache = if (StringUtil.isNotEmpty(result) && "1" == result) {
                        "true"
                    } else {
                        "false"
                    }
                }
                transBean["url"] = bean.url
                transBean["isTitleBarShow"] = isLongTitleBarShow
                transBean["isTitleCloseShow"] = isLongTitleCloseShow
                transBean["openWebCache"] = openWebCache

                // getJsonString never returns null, so "title" is always put: the titleName value
                // when present, otherwise "".
                if(subAccountTitle != null){
                    transBean.put("title",subAccountTitle)
                }
                // commonParams is null here, so everything the target needs travels in transBean.
                HRouter.INSTANCE.transfer(context,uri,null,-1,transBean,null)
            }
        }

        /**
         * A null context or empty jumpUrl returns silently, and a jumpUrl matching none of the
         * three prefixes below is ignored.
         */
        fun pageTrans(context: Context?, jumpUrl: String, params: Map<String, String>, requestCode: Int) {
            if(context == null){
                return
            }
            if(TextUtils.isEmpty(jumpUrl)){
                return
            }

            // The "http" prefix also matches "https" links.
            if (jumpUrl.startsWith("http")) {
                val bean = RouterCommonBean()
                bean.state = "1"
                // Both flags are "1", which the bean overload turns into "true" for the title bar
                // and close button, and the empty titleName yields an empty title.
                bean.params = "{\"titleName\":\"\",\"isShowClose\":\"1\",\"isShowTitleBar\":\"1\"}"
                bean.jumpType = "2"
                bean.symbol = ""
                bean.name = ""
                bean.url = jumpUrl
                pageTrans(context, bean)
            } else if (jumpUrl.startsWith("merchant://nativeRouter")) {
                // The params keys go through fastjson into RouterCommonBean, so only keys named
                // like bean properties survive; requestCode is not used on this branch.
                val variables = params
                val transBean = JSON.parseObject(
                        JSON.toJSONString(variables), RouterCommonBean::class.java)
                if (transBean != null) {
                    pageTrans(context, transBean)
                }
            } else if (jumpUrl.startsWith("hysjt")) {
                val uri: Uri = Uri.parse(jumpUrl)
                HRouter.INSTANCE.transfer(context,uri,null,requestCode,params,null)
            }
        }

        fun pageTrans(context: Context?, jumpUrl: String) {
            // Delegates with an empty map and requestCode 0.
            pageTrans(context,jumpUrl,HashMap(0),0)
        }


        /**
         * Unlike the overloads above, any jumpUrl is parsed and passed to HRouter with the
         * callback; only a null context is skipped.
         */
        fun pageTrans(context: Context?, jumpUrl: String, requestCode: Int, callBack: CallBack) {
            val uri: Uri = Uri.parse(jumpUrl)
            if(context != null){
                HRouter.INSTANCE.transfer(context,uri,callBack,requestCode,null,null)
            }
        }

        /**
         * Returns "" when paramJson is null or the key is missing, since JSONObject.getString
         * throws then; it also turns non-string values into text, so {"isShowClose":0} still reads
         * as "0".
         */
        private fun getJsonString(paramJson: JSONObject?, getStr: String): String? {
            var result = ""
            if (paramJson != null) {
                try {
                    result = paramJson.getString(getStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /**
         * Shared prefix of every URI built here; the account-list override and the jumpUrl prefix
         * check repeat it as literals.
         */
        private fun getFullSchema(): String{
            return "hysjt://"
        }
    }
}
