/*
 * Builds one action-log record from page type, action type, category, request and string params,
 * plus a map of extra fields. It then routes the record to the real-time controller or to
 * ActionLogDispatcher, depending on a setting read at each call. All the public overloads end in
 * writeLocalActionLog. That method adds source and jump fields to the map before it builds the
 * record.
 */
package com.dortefen.actionlog.client

import android.content.Context
import android.text.TextUtils
import com.dortefen.actionlog.utils.ActionLogSetting
import com.dortefen.actionlog.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 行为日志上报工具类：app的pagetype、actiontype等数据以参数的形式
 * 由此类的方法接收，并转化为上报的数据格式进行上报
 */
object RealtimeLogUtils {
    /**
     * 写入带有个性化map的行为日志
     */
    fun writeActionLogWithMap(
            context: Context?,
            pagetype: String?,
            actiontype: String?,
            cate: String?,
            map: HashMap<String, Any>?,
            vararg params: String?
    ) {
        // The request value is fixed to "-" here.
        writeLocalActionLog(
                context,
                pagetype,
                actiontype,
                cate,
                "-",
                map,
                *params
        )
    }

    /**
     * 写入行为日志，开启实时上报时交给实时上报，否则按普通方式处理
     *
     * @param context     上下文
     * @param pagetype    页面类型
     * @param actiontype  动作类型
     * @param cate        类别，没有使用默认值
     * @param request     request属性，没有使用默认值
     * @param map         为一些个性化数据留的map接口,可以为null
     * @param params      上报的数据信息，可变数组形式
     */
    fun writeLocalActionLog(
            context: Context?,
            pagetype: String?,
            actiontype: String?,
            cate: String? = "-",
            request: String? = "-",
            map: HashMap<String, Any>? = null,
            vararg params: String?
    ) {
        // Shadowing the parameter lets a null map be replaced by a new empty one.
        var map = map
        // A null context drops the log without any output.
        if (context == null)
            return
        if (map == null)
            map = HashMap()
        // Runs before getJumpExtra, so the spm and utm_source values set there replace any
        // caller-supplied entries with those keys.
        SourceID.actionLogMap(context, map as HashMap<String, Any?>)
        getJumpExtra(context, map)
        // 传入applicationContext
        val appContext = context.applicationContext ?: return
        val actionLogData = ActionLogDispatcher.ActionLogData.obtain()
        actionLogData.setData(appContext, pagetype, actiontype, cate, request, map, *params)
        // The record is filled and prepared before it is routed, whichever path is chosen.
        actionLogData.prepare()
        if (ActionLogSetting.getEnableRealTimeReport()) {
            ActionLogController.getInstance().post(actionLogData)
        } else {
            ActionLogDispatcher.getInstance().dispatch(actionLogData)
        }
    }

    private fun getJumpExtra(context: Context, myMap: HashMap<String, Any>) {
        try {
            // A stored value counts only while its expiry is still in the future: an expiry of
            // now+1000 ms keeps the spm, and an expiry equal to now gives "".
            if (ActionLogSetting.getHeaderInfo().getDspSpmExpire(context) - System.currentTimeMillis() > 0) {
                myMap["spm"] = ActionLogSetting.getHeaderInfo().getDspSpm(context)
            } else {
                myMap["spm"] = ""
            }
            if (ActionLogSetting.getHeaderInfo().getDspUtmExpire(context) - System.currentTimeMillis() > 0) {
                myMap["utm_source"] = ActionLogSetting.getHeaderInfo().getDspUtm(context)
            } else {
                myMap["utm_source"] = ""
            }
        } catch (e: Exception) {
            LogUtil.debug("getJumpExtra", "-error", e)
        }

    }

    /**
     * 不带cate的写入方式，cate使用默认值
     */
    fun writeActionLogNCWithMap(
            context: Context?,
            pagetype: String?,
            actiontype: String?,
            map: HashMap<String, Any>?,
            vararg params: String?
    ) {
        // Uses "-" as the category.
        writeActionLogWithMap(context, pagetype, actiontype, "-", map, *params)
    }

    fun writeActionLogWithSid(
            context: Context?,
            pagetype: String?,
            actiontype: String?,
            cate: String?,
            sidDict: String,
            vararg params: String
    ) {
        val map = HashMap<String, Any>()
        // A JSON object string is stored as a JSONObject, any other non-empty text as the raw
        // string, and an empty value as an empty JSONObject.
        if (!TextUtils.isEmpty(sidDict)) {
            try {
                val sidObj = JSONObject(sidDict)
                map["sidDict"] = sidObj
            } catch (e: JSONException) {
                map["sidDict"] = sidDict
            }

        } else {
            map["sidDict"] = JSONObject()
        }
        writeLocalActionLog(context, pagetype, actiontype, cate, "-", map, *params)
    }
}
