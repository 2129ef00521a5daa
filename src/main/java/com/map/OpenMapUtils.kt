/*
 * Static helpers behind the map chooser: they build the candidate map list, check install state
 * through PackageManager, and launch either a store page or a navigation intent in the chosen app.
 * Coordinates come in as longitude then latitude. The GD and TX branches pass them through
 * unchanged. The BD branch first converts them, preferring the geoconv web service on an IO thread
 * and falling back to a local formula. Each launch builds an app-specific URI and pins the intent
 * to that app's package.
 */
package com.map

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri

import com.baidu.geofence.model.DPoint
import com.map.OpenMapConst.Companion.MAP_NAME_GD
import com.map.OpenMapConst.Companion.MAP_NAME_TX
import com.map.OpenMapConst.Companion.MAP_TYPE_BD
import com.map.OpenMapConst.Companion.MAP_TYPE_GD
import com.map.OpenMapConst.Companion.MAP_TYPE_TX
import com.map.OpenMapConst.Companion.PACKAGE_NAME_BD_MAP
import com.map.OpenMapConst.Companion.PACKAGE_NAME_GD_MAP
import com.map.OpenMapConst.Companion.PACKAGE_NAME_TX_MAP

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class OpenMapUtils {
    companion object {

        /**
         * 底部弹出打开地图的弹窗
         */
        fun showOpenMapDialog(context: Context, name: String, longitude: Double,
                              latitude: Double) {
            // Constructing the dialog builds nothing yet; its list and adapter are created in
            // onCreate when show() runs.
            val openMapDialog = OpenMapDialog(context, name, longitude, latitude)
            openMapDialog.show()
        }


        /**
         * 高德地图
         */
        private fun isGDMapInstalled(context: Context): Boolean {
            return isAppInstalled(context, PACKAGE_NAME_GD_MAP)
        }

        /********************************以下是判断地图是否安装***************************************/

        /**
         * 百度地图
         */
        private fun isBDMapInstalled(context: Context): Boolean {
            return isAppInstalled(context, PACKAGE_NAME_BD_MAP)
        }

        /**
         * 腾讯地图
         */
        private fun isTXMapInstalled(context: Context): Boolean {
            return isAppInstalled(context, PACKAGE_NAME_TX_MAP)
        }


        /**
         * 获取安装的地图应用列表
         */
        fun getInstalledMapAppList(context: Context): ArrayList<OpenMapBean> {
            // Returns exactly two entries, GD first and then TX, each added whether it is
            // installed or not; isInstall tells the dialog whether to navigate or to open the
            // store.
            val installedMapAppList = ArrayList<OpenMapBean>()
            //高德地图
            val gdOpenMapBean = OpenMapBean()
            gdOpenMapBean.mapName = MAP_NAME_GD
            gdOpenMapBean.mapType = MAP_TYPE_GD
            gdOpenMapBean.isInstall = isGDMapInstalled(context)
            gdOpenMapBean.packageName = PACKAGE_NAME_GD_MAP
            installedMapAppList.add(gdOpenMapBean)

            addMapBeanToList(installedMapAppList, MAP_TYPE_TX, MAP_NAME_TX, isTXMapInstalled(context),
                    PACKAGE_NAME_TX_MAP)
            return installedMapAppList
        }

        /**
         * 添加地图
         */
        private fun addMapBeanToList(installedMapAppList: ArrayList<OpenMapBean>, type: Int, name: String, installed: Boolean,
                             packageName: String) {
            val mapBean = OpenMapBean()
            mapBean.mapName = name
            mapBean.mapType = type
            mapBean.isInstall = installed
            mapBean.packageName = packageName
            installedMapAppList.add(mapBean)
        }

        fun openMarketWithPackageName(context: Context, packageName: String) {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                print(e)
            }
        }


        /**
         * 判断目标应用是否安装在手机上
         */
        private fun isAppInstalled(context: Context, packagename: String): Boolean {
            // Any exception from getPackageInfo, such as the package not being found, counts as
            // not installed.
            var packageInfo: PackageInfo?
            try {
                packageInfo = context.packageManager.getPackageInfo(packagename, 0)
            } catch (e: Exception) {
                packageInfo = null
            }

            return packageInfo != null
        }


        fun openMapAppByTypeWithNormal(context: Context?, type: Int, longitude: Double, latitude: Double, name: String) {
            // A null context is ignored silently. A type outside the three known codes matches no
            // branch, so nothing opens.
            if (context == null) return
            when (type) {
                MAP_TYPE_GD -> {
                    // The navigation helpers take latitude before longitude, the reverse of this
                    // method's parameters.
                    openGDNavigation(context, latitude, longitude, name)
                }
                MAP_TYPE_BD -> {
                    // Starts on the main thread, switches to IO for the blocking HTTP call, then
                    // resumes on main to start the activity with the converted point.
                    CoroutineScope(Dispatchers.Main).launch {
                        val dPoint = withContext(Dispatchers.IO) {
                            gdToBDLocation(context, longitude, latitude)
                        }
                        openBDNavigation(context, dPoint.latitude, dPoint.longitude, name)
                    }
                }
                MAP_TYPE_TX -> {
                    openTXNavigation(context, latitude, longitude, name)
                }
            }
        }

        /**
         * Blocking call that must stay off the main thread. It falls back to gdToBd when the HTTP
         * code isn't 200, the body is null, the status isn't 0, or the call or parsing throws.
         */
        private fun gdToBDLocation(context: Context, longitude: Double, latitude: Double): DPoint {
            val client = OkHttpClient()

            val request = Request.Builder()
                    .url("https://api.map.baidu.com/geoconv/v1/?coords=$longitude,$latitude&from=3&to=5&ak=YOUR_BAIDU_AK&mcode=YOUR_MCODE")
                    .build()

            try {
                val response = client.newCall(request).execute()
                if (response.code == 200 && response.body != null) {
                    val body = response.body!!
                    val result = JSONObject(body.string())
                    val status = result.getInt("status")
                    // This is read before status is checked, so a response without a result array
                    // throws, and the catch below sends it to the fallback.
                    val jsonArray = result.getJSONArray("result")
                    if (status == 0) {
                        val jsonObject = jsonArray.getJSONObject(0)
                        // The service's y becomes latitude and its x becomes longitude, passed
                        // latitude first as gdToBd also does.
                        return DPoint(jsonObject.getDouble("y"), jsonObject.getDouble("x"))
                    } else {
                        return gdToBd(longitude, latitude)
                    }
                } else {
                    return gdToBd(longitude, latitude)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only after a caught exception, because every other path returns inside the
            // try.
            return gdToBd(longitude, latitude)
        }


        /**
         * 高德转百度坐标系
         */
        private fun gdToBd(longitude: Double, latitude: Double): DPoint {
            val x = longitude
            val y = latitude
            // Adjusts the point in polar form around the origin and then shifts it. For example,
            // longitude 0 and latitude 0 give z = 0 and theta = 0.000003, so the result is
            // latitude 0.006 and longitude 0.0065.
            val x_pi = Math.PI * 3000.0 / 180.0
            val z = sqrt(x * x + y * y) + 0.00002 * sin(y * x_pi)
            val theta = atan2(y, x) + 0.000003 * cos(x * x_pi)
            val bd_lon = z * cos(theta) + 0.0065
            val bd_lat = z * sin(theta) + 0.006
            return DPoint(bd_lat, bd_lon)
        }

        /**
         * 打开高德地图应用
         */
        private fun openGDNavigation(context: Context, dLat: Double, dLon: Double, dName: String) {
            // dlat and dlon take the caller's latitude and longitude, and pinning the package
            // means only that app receives the intent.
            val url = "amapuri://route/plan?sourceApplication=exampleapp&dlat=$dLat&dlon=$dLon&dname=$dName&dev=0&t=0"
            val intent = Intent("android.intent.action.VIEW")
            intent.`package` = "com.autonavi.minimap"
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }

        /**
         * 打开腾讯地图应用
         */
        private fun openTXNavigation(context: Context, dLat: Double, dLon: Double, dName: String) {
            // tocoord is written as latitude then longitude, and the destination name goes in to.
            val url = "qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_REFERER&to=$dName&tocoord=$dLat,$dLon"
            val intent = Intent("android.intent.action.VIEW")
            intent.`package` = "com.tencent.map"
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }

        /**
         * 打开百度地图应用
         */
        private fun openBDNavigation(context: Context, dLat: Double, dLon: Double, dName: String) {
            // Receives coordinates already converted by gdToBDLocation, written as latlng:lat,lon
            // followed by the name.
            val url = "baidumap://map/direction?mode=driving&&destination=latlng:$dLat,$dLon|name:$dName"
            val intent = Intent("android.intent.action.VIEW")
            intent.`package` = "com.baidu.BaiduMap"
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }
    }
}
