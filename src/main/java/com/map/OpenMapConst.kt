/*
 * Shared constants for the map chooser: display names, package names and numeric type codes for
 * the GD, BD and TX map apps, plus two coordinate-system flags and one mutable city id string.
 */
package com.map

class OpenMapConst {
    companion object {
        //高德地图别名
        const val MAP_NAME_GD = "高德地图"

        const val MAP_NAME_BD = "百度地图"

        const val MAP_NAME_TX = "腾讯地图"

        const val PACKAGE_NAME_GD_MAP = "com.autonavi.minimap"

        // 百度地图的包名
        const val PACKAGE_NAME_BD_MAP ="com.baidu.BaiduMap"

        // 腾讯地图的包名
        const val PACKAGE_NAME_TX_MAP = "com.tencent.map"

        const val MAP_TYPE_GD = 1

        const val MAP_TYPE_BD = 2

        const val MAP_TYPE_TX = 3
        //需要转换坐标系
        const val COORDINATE_SYSTEM_BD = 1
        //不需要转换坐标系
        const val COORDINATE_SYSTEM_NORMAL = 2

        var sCityId = ""
    }
}
